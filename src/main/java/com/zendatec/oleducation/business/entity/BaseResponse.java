package com.zendatec.oleducation.business.entity;

import java.io.Serializable;

/**
 * Envelope of every server reply: code "00000000" means success, desc carries the message.
 */
public class BaseResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private String code;
    private String desc;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
