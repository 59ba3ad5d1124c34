/*
 * Wraps a list of RecommendCourseWare entries, held in the field recommedCourseWare, for a
 * BaseResponse-based response. The getter returns the stored reference, or null if none was set.
 */
package com.zendatec.oleducation.business.entity;

import com.zendatec.oleducation.entity.RecommendCourseWare;

import java.util.List;

/**
 * 接口描述：课程相关点播课件-推荐课件。
 */
public class ResponseRecommendCourseware extends BaseResponse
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
