/*
 * Any touch on the watched view closes the course comment window, and returning false leaves the
 * event unconsumed.
 */
package com.zendatec.oleducation.common.popup;

import android.view.MotionEvent;
import android.view.View;

// 监听点击区域
class SendCommentCourseTouchListener implements View.OnTouchListener {

	final SendCommentPopupWindow_course window;

	SendCommentCourseTouchListener(SendCommentPopupWindow_course window) {
		this.window = window;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		window.dismiss();
		return false;
	}
}
