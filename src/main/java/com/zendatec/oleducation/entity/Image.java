package com.zendatec.oleducation.entity;

import java.io.Serializable;

/**
 * A picture of a question (iconurl) or of an answer (imageurl).
 */
public class Image implements Serializable {
    private static final long serialVersionUID = 1L;

    private String iconurl;
    private String imageurl;

    /**
     * An entry with no url stands for "no picture".
     */
    public boolean isImg() {
        return (iconurl != null && iconurl.length() > 0) || (imageurl != null && imageurl.length() > 0);
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }
}
