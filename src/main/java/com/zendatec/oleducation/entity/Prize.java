/*
 * Holds a prize with an id, name, icon url, description and type code, plus whether it was
 * received and when. Only the first five values are readable here.
 */
package com.zendatec.oleducation.entity;

/**
 * A prize: type 1 goods sent to an address, 2 virtual.
 */
public class Prize {
    private int prizeid;
    private String name;
    private String iconurl;
    private String desc;
    private int type;
    private boolean received;
    private long receivetime;

    public int getPrizeid() {
        return prizeid;
    }

    public String getName() {
        return name;
    }

    public String getIconurl() {
        return iconurl;
    }

    public String getDesc() {
        return desc;
    }

    public int getType() {
        return type;
    }
}
