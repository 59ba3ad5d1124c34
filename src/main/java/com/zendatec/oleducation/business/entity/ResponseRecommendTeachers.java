/*
 * Wraps the list of CategoryTeacher entries for a BaseResponse-based response. getCategorylist
 * returns null until setCategorylist is called.
 */
package com.zendatec.oleducation.business.entity;

import com.zendatec.oleducation.entity.CategoryTeacher;

import java.util.List;

/**
 * 接口描述：按照课程分类获取相应的推荐老师列表。
 */
public class ResponseRecommendTeachers extends BaseResponse
{

    private List<CategoryTeacher> categorylist;

    public List<CategoryTeacher> getCategorylist()
    {
        return categorylist;
    }

    public void setCategorylist(List<CategoryTeacher> categorylist)
    {
        this.categorylist = categorylist;
    }

}
