/*
 * Holds one poster: an id, a type string, name, icon url, html url, description text and a content
 * id cid. It is Serializable with a fixed version, so it can be passed on whole.
 */
package com.zendatec.oleducation.entity;

import java.io.Serializable;

/**
 * A poster: htmlurl opens a page, otherwise type picks the screen of cid.
 */
public class PostersInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int posterid;
    /**
     * The type is text, not an int code, so comparing it needs equals; == on Strings compares
     * references.
     */
    private String type;
    private String name;
    private String iconurl;
    private String htmlurl;
    private String desc;
    /**
     * A primitive int, so it is 0 when never set, and that default cannot be told apart from a
     * real id of 0.
     */
    private int cid;

    public void setPosterid(int posterid) {
        this.posterid = posterid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getHtmlurl() {
        return htmlurl;
    }

    public void setHtmlurl(String htmlurl) {
        this.htmlurl = htmlurl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }
}
