/*
 * Response holding the coupon category list as CouponCategory entries; the setter keeps the given
 * list reference itself, so later changes to that list show through.
 */
package com.zendatec.oleducation.business.entity;

import com.zendatec.oleducation.entity.CouponCategory;

import java.util.List;

public class ResponseClassify extends BaseResponse {
	/**
	 * 优惠卷分类列表
	 */
	private List<CouponCategory> couponcategorylist;

	public List<CouponCategory> getCouponcategorylist() {
		return couponcategorylist;
	}

	public void setCouponcategorylist(List<CouponCategory> couponcategorylist) {
		this.couponcategorylist = couponcategorylist;
	}

}
