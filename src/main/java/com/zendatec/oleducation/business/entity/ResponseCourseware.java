/*
 * Server reply carrying a list of CategoryList entries beside the inherited code and desc fields.
 */
package com.zendatec.oleducation.business.entity;

import com.zendatec.oleducation.entity.CategoryList;

import java.util.List;

public class ResponseCourseware extends BaseResponse {
    private List<CategoryList> categorylist;

    public List<CategoryList> getCategorylist() {
        return categorylist;
    }
}
