/*
 * One city entry, with its id, its name and an index letter used for grouping.
 */
package com.zendatec.oleducation.entity;

/**
 * A city of assets/cities.json; sortLetters is set locally from the name.
 */
public class City {
    private String areaid;
    private String areaname;
    /**
     * This is not in the source data; it stays null until setSortLetters is called, so sorting by
     * it before then meets null.
     */
    private String sortLetters;

    public String getAreaid() {
        return areaid;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public String getAreaname() {
        return areaname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
