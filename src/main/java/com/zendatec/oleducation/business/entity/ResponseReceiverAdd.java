/*
 * Pairs a total with a list of ReceiverAddress entries for a BaseResponse-based response, and adds
 * a toString for logging.
 */
package com.zendatec.oleducation.business.entity;

import com.zendatec.oleducation.entity.ReceiverAddress;

import java.util.List;

/**
 * 接口描述：获取收货地址列表信息。
 */
public class ResponseReceiverAdd extends BaseResponse {

	// 收货信息的总个数
	private int total;
	// 收货地址列表
	private List<ReceiverAddress> addresslist;

	public int getTotal() {
		return total;
	}

	/**
	 * The accessors are named AddressList, so JavaBeans tools see a property called addressList
	 * rather than the field name addresslist.
	 */
	public List<ReceiverAddress> getAddressList() {
		return addresslist;
	}

	public void setAddressList(List<ReceiverAddress> addresslist) {
		this.addresslist = addresslist;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	@Override
	public String toString() {
		return "ResponseReceiverAdd [total=" + total + ", addressList=" + addresslist + "]";
	}

}
