/*
 * Extends BaseResponse with the result of creating an order: pay info text, order serial and order
 * time, a state, a numeric time and a sign string, all read through getters only.
 */
package com.zendatec.oleducation.entity;

import com.zendatec.oleducation.business.entity.BaseResponse;

public class PayParam extends BaseResponse {
    private String payinfo;
    private String orderserial;
    private String ordertime;
    private int state;
    /**
     * This time is a long while ordertime is text. They are two separate values, and nothing here
     * converts between them.
     */
    private long time;
    private String sign;

    public String getPayinfo() {
        return payinfo;
    }

    public String getOrderserial() {
        return orderserial;
    }

    public String getOrdertime() {
        return ordertime;
    }

    public int getState() {
        return state;
    }

    public long getTime() {
        return time;
    }

    public String getSign() {
        return sign;
    }
}
