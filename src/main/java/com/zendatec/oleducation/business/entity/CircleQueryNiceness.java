/*
 * Response with an operation type code and a count, both plain ints stored and returned unchanged.
 */
package com.zendatec.oleducation.business.entity;

public class CircleQueryNiceness extends BaseResponse {

	private int optype;
	private int count;

	public int getCount() {
		return count;
	}

	public int getOptype() {
		return optype;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setOptype(int optype) {
		this.optype = optype;
	}

}
