/*
 * Holds a student's rating of a teacher: name, avatar url, comment text, a date held as a long,
 * and a float score. Only the name, text and score are readable here.
 */
package com.zendatec.oleducation.entity;

public class EvaluateTeacherDetail {
    private String username;
    private String studenticonurl;
    private String commentcontent;
    private long commentdate;
    private float score;

    public String getUsername() {
        return username;
    }

    public String getCommentcontent() {
        return commentcontent;
    }

    public float getScore() {
        return score;
    }
}
