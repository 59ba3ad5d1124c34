/*
 * Makes a category tree that can cross a Parcel. writeToParcel and CREATOR.createFromParcel handle
 * the same fields in the same order and recurse into the sub-categories. An int flag records
 * whether the sub-list exists, so a null list and an empty list stay distinct through the round
 * trip.
 */
package com.zendatec.oleducation.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A course category with its sub-categories; Parcelable so it can travel in a bundle.
 */
public class CategoryInfo implements Parcelable {
    private int categoryid;
    private String name;
    private String iconurl;
    private boolean isleaf;
    private List<CategoryInfo> categorylist;

    public static final Parcelable.Creator<CategoryInfo> CREATOR = new Parcelable.Creator<CategoryInfo>() {
        @Override
        public CategoryInfo createFromParcel(Parcel in) {
            CategoryInfo info = new CategoryInfo();
            info.categoryid = in.readInt();
            info.name = in.readString();
            info.iconurl = in.readString();
            // Booleans travel as ints: 1 is written for true and 0 for false, and any nonzero
            // value reads back as true.
            info.isleaf = in.readInt() != 0;
            // This presence flag comes from writeToParcel; a 0 leaves categorylist null rather
            // than empty.
            if (in.readInt() != 0) {
                info.categorylist = new ArrayList<CategoryInfo>();
                // Each child is read through CREATOR again, so a tree of any depth is rebuilt node
                // by node.
                in.readTypedList(info.categorylist, CREATOR);
            }
            return info;
        }

        @Override
        public CategoryInfo[] newArray(int size) {
            return new CategoryInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(categoryid);
        dest.writeString(name);
        dest.writeString(iconurl);
        dest.writeInt(isleaf ? 1 : 0);
        // The order here must match createFromParcel exactly; adding a field means changing both
        // methods.
        dest.writeInt(categorylist != null ? 1 : 0);
        if (categorylist != null) {
            dest.writeTypedList(categorylist);
        }
    }

    public int getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(int categoryid) {
        this.categoryid = categoryid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public void setIsleaf(boolean isleaf) {
        this.isleaf = isleaf;
    }

    public List<CategoryInfo> getCategorylist() {
        return categorylist;
    }

    public void setCategorylist(List<CategoryInfo> categorylist) {
        this.categorylist = categorylist;
    }
}
