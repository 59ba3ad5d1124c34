package com.zendatec.oleducation.business.entity;

/**
 * Reply of a praise: count is the new praise total.
 */
public class PrasiseResponse extends BaseResponse {
    private int count;

    public int getCount() {
        return count;
    }
}
