/*
 * Wraps a list of PayInfo entries for a BaseResponse-based response. The list is stored and
 * returned as the same reference.
 */
package com.zendatec.oleducation.business.entity;

import com.zendatec.oleducation.entity.PayInfo;

import java.util.List;

public class ResponsePayAbility extends BaseResponse {

	// 支付能力的集合
	private List<PayInfo> paycapacitylist;

	public List<PayInfo> getPaycapacitylist() {
		return paycapacitylist;
	}

	public void setPaycapacitylist(List<PayInfo> paycapacitylist) {
		this.paycapacitylist = paycapacitylist;
	}

}
