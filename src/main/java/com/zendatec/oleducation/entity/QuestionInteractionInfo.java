/*
 * Holds a question together with its replies: the asker's id, name and avatar, the course it
 * belongs to, the text and creation time, and the list of AnswerInfo answers. Unlike Question, it
 * has the asker's avatar and the answers but no pictures, course type or answered flag. It is not
 * Serializable, so it cannot be passed as a Serializable extra.
 */
package com.zendatec.oleducation.entity;

import java.util.List;

public class QuestionInteractionInfo {
    private int questionid;
    private int userid;
    private String username;
    private String usericonurl;
    private int courseid;
    private String coursename;
    private String courseiconurl;
    private String questioncontent;
    private String createtime;
    /**
     * Stored and returned by reference. It stays null until set, so readers must check it before
     * iterating.
     */
    private List<AnswerInfo> answerlist;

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

    public String getUsericonurl() {
        return usericonurl;
    }

    public void setUsericonurl(String usericonurl) {
        this.usericonurl = usericonurl;
    }

    public void setCourseid(int courseid) {
        this.courseid = courseid;
    }

    public void setCoursename(String coursename) {
        this.coursename = coursename;
    }

    public void setCourseiconurl(String courseiconurl) {
        this.courseiconurl = courseiconurl;
    }

    public void setQuestioncontent(String questioncontent) {
        this.questioncontent = questioncontent;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public List<AnswerInfo> getAnswerlist() {
        return answerlist;
    }

    public void setAnswerlist(List<AnswerInfo> answerlist) {
        this.answerlist = answerlist;
    }
}
