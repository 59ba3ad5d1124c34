/*
 * Wraps a list of PostersInfo entries for a BaseResponse-based response. getPosterlist returns
 * null until a list has been set.
 */
package com.zendatec.oleducation.business.entity;

import com.zendatec.oleducation.entity.PostersInfo;

import java.util.List;

public class ResponsePostersInfo extends BaseResponse
{

    private List<PostersInfo> posterlist;

    public List<PostersInfo> getPosterlist()
    {
        return posterlist;
    }

    public void setPosterlist(List<PostersInfo> posterlist)
    {
        this.posterlist = posterlist;
    }

}
