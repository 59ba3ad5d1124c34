/*
 * Wraps a list of RecommendCourseWare entries in recommedCourseWare for a BaseResponse-based
 * response. It has the same shape as ResponseRecommendCourseware but is a separate type.
 */
package com.zendatec.oleducation.business.entity;

import com.zendatec.oleducation.entity.RecommendCourseWare;

import java.util.List;

/**
 * 接口描述：课程相关点播课件-相关课件。
 */
public class ResponseRelatedCoursewareInfo extends BaseResponse
{

    private List<RecommendCourseWare> recommedCourseWare;

    public List<RecommendCourseWare> getRecommedCourseWare()
    {
        return recommedCourseWare;
    }

    public void setRecommedCourseWare(List<RecommendCourseWare> recommedCourseWare)
    {
        this.recommedCourseWare = recommedCourseWare;
    }

}
