/*
 * Adds one String field, smsverifycode, to BaseResponse; it stays null until setSmsverifycode is
 * called.
 */
package com.zendatec.oleducation.business.entity;

/**
 * 接口定制-获取手机验证码 返回实体
 * */
public class ResponseSmsverifycode extends BaseResponse {
	private String smsverifycode; // 短信验证码

	public String getSmsverifycode() {
		return smsverifycode;
	}

	public void setSmsverifycode(String smsverifycode) {
		this.smsverifycode = smsverifycode;
	}

}
