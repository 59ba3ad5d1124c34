/*
 * Holds one coupon: its id, name, icon url, a short remark and a longer description, two counts,
 * and a validity window kept as text. It is Serializable, so a whole coupon can be passed on as
 * one object.
 */
package com.zendatec.oleducation.entity;

import java.io.Serializable;

public class Coupons implements Serializable {
    /**
     * Kept fixed so that adding or removing fields does not on its own make previously serialized
     * coupons unreadable.
     */
    private static final long serialVersionUID = 1L;

    private int couponid;
    private String name;
    private String iconurl;
    private String remark;
    private String description;
    private int receivingcount;
    private int remainingcount;
    /**
     * Start and end of validity stay as the server's text. Nothing here parses or compares them,
     * so any ordering or expiry check must parse them first.
     */
    private String starttime;
    private String endtime;

    public int getCouponid() {
        return couponid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public void setDescription(String description) {
        this.description = description;
    }

    public int getReceivingcount() {
        return receivingcount;
    }

    public void setReceivingcount(int receivingcount) {
        this.receivingcount = receivingcount;
    }

    public int getRemainingcount() {
        return remainingcount;
    }

    public void setRemainingcount(int remainingcount) {
        this.remainingcount = remainingcount;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }
}
