/*
 * Holds a coupon category node with its id, name, icon url and leaf flag, plus the
 * CouponCategoryChild entries below it. The children carry the same fields but no list of their
 * own, so the tree modelled here is two levels deep.
 */
package com.zendatec.oleducation.entity;

import java.util.List;

public class CouponCategory {
    private int categoryid;
    private String name;
    private String iconurl;
    private boolean isleaf;
    private List<CouponCategoryChild> couponcategorylist;

    public int getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(int categoryid) {
        this.categoryid = categoryid;
    }

    public String getName() {
        return name;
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

    public void setCouponcategorylist(List<CouponCategoryChild> couponcategorylist) {
        this.couponcategorylist = couponcategorylist;
    }
}
