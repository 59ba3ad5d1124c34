/*
 * Wraps the list of FirstClassifyList entries for a BaseResponse-based response, and stores and
 * returns the caller's list reference as is.
 */
package com.zendatec.oleducation.business.entity;

import com.zendatec.oleducation.entity.FirstClassifyList;

import java.util.List;

/**
 * 接口描述：课程分类目录
 */
public class ResponseRaiseClassify extends BaseResponse
{

    // 一级课程分类列表
    private List<FirstClassifyList> classifylist;

    public List<FirstClassifyList> getClassifylist()
    {
        return classifylist;
    }

    public void setClassifylist(List<FirstClassifyList> classifylist)
    {
        this.classifylist = classifylist;
    }

}
