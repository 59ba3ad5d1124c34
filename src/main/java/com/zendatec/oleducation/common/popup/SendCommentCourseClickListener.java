/*
 * Sends a course comment. Empty input shows a prompt. Otherwise the text goes to sendComment with
 * the window's parentId and parentType and a fixed 0, and the window closes.
 */
package com.zendatec.oleducation.common.popup;

import android.view.View;

import com.zendatec.oleducation.util.ToastUtil;

// 评论按钮点击事件
class SendCommentCourseClickListener implements View.OnClickListener {

	final SendCommentPopupWindow_course window;

	SendCommentCourseClickListener(SendCommentPopupWindow_course window) {
		this.window = window;
	}

	@Override
	public void onClick(View v) {
		System.out.println("第一步++++++++++");
		// Only an exactly empty string is rejected; text made of spaces is sent.
		if("".equals(window.editText.getText().toString())){
			ToastUtil.show(window.context, "请输入评论内容");
		}else{
			window.sendComment(window.parentId,window.parentType,0, window.editText.getText().toString());
			window.dismiss();
		}
	}
}
