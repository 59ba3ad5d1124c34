package com.zendatec.oleducation.business.entity;

import com.zendatec.oleducation.entity.EvaluateTeacherDetail;

import java.util.List;

/**
 * The toString below prints commentlist, which is null until setCommentlist is called.
 */
public class ResponseTeacherEvaluate extends BaseResponse {
	private List<EvaluateTeacherDetail> commentlist;

	public List<EvaluateTeacherDetail> getCommentlist() {
		return commentlist;
	}

	public void setCommentlist(List<EvaluateTeacherDetail> commentlist) {
		this.commentlist = commentlist;
	}
	@Override
	public String toString() {
		return "ResponseTeacherEvaluate [commentlist=" + commentlist
				+ "]";
	}
}
