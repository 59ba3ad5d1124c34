/*
 * Holds a classify node whose children use this same class, so a second-level entry could carry
 * its own list. The getters return the stored references unchanged, and a list is null when it was
 * never filled.
 */
package com.zendatec.oleducation.entity;

import java.util.List;

/**
 * A question classify group with its second-level classifies.
 */
public class FirstClassifyList {
    private int classifyid;
    private String classifyname;
    private List<FirstClassifyList> secondclassifylist;

    public int getClassifyid() {
        return classifyid;
    }

    public String getClassifyname() {
        return classifyname;
    }

    public List<FirstClassifyList> getSecondclassifylist() {
        return secondclassifylist;
    }
}
