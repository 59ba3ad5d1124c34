/*
 * Holds one grid cell: its label and its icon as an int drawable resource id, which is how
 * MyInformationFragment fills it from its ICONS table.
 */
package com.zendatec.oleducation.entity;

public class HomeGridItemInfo {
    private String name;
    private int icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
