/*
 * Handles replies for SendCommentPopupWindow. The button given through setButton is made clickable
 * again on every message. Codes 100003, 100005 and 100006 show the String in message.obj as a
 * toast. Code 100102 shows a success toast, resets the comment list to a pull-down load of page 1,
 * shows its progress dialog and closes the window.
 */
package com.zendatec.oleducation.common.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.widget.Button;

import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.util.ToastUtil;

// 自定义响应数据处理Handler
@SuppressLint("HandlerLeak")
class SendCommentHandler extends BaseHandler {

	final SendCommentPopupWindow window;

	public SendCommentHandler(SendCommentPopupWindow window, Context context) {
		super(context);
		this.window = window;
	}

	public void setButton(Button button) {
		this.button = button;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		int what = message.what;
		// 恢复按钮可点击
		if (button != null) {
			button.setClickable(true);
		}
		switch (what) {
		case 100003:
			// For these codes message.obj must be a String, or the cast fails.
			ToastUtil.show(window.context, (String) message.obj);
			break;
		case 100005:
		case 100006:
			ToastUtil.show(window.context, (String) message.obj);
			break;
		case 100102:
			// 评论提交成功
			ToastUtil.show(window.context, 2131165854);
			// Moving back to page 1 with pull-down set makes the next list load replace the data
			// rather than append, so the new comment can appear.
			window.commentList.setCurrentPageNo(1);
			window.commentList.setPullDown(true);
			window.commentList.showProgressDialog();
			window.dismiss();
			break;
		default:
			break;
		}
	}

	private Button button;
}
