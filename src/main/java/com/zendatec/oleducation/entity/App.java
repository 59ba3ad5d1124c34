/*
 * Gives a read-only view of an update offer: the version, download URL, description and whether
 * the upgrade is forced.
 */
package com.zendatec.oleducation.entity;

/**
 * Latest app version offered by the server.
 */
public class App {
    private String version;
    private String downloadurl;
    private String description;
    /**
     * False unless the data sets it.
     */
    private boolean forceupgrade;

    public String getVersion() {
        return version;
    }

    public String getDownloadurl() {
        return downloadurl;
    }

    public String getDescription() {
        return description;
    }

    public boolean isForceupgrade() {
        return forceupgrade;
    }
}
