/*
 * Response carrying only an integer operation type for a notify state change.
 */
package com.zendatec.oleducation.business.entity;

public class CircleSetNotifyStateInfo extends BaseResponse {

	private int optype;

	public int getOptype() {
		return optype;
	}

	public void setOptype(int optype) {
		this.optype = optype;
	}

}
