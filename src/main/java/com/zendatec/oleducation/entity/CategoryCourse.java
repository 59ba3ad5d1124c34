/*
 * Groups a category's id and name with the courses listed under it.
 */
package com.zendatec.oleducation.entity;

import java.util.List;

public class CategoryCourse {
    private int categoryid;
    private String name;
    /**
     * Null until setCourselist is called; it holds the CourseInfo entries of this category.
     */
    private List<CourseInfo> courselist;

    public int getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(int categoryid) {
        this.categoryid = categoryid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CourseInfo> getCourselist() {
        return courselist;
    }

    public void setCourselist(List<CourseInfo> courselist) {
        this.courselist = courselist;
    }
}
