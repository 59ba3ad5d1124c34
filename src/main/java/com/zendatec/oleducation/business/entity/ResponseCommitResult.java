/*
 * Response whose single boolean reports whether an upload succeeded; it is false until set.
 */
package com.zendatec.oleducation.business.entity;

public class ResponseCommitResult extends BaseResponse {

	private boolean commitOk; // 是否上传成功

	public boolean isCommitOk() {
		return commitOk;
	}

	public void setCommitOk(boolean commitOk) {
		this.commitOk = commitOk;
	}
}
