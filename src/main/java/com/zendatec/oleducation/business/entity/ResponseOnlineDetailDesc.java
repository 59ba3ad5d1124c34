/*
 * Holds a description text with an integer type. It is Serializable but does not extend
 * BaseResponse.
 */
package com.zendatec.oleducation.business.entity;

import java.io.Serializable;

/**
 * 接口描述：常规列表-直播课程(即将开始／直播列表)-课程详情列表信息
 */
public class ResponseOnlineDetailDesc implements Serializable
{

    /**
     * A fixed serial version keeps serialized instances readable after recompiling, as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = -4633808197026716006L;
    private int type;
    private String coursedesc;

    public String getCoursedesc()
    {
        return coursedesc;
    }

    public int getType()
    {
        return type;
    }

    public void setCoursedesc(String coursedesc)
    {
        this.coursedesc = coursedesc;
    }

    public void setType(int type)
    {
        this.type = type;
    }

}
