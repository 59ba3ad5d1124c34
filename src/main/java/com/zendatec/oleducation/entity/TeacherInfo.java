/*
 * Holds a teacher's user id, name, icon url, description and a keyword string, each with a getter
 * and a setter. It is Serializable with a fixed version, so a teacher can be passed on as one
 * object.
 */
package com.zendatec.oleducation.entity;

import java.io.Serializable;

public class TeacherInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int userid;
    private String username;
    private String iconurl;
    private String userdesc;
    /**
     * A single String; whether it holds several words, and how they are split, is not decided
     * here.
     */
    private String keyword;

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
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

    public String getUserdesc() {
        return userdesc;
    }

    public void setUserdesc(String userdesc) {
        this.userdesc = userdesc;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
