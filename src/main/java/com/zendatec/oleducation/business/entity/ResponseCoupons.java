/*
 * Response holding a batch of Coupons together with total, a separate count that is set on its own
 * and not derived from the list size.
 */
package com.zendatec.oleducation.business.entity;

import com.zendatec.oleducation.entity.Coupons;

import java.util.List;

/***
 * 具体商家所有优惠卷
 **/
public class ResponseCoupons extends BaseResponse {
	/**
	 * Coupons实体
	 */
	private List<Coupons> couponlist;
	private int total;

	public List<Coupons> getCouponlist() {
		return couponlist;
	}

	public int getTotal() {
		return total;
	}

	public void setCouponlist(List<Coupons> couponlist) {
		this.couponlist = couponlist;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
