/*
 * Holds a courseware item shaped like CourseInfo but with different types: the id is a String,
 * score a float and hit an int. It also carries a single text field of category names, and it is
 * Serializable with a fixed version so it can be handed on whole.
 */
package com.zendatec.oleducation.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A courseware (e-book); courseid is numeric text, medialist.get(0) is the readable package.
 */
public class Courseware implements Serializable {
    private static final long serialVersionUID = 1L;

    private String courseid;
    private String name;
    private String username;
    private String iconurl;
    private String remark;
    private String createtime;
    /**
     * All categories share one String, and any separator between the names is whatever the server
     * sent.
     */
    private String categorynames;
    private float score;
    private int hit;
    private int free;
    private double price;
    /**
     * Readers that take the first element need the list to be non-null and non-empty; nothing in
     * this class guarantees either.
     */
    private List<MediaInfo> medialist;

    /**
     * Returns text. Where a number is needed it must be parsed, and Integer.parseInt throws
     * NumberFormatException on a non-numeric value.
     */
    public String getCourseid() {
        return courseid;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getCategorynames() {
        return categorynames;
    }

    public float getScore() {
        return score;
    }

    public int getHit() {
        return hit;
    }

    public int getFree() {
        return free;
    }

    public double getPrice() {
        return price;
    }

    public List<MediaInfo> getMedialist() {
        return medialist;
    }

    public void setMedialist(List<MediaInfo> medialist) {
        this.medialist = medialist;
    }
}
