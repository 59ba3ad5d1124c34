/*
 * Pairs a search keyword with an int id; the keyword is the only value with a getter and a setter.
 */
package com.zendatec.oleducation.entity;

/**
 * A searched keyword (table of db/SearchHistoryDao).
 */
public class SearchHistoryInfo {
    private int id;
    private String resKeyWord;

    public String getResKeyWord() {
        return resKeyWord;
    }

    public void setResKeyWord(String resKeyWord) {
        this.resKeyWord = resKeyWord;
    }
}
