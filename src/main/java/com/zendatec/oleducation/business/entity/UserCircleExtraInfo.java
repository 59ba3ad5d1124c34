/*
 * Describes one user's membership in one circle: user and circle ids, join time, nickname within
 * the circle, and creator and manager flags. It is a plain holder with no BaseResponse parent and
 * serves as a field of ResponseUserCircleExtraInfo.
 */
package com.zendatec.oleducation.business.entity;

/**
 * 用户在圈子里的信息
 * */

public class UserCircleExtraInfo {
    private int userid;
    private long jointime;
    private String circlenickname;
    private long circleid;
    private boolean isCreator;
    private boolean isManager;

    public long getCircleid() {
        return circleid;
    }

    public String getCirclenickname() {
        return circlenickname;
    }

    public long getJointime() {
        return jointime;
    }

    public int getUserid() {
        return userid;
    }

    /**
     * The fields are named isCreator and isManager, but their accessors are isCreator/setCreator
     * and isManager/setManager, so bean-style tools see properties named creator and manager.
     */
    public boolean isCreator() {
        return isCreator;
    }

    public boolean isManager() {
        return isManager;
    }

    public void setCircleid(long circleid) {
        this.circleid = circleid;
    }

    public void setCirclenickname(String circlenickname) {
        this.circlenickname = circlenickname;
    }

    public void setCreator(boolean isCreator) {
        this.isCreator = isCreator;
    }

    public void setJointime(long jointime) {
        this.jointime = jointime;
    }

    public void setManager(boolean isManager) {
        this.isManager = isManager;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

}
