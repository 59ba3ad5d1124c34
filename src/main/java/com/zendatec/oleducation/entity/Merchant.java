/*
 * Holds a merchant's id, name, icon url, address and phone. It is Serializable with a fixed
 * version, so a merchant can be passed on as one object.
 */
package com.zendatec.oleducation.entity;

import java.io.Serializable;

public class Merchant implements Serializable {
    private static final long serialVersionUID = 1L;

    private int merchantid;
    private String name;
    private String iconurl;
    private String address;
    /**
     * The phone is kept as text, so leading zeros and separators survive, which an int would drop.
     */
    private String phone;

    public void setMerchantid(int merchantid) {
        this.merchantid = merchantid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
