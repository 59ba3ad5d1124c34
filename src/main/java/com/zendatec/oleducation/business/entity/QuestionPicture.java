/*
 * Holds the url of one question picture; being Serializable, it can be passed as an Intent extra.
 */
package com.zendatec.oleducation.business.entity;

import java.io.Serializable;

public class QuestionPicture implements Serializable {
    private static final long serialVersionUID = 1L;

    private String pictureurl;

    public String getPictureurl() {
        return pictureurl;
    }
}
