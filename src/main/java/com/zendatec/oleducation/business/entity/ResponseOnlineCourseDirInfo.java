/*
 * Wraps a list of ResponseOnlineCourseDirLevel entries for a BaseResponse-based response. Each
 * entry is a first-level direction with its second-level names.
 */
package com.zendatec.oleducation.business.entity;

import java.util.List;

/**
 * 形式课程课程方向信息。
 */
public class ResponseOnlineCourseDirInfo extends BaseResponse
{

    private List<ResponseOnlineCourseDirLevel> coursedirlist;

    public List<ResponseOnlineCourseDirLevel> getCoursedirlist()
    {
        return coursedirlist;
    }

    public void setCoursedirlist(List<ResponseOnlineCourseDirLevel> coursedirlist)
    {
        this.coursedirlist = coursedirlist;
    }

}
