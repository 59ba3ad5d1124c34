/*
 * Holds one live-course category: an id, a name, an icon url and a count num, each with a getter
 * and a setter. It is Serializable with a fixed version, so a category can be passed on whole.
 * What num counts is not fixed by this class.
 */
package com.zendatec.oleducation.entity;

import java.io.Serializable;

public class LiveClassifyInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int categoryid;
    private String categoryname;
    private String iconurl;
    private int num;

    public int getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(int categoryid) {
        this.categoryid = categoryid;
    }

    public String getCategoryname() {
        return categoryname;
    }

    public void setCategoryname(String categoryname) {
        this.categoryname = categoryname;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
