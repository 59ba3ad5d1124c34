/*
 * Holds one question on a course: who asked it, which course (id, name, icon, type), the text,
 * three time strings, whether it has an answer, and its pictures. MyInformationFragment uses the
 * pictures to choose the card: a non-empty imagelist gets the picture card, and a null or empty
 * one gets the text card. It is Serializable with a fixed version, and its Image items are too, so
 * a question can be passed on whole.
 */
package com.zendatec.oleducation.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A course question: coursetype 0 video course, 1 courseware.
 */
public class Question implements Serializable {
    private static final long serialVersionUID = 1L;

    private int questionid;
    private int userid;
    private String username;
    private int courseid;
    private String coursename;
    private String courseiconurl;
    private int coursetype;
    private String questioncontent;
    /**
     * The createtime, lastupdatetime and time values are independent text fields; nothing here
     * keeps lastupdatetime after createtime.
     */
    private String createtime;
    private String lastupdatetime;
    private String time;
    /**
     * The is-prefixed field yields the accessor isIsanswer, which bean-style tools read as the
     * property isanswer.
     */
    private boolean isanswer;
    /**
     * May be null. Entries in it may themselves have no url, which Image.isImg reports.
     */
    private List<Image> imagelist;

    public int getQuestionid() {
        return questionid;
    }

    public void setQuestionid(int questionid) {
        this.questionid = questionid;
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

    public int getCourseid() {
        return courseid;
    }

    public void setCourseid(int courseid) {
        this.courseid = courseid;
    }

    public String getCoursename() {
        return coursename;
    }

    public void setCoursename(String coursename) {
        this.coursename = coursename;
    }

    public String getCourseiconurl() {
        return courseiconurl;
    }

    public void setCourseiconurl(String courseiconurl) {
        this.courseiconurl = courseiconurl;
    }

    public int getCoursetype() {
        return coursetype;
    }

    public String getQuestioncontent() {
        return questioncontent;
    }

    public void setQuestioncontent(String questioncontent) {
        this.questioncontent = questioncontent;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setLastupdatetime(String lastupdatetime) {
        this.lastupdatetime = lastupdatetime;
    }

    public String getTime() {
        return time;
    }

    public boolean isIsanswer() {
        return isanswer;
    }

    public void setIsanswer(boolean isanswer) {
        this.isanswer = isanswer;
    }

    public List<Image> getImagelist() {
        return imagelist;
    }

    public void setImagelist(List<Image> imagelist) {
        this.imagelist = imagelist;
    }
}
