/*
 * Extends BaseResponse with a user's data: ids, login name, two password strings, nickname,
 * avatar, phone, city, sex, points, fee type, an online flag and a selection flag.
 * MyInformationFragment reads it from the application to choose between the logged-in and
 * logged-out header and passes userid to LoadQuestions. PinyinComparator sorts users by username.
 */
package com.zendatec.oleducation.entity;

import com.zendatec.oleducation.business.entity.BaseResponse;

/**
 * A user as the server sends it; the logged-in one is stored by db/UserDao. feetype 0 normal, 1
 * member, 2 expired member.
 */
public class UserInfo extends BaseResponse {
    /**
     * The id and userid are separate ints. userid is the one handed to LoadQuestions for loading a
     * user's questions.
     */
    private int id;
    private int userid;
    private String username;
    private String password;
    private String originalpassword;
    private String nickname;
    private String iconurl;
    private String phone;
    private String city;
    /**
     * An int code whose values are not defined in this class.
     */
    private int sex;
    private int points;
    private int feetype;
    private boolean isonline;
    private boolean selected;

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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getOriginalpassword() {
        return originalpassword;
    }

    public void setOriginalpassword(String originalpassword) {
        this.originalpassword = originalpassword;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCity() {
        return city;
    }

    public int getSex() {
        return sex;
    }

    public int getPoints() {
        return points;
    }

    public int getFeetype() {
        return feetype;
    }

    /**
     * Named isIsonline because the field itself starts with "is"; bean-style tools read the
     * property as isonline.
     */
    public boolean isIsonline() {
        return isonline;
    }

    public void setIsonline(boolean isonline) {
        this.isonline = isonline;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
