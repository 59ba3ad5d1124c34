/*
 * Holds one circle's details. It is Serializable, so the whole object can be written and read back
 * with Java serialization.
 */
package com.zendatec.oleducation.entity;

import java.io.Serializable;

public class CircleInfo implements Serializable {
    /**
     * Fixed at 1; changing the fields without reconsidering this breaks reading copies serialized
     * earlier.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A long, unlike the int ids of the other entities here.
     */
    private long circleid;
    private String name;
    private String imageurl1;
    private String notice;
    private String objname;
    /**
     * Kept as a string; nothing here parses it.
     */
    private String time;
    private String category;
    private String desc;
    private int hit;
    /**
     * An int rather than a boolean; the value is returned as it is, with no meaning applied here.
     */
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

    public String getNotice() {
        return notice;
    }

    public String getObjname() {
        return objname;
    }

    public String getTime() {
        return time;
    }

    public String getCategory() {
        return category;
    }

    public String getDesc() {
        return desc;
    }

    public int getHit() {
        return hit;
    }

    public int getIsclickpraise() {
        return isclickpraise;
    }

    public int getTotalusercount() {
        return totalusercount;
    }
}
