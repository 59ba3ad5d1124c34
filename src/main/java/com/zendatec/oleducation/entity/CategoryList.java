package com.zendatec.oleducation.entity;

import java.util.List;

public class CategoryList {
    private List<Courseware> courselist;

    public List<Courseware> getCourselist() {
        return courselist;
    }

    public void setCourselist(List<Courseware> courselist) {
        this.courselist = courselist;
    }
}
