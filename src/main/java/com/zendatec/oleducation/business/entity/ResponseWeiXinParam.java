/*
 * Carries the values returned for a payment request: a PayInfo_WeiXin object, the order serial, a
 * long time value and a sign string, each set and read separately.
 */
package com.zendatec.oleducation.business.entity;

import com.zendatec.oleducation.entity.PayInfo_WeiXin;

import java.io.Serializable;

public class ResponseWeiXinParam extends BaseResponse implements Serializable {
	/**
	 * Fixed Java serialization id; changing it makes instances written under the old id fail to
	 * deserialize. Serializing also needs payinfo to be serializable, or writing throws
	 * NotSerializableException.
	 */
	private static final long serialVersionUID = -1449768989730666002L;
	private PayInfo_WeiXin payinfo;// 微信支付相关信息
	private String orderserial;// 订单编号
	private long time;//时间戳
	private String sign;//签名
	/**
	 * A static accessor for the id, not an instance property.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getOrderserial() {
		return orderserial;
	}
	public PayInfo_WeiXin getPayinfo() {
		return payinfo;
	}
	public String getSign() {
		return sign;
	}
	public long getTime() {
		return time;
	}
	public void setOrderserial(String orderserial) {
		this.orderserial = orderserial;
	}
	public void setPayinfo(PayInfo_WeiXin payinfo) {
		this.payinfo = payinfo;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	public void setTime(long time) {
		this.time = time;
	}
	
}
