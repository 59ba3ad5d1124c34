/* Stand-in for the vcread online-reading service's Task: one book whose resources the service is to fetch. */
package com.vcread.android.online.models;

public class Task {
    public void setContentID(int contentID) {
    }

    public void setPkgID(int pkgID) {
    }

    public void setPath(String path) {
    }
}
