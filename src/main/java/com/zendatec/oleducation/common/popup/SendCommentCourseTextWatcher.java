/*
 * After each edit of the course comment box, the counter shows how many characters remain,
 * computed as maxLength minus the current length and formatted through a string resource.
 */
package com.zendatec.oleducation.common.popup;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 
 * This class:SendCommentCourseTextWatcher.java 
 * Description:文字变化事件监听类<br/>
 */
class SendCommentCourseTextWatcher implements TextWatcher {

	final SendCommentPopupWindow_course window;

	SendCommentCourseTextWatcher(SendCommentPopupWindow_course window) {
		this.window = window;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		lastText = s;

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// For example, maxLength 140 with 25 characters typed gives 115. The value goes negative
		// once the text is longer than maxLength.
		int num = window.maxLength - s.length();

		String numStr = String.format(window.context.getResources().getString(
				2131165604), num);

		window.counter.setText(numStr);
	}

	private CharSequence lastText;
}
