/*
 * Wraps a list of LiveClassifyInfo entries for a BaseResponse-based response. The getter returns
 * null until setClassifylist has been called.
 */
package com.zendatec.oleducation.business.entity;

import com.zendatec.oleducation.entity.LiveClassifyInfo;

import java.util.List;

public class ResponseOnLineClassify extends BaseResponse
{

    private List<LiveClassifyInfo> classifylist;

    public List<LiveClassifyInfo> getClassifylist()
    {
        return classifylist;
    }

    public void setClassifylist(List<LiveClassifyInfo> classifylist)
    {
        this.classifylist = classifylist;
    }

}
