/*
 * Wraps the list of CategoryCourse entries for a BaseResponse-based response. getCategorylist
 * returns null until setCategorylist is called.
 */
package com.zendatec.oleducation.business.entity;

import com.zendatec.oleducation.entity.CategoryCourse;

import java.util.List;

/**
 * 接口描述：获取推荐的课程信息列表。
 */
public class ResponseRecommendCourses extends BaseResponse
{

    private List<CategoryCourse> categorylist;

    public List<CategoryCourse> getCategorylist()
    {
        return categorylist;
    }

    public void setCategorylist(List<CategoryCourse> categorylist)
    {
        this.categorylist = categorylist;
    }

}
