package com.zendatec.oleducation.business.entity;

/**
 * Pay result: state 2 paid, 3 failed.
 */
public class ResponsePayResult extends BaseResponse {
    private int state;

    public int getState() {
        return state;
    }
}
