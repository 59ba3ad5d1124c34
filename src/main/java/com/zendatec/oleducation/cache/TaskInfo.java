/*
 * Plain data of one download: what to fetch (url, iconUrl), where it lands (filePath), whose it is
 * (userName) and how far it got (state). state is kept as an int, and getHttpHandlerState maps
 * such a number back to the enum. The setters store values as they are, with no checks.
 */
package com.zendatec.oleducation.cache;

import com.lidroid.xutils.http.HttpHandler;

/**
 * A download task (table of db/DownloadTaskDao); courseID is the media id, state the number of
 * an HttpHandler.State.
 */
public class TaskInfo {
    private int id;
    private int courseID;
    private String name;
    private String url;
    private String iconUrl;
    private String userName;
    private int type;
    private int state;
    private String filePath;
    private boolean extract;

    /**
     * Works on the number passed in, not on the field. Pass getState() to read this task's own
     * state.
     */
    public HttpHandler.State getHttpHandlerState(int state) {
        return HttpHandler.State.valueOf(state);
    }

    public int getCourseID() {
        return courseID;
    }

    public void setCourseID(int courseID) {
        this.courseID = courseID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isExtract() {
        return extract;
    }

    public void setExtract(boolean extract) {
        this.extract = extract;
    }
}
