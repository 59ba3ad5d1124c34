/*
 * Holds one user comment: the writer's id, name and icon url, the score given, the comment text,
 * and a creation time kept as a long rather than as text.
 */
package com.zendatec.oleducation.entity;

public class Comment {
    private int userid;
    private String username;
    private String iconurl;
    private int score;
    private String content;
    private long createtime;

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

    public void setScore(int score) {
        this.score = score;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }
}
