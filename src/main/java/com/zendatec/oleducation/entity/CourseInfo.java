/*
 * Holds a video course for lists and detail screens: id, title, teacher name, icon, remark,
 * creation time, score and hit count, a free flag with a price, and the course's media items. It
 * is Serializable with a fixed version, and its MediaInfo items are Serializable too, so a course
 * can be passed on whole together with its media.
 */
package com.zendatec.oleducation.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A video course; free 2 means priced (price 0 is still free).
 */
public class CourseInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int courseid;
    private String name;
    private String username;
    private String iconurl;
    private String remark;
    private String createtime;
    /**
     * Score and hit are Strings here, while Courseware keeps them as float and int, so code that
     * sorts or sums them must parse them first.
     */
    private String score;
    private String hit;
    private int free;
    private double price;
    /**
     * Stored as given. getMedialist returns this same list, so changes made through it change the
     * course.
     */
    private List<MediaInfo> medialist;

    public int getCourseid() {
        return courseid;
    }

    public void setCourseid(int courseid) {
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

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getHit() {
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
