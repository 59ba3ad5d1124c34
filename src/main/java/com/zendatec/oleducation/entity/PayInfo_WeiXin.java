/*
 * Holds the pay parameters as read from JSON by Gson: app id, partner id, prepay id, nonce string,
 * timestamp and package, all as text. There are getters only, and the renamed field keeps its JSON
 * key.
 */
package com.zendatec.oleducation.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The parameters of a WeChat pay request; the key "package" is a Java keyword.
 */
public class PayInfo_WeiXin {
    private String appid;
    private String partnerid;
    private String prepay_id;
    private String noncestr;
    private String timestamp;
    /**
     * Without this annotation Gson would look for the key _package, and the value would stay null.
     */
    @SerializedName("package")
    private String _package;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String get_package() {
        return _package;
    }
}
