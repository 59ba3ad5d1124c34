/*
 * Holds a delivery address: id, receiver name, phone, address text, zip code, and whether it is
 * the default. All values are read through getters, and there are no setters.
 */
package com.zendatec.oleducation.entity;

public class ReceiverAddress {
    private int addressid;
    private String name;
    private String phone;
    private String address;
    private String zipcode;
    /**
     * An int rather than a boolean, so callers compare it with a number.
     */
    private int isdefault;

    public int getAddressid() {
        return addressid;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getZipcode() {
        return zipcode;
    }

    public int getIsdefault() {
        return isdefault;
    }
}
