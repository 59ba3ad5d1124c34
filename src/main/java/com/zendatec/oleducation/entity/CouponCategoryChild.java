/*
 * Holds a second-level coupon category with the same id, name, icon url and leaf flag as
 * CouponCategory but no child list, so it ends the tree.
 */
package com.zendatec.oleducation.entity;

public class CouponCategoryChild {
    private int categoryid;
    private String name;
    private String iconurl;
    private boolean isleaf;

    public void setCategoryid(int categoryid) {
        this.categoryid = categoryid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public void setIsleaf(boolean isleaf) {
        this.isleaf = isleaf;
    }
}
