/*
 * Pairs a category id and name with the TeacherInfo entries of that category.
 */
package com.zendatec.oleducation.entity;

import java.util.List;

public class CategoryTeacher {
    private int categoryid;
    private String name;
    /**
     * Null until setUserlist is called, so callers must check before iterating.
     */
    private List<TeacherInfo> userlist;

    public void setCategoryid(int categoryid) {
        this.categoryid = categoryid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<TeacherInfo> getUserlist() {
        return userlist;
    }

    public void setUserlist(List<TeacherInfo> userlist) {
        this.userlist = userlist;
    }
}
