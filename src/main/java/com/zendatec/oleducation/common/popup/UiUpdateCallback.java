/*
 * SendCommentCourseHandler calls this when a course comment reply carries a non-null response.
 */
package com.zendatec.oleducation.common.popup;

/**
 * 
 * CLass:UiUpdateCallback
 * Description:评论提交后的UI更新回调<br/>
 */
public interface UiUpdateCallback {
	void updatUi();
}
