/*
 * Carries two boolean flags, received and morereceived, on top of BaseResponse, and declares
 * Serializable with a fixed version. Both flags read false until set.
 */
package com.zendatec.oleducation.business.entity;

import java.io.Serializable;

/**
 * 接口描述：领坐票成功下一步动作
 */
public class ResponseReceive extends BaseResponse implements Serializable
{

    private static final long serialVersionUID = -5464066128851622129L;
    // 一坐难求
    private boolean received;
    // 再修改第二坐
    private boolean morereceived;

    public boolean isMorereceived()
    {
        return morereceived;
    }

    public boolean isReceived()
    {
        return received;
    }

    public void setMorereceived(boolean morereceived)
    {
        this.morereceived = morereceived;
    }

    public void setReceived(boolean received)
    {
        this.received = received;
    }

}
