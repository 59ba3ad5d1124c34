/*
 * Serializable record for one coupon item: its code, used and expired flags, an optional consume
 * time, and the linked Merchant and Coupons objects. getTime turns the consume time into a date
 * string for display.
 */
package com.zendatec.oleducation.business.entity;

import android.annotation.SuppressLint;

import com.zendatec.oleducation.entity.Coupons;
import com.zendatec.oleducation.entity.Merchant;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Couponitem implements Serializable {

	private static final long serialVersionUID = -1721312317304085516L;

	/**
	 * E卡编号
	 */
	private String couponcode;
	/**
	 * 是否已使用
	 */
	private boolean used;
	/**
	 * 是否过期
	 */
	private boolean expired;
	/**
	 * 消费时间
	 */
	private Long consumetime;

	private Merchant merchant;
	/**
	 * 优惠卷
	 */
	private Coupons coupon;
	/**
	 * 优惠卷细则Id
	 */
	private int couponitemid;

	/**
	 * 格式化时间
	 */
	@SuppressLint("SimpleDateFormat")
	public String getTime() {
		// A new formatter is built on each call with the device's default locale and time zone, so
		// the same timestamp can print a different day on devices in other zones; a consumetime of
		// 0 prints 1970-01-01 in UTC.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		if (getConsumetime() != null)
			return sdf.format(new Date(getConsumetime()));

		// A null consume time leaves no date to show, so callers get null rather than a string and
		// must check for it.
		return null;

	}

	public Long getConsumetime() {
		return consumetime;
	}

	public Coupons getCoupon() {
		return coupon;
	}

	public String getCouponcode() {
		return couponcode;
	}

	public int getCouponitemid() {
		return couponitemid;
	}

	public Merchant getMerchant() {
		return merchant;
	}

	public boolean isExpired() {
		return expired;
	}

	public boolean isUsed() {
		return used;
	}

	public void setConsumetime(Long consumetime) {
		this.consumetime = consumetime;
	}

	public void setCoupon(Coupons coupon) {
		this.coupon = coupon;
	}

	public void setCouponcode(String couponcode) {
		this.couponcode = couponcode;
	}

	public void setCouponitemid(int couponitemid) {
		this.couponitemid = couponitemid;
	}

	public void setExpired(boolean expired) {
		this.expired = expired;
	}

	public void setMerchant(Merchant merchant) {
		this.merchant = merchant;
	}

	public void setUsed(boolean used) {
		this.used = used;
	}

}
