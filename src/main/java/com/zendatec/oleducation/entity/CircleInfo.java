package com.zendatec.oleducation.entity;

import java.io.Serializable;

public class CircleInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private long circleid;
    private String name;
    private String imageurl1;
    private String notice;
    private String objname;
    private String time;
    private String category;
    private String desc;
    private int hit;
    private int isclickpraise;
    private int totalusercount;

    public long getCircleid() {
        return circleid;
    }

    public void setCircleid(long circleid) {
        this.circleid = circleid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageurl1() {
        return imageurl1;
    }

    public void setImageurl1(String imageurl1) {
        this.imageurl1 = imageurl1;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getObjname() {
        return objname;
    }

    public void setObjname(String objname) {
        this.objname = objname;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getHit() {
        return hit;
    }

    public void setHit(int hit) {
        this.hit = hit;
    }

    public int getIsclickpraise() {
        return isclickpraise;
    }

    public void setIsclickpraise(int isclickpraise) {
        this.isclickpraise = isclickpraise;
    }

    public int getTotalusercount() {
        return totalusercount;
    }

    public void setTotalusercount(int totalusercount) {
        this.totalusercount = totalusercount;
    }
}
