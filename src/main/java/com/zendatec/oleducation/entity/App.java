package com.zendatec.oleducation.entity;

/**
 * Latest app version offered by the server.
 */
public class App {
    private String version;
    private String downloadurl;
    private String description;
    private boolean forceupgrade;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDownloadurl() {
        return downloadurl;
    }

    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isForceupgrade() {
        return forceupgrade;
    }

    public void setForceupgrade(boolean forceupgrade) {
        this.forceupgrade = forceupgrade;
    }
}
