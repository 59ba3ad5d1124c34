/*
 * Server reply carrying one UserInfo record beside the inherited code and desc.
 */
package com.zendatec.oleducation.business.entity;

import com.zendatec.oleducation.entity.UserInfo;

public class ResponseUserInfo extends BaseResponse {
    private UserInfo userinfo;

    public UserInfo getUserinfo() {
        return userinfo;
    }
}
