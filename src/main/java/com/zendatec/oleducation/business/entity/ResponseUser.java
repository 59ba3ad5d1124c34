/*
 * Server reply with a user's id and name beside the inherited code and desc. Its setters let a
 * caller fill in or change both after the reply is read.
 */
package com.zendatec.oleducation.business.entity;

public class ResponseUser extends BaseResponse {
    private int userid;
    private String username;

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
}
