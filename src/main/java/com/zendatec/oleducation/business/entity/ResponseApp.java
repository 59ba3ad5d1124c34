/*
 * Server reply carrying one App record beside code and desc.
 */
package com.zendatec.oleducation.business.entity;

import com.zendatec.oleducation.entity.App;

public class ResponseApp extends BaseResponse {
    private App app;

    public App getApp() {
        return app;
    }
}
