/*
 * Carries the fields of a pre-order request. Everything but paytype and sign is fixed when the
 * object is built, and sign stays null until setSign fills it in.
 */
package com.zendatec.oleducation.entity;

/**
 * A pre-order to be placed before paying; time is the moment it was made.
 */
public class Addpreorder {
    private int userid;
    private int type;
    private int nid;
    private String paytype;
    /**
     * Kept as a double, so the amount is whatever binary value the caller passed in.
     */
    private double totalmoney;
    /**
     * Milliseconds since the epoch, taken from System.currentTimeMillis in the constructor, so it
     * is never null after construction.
     */
    private Long time;
    /**
     * The constructor does not compute this; it is null until setSign is called.
     */
    private String sign;

    public Addpreorder(int userid, int type, int nid, String paytype, double totalmoney) {
        this.userid = userid;
        this.type = type;
        this.nid = nid;
        this.paytype = paytype;
        this.totalmoney = totalmoney;
        this.time = System.currentTimeMillis();
    }

    public int getUserid() {
        return userid;
    }

    public int getType() {
        return type;
    }

    public int getNid() {
        return nid;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public double getTotalmoney() {
        return totalmoney;
    }

    public Long getTime() {
        return time;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
