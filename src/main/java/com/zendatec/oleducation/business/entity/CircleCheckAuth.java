/*
 * Response holding an authentication state as an int code and its descriptive text, filled through
 * the setters and read back through the getters.
 */
package com.zendatec.oleducation.business.entity;

public class CircleCheckAuth extends BaseResponse {
	// 认证状态
	private int authstate;
	private String authstatedesc;

	public int getAuthstate() {
		return authstate;
	}

	public String getAuthstatedesc() {
		return authstatedesc;
	}

	public void setAuthstate(int authstate) {
		this.authstate = authstate;
	}

	public void setAuthstatedesc(String authstatedesc) {
		this.authstatedesc = authstatedesc;
	}

}
