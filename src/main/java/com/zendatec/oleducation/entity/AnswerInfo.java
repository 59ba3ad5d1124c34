/*
 * Holds one answer as delivered: its text, its creation time as a string, any attached images, and
 * the name and icon URL of the user who answered.
 */
package com.zendatec.oleducation.entity;

import java.util.List;

/**
 * An answer to a question: type 0 best answer, 1 other.
 */
public class AnswerInfo {
    private int anwserid;
    private int type;
    private String content;
    /**
     * Kept as the string it arrives as; nothing here parses it into a date.
     */
    private String createtime;
    /**
     * Null until setImagelist is called, so callers must check before iterating.
     */
    private List<Image> imagelist;
    /**
     * Username and usericonurl have no setters, so they stay null unless something writes the
     * fields directly.
     */
    private String username;
    private String usericonurl;

    public void setAnwserid(int anwserid) {
        this.anwserid = anwserid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public List<Image> getImagelist() {
        return imagelist;
    }

    public void setImagelist(List<Image> imagelist) {
        this.imagelist = imagelist;
    }

    public String getUsername() {
        return username;
    }

    public String getUsericonurl() {
        return usericonurl;
    }
}
