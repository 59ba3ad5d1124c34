/*
 * Holds one friendship request from a server reply: the sender's id, name and avatar, the message,
 * and the request's state. Only getters are given, so the values are set when the object is built.
 */
package com.zendatec.oleducation.business.entity;

/**
 * One friendship request: state 0 pending, 1 accepted, 2 refused.
 */
public class CircleFriendshipRequestInfo {
    private int userid;
    private String username;
    private String iconurl;
    private String msg;
    private int from;
    private int state;
    private long createtime;

    public int getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getIconurl() {
        return iconurl;
    }

    public String getMsg() {
        return msg;
    }

    public int getState() {
        return state;
    }
}
