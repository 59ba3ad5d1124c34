package com.zendatec.oleducation.business.entity;

import com.zendatec.oleducation.entity.UserInfo;

public class ResponseUserInfo extends BaseResponse {
    private UserInfo userinfo;

    public UserInfo getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserInfo userinfo) {
        this.userinfo = userinfo;
    }
}
