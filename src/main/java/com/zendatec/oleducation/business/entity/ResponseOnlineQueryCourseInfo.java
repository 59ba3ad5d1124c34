/*
 * Returns one OnlineCourseInfo on top of BaseResponse, together with the isfavourited and
 * isordered flags, both false until set.
 */
package com.zendatec.oleducation.business.entity;

import com.zendatec.oleducation.entity.OnlineCourseInfo;

/**
 * 形式直播课程根据Id查询课程信息。
 */
public class ResponseOnlineQueryCourseInfo extends BaseResponse
{

    private boolean isfavourited;
    private boolean isordered;
    private OnlineCourseInfo onlinecourseinfo;

    public OnlineCourseInfo getOnlinecourseinfo()
    {
        return onlinecourseinfo;
    }

    /**
     * Under JavaBeans naming, isIsfavourited and setIsfavourited both map to a property named
     * isfavourited, matching the field; isordered works the same way.
     */
    public boolean isIsfavourited()
    {
        return isfavourited;
    }

    public boolean isIsordered()
    {
        return isordered;
    }

    public void setIsfavourited(boolean isfavourited)
    {
        this.isfavourited = isfavourited;
    }

    public void setIsordered(boolean isordered)
    {
        this.isordered = isordered;
    }

    public void setOnlinecourseinfo(OnlineCourseInfo onlinecourseinfo)
    {
        this.onlinecourseinfo = onlinecourseinfo;
    }

}
