/*
 * Adds a single int questionid to BaseResponse; it reads 0 until setQuestionid is called.
 */
package com.zendatec.oleducation.business.entity;

public class SuccessCommit extends BaseResponse {
	private int questionid;

	public int getQuestionid() {
		return questionid;
	}

	public void setQuestionid(int questionid) {
		this.questionid = questionid;
	}
	
}
