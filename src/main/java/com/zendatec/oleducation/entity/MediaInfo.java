/*
 * Holds one media item of a course: id, name, resource url, a type code, a hit count and a
 * sequence number sn. It is Serializable with a fixed version, so it can travel inside CourseInfo
 * and Courseware media lists.
 */
package com.zendatec.oleducation.entity;

import java.io.Serializable;

/**
 * A media item of a course: type 1 video, 2 audio, 4 courseware package.
 */
public class MediaInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int mediaid;
    private String name;
    private String resourceurl;
    private int type;
    private int hit;
    /**
     * A sequence number only. This class does not sort by it, so callers that need items in sn
     * order must sort the list themselves.
     */
    private int sn;

    public int getMediaid() {
        return mediaid;
    }

    public void setMediaid(int mediaid) {
        this.mediaid = mediaid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getResourceurl() {
        return resourceurl;
    }

    public void setResourceurl(String resourceurl) {
        this.resourceurl = resourceurl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setHit(int hit) {
        this.hit = hit;
    }

    public int getSn() {
        return sn;
    }

    public void setSn(int sn) {
        this.sn = sn;
    }
}
