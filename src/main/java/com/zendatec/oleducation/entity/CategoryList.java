/*
 * Wraps a courselist of Courseware items, which stays null unless it is filled.
 */
package com.zendatec.oleducation.entity;

import java.util.List;

public class CategoryList {
    private List<Courseware> courselist;

    public List<Courseware> getCourselist() {
        return courselist;
    }
}
