/*
 * Holds one live course for lists and its detail page: teacher, category, start and end times as
 * longs, room id, state, favourite flag, pricing fields, order counts and type, whether a
 * recording exists and its path, plus detail description entries. It is Serializable with a fixed
 * version so it can be passed on whole. Serializing it also serializes the detail list, so every
 * element of that list must itself be serializable or writing fails with NotSerializableException.
 */
package com.zendatec.oleducation.entity;

import com.zendatec.oleducation.business.entity.ResponseOnlineDetailDesc;

import java.io.Serializable;
import java.util.List;

/**
 * A live course: state 1 not started, 2 live, 3 finished.
 */
public class OnlineCourseInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int courseid;
    private String name;
    private String username;
    private String iconurl;
    private String categoryname;
    /**
     * Start and end are plain longs, and this class does not say whether they are seconds or
     * milliseconds, so compare them only with values from the same source.
     */
    private long starttime;
    private long endtime;
    private int hit;
    private boolean favourite;
    /**
     * The capital ID differs in case from the other field names, so a name-matching JSON mapper
     * such as Gson looks for the key roomID with exactly this case.
     */
    private int roomID;
    private int state;
    /**
     * Gold cost, discount and price are kept apart, and nothing here derives one from another, so
     * any discounted amount has to be computed by the caller.
     */
    private int costegold;
    private float discount;
    private double price;
    private int ordernum;
    private int ordertype;
    private int recordernum;
    /**
     * The record flag and the path are stored side by side without a link, so a path can be set
     * while the flag is false.
     */
    private boolean ishaverecord;
    private String path;
    private List<ResponseOnlineDetailDesc> detail;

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

    public void setCategoryname(String categoryname) {
        this.categoryname = categoryname;
    }

    public long getStarttime() {
        return starttime;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public void setHit(int hit) {
        this.hit = hit;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    public int getRoomID() {
        return roomID;
    }

    public void setRoomID(int roomID) {
        this.roomID = roomID;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setCostegold(int costegold) {
        this.costegold = costegold;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setOrdernum(int ordernum) {
        this.ordernum = ordernum;
    }

    public void setOrdertype(int ordertype) {
        this.ordertype = ordertype;
    }

    public void setRecordernum(int recordernum) {
        this.recordernum = recordernum;
    }

    public void setIshaverecord(boolean ishaverecord) {
        this.ishaverecord = ishaverecord;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Returns the stored list itself, so edits through it change this course.
     */
    public List<ResponseOnlineDetailDesc> getDetail() {
        return detail;
    }

    public void setDetail(List<ResponseOnlineDetailDesc> detail) {
        this.detail = detail;
    }
}
