/* Stand-in for the vcread online-reading service's Task: one book whose resources the service is to fetch. */
package com.vcread.android.online.models;

public class Task {
    private int contentID;
    private int pkgID;
    private String path;

    public void setContentID(int contentID) {
        this.contentID = contentID;
    }

    public void setPkgID(int pkgID) {
        this.pkgID = pkgID;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
