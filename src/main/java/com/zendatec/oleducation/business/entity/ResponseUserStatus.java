/*
 * Server reply with one integer status beside code and desc; the status values are not interpreted
 * here.
 */
package com.zendatec.oleducation.business.entity;

public class ResponseUserStatus extends BaseResponse {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
