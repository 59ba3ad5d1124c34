/*
 * Handles the reply to a course comment. A button, when set, is made clickable again on every
 * message. Code 100019 with a non-null BaseResponse triggers the window's UiUpdateCallback.
 */
package com.zendatec.oleducation.common.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.widget.Button;

import com.zendatec.oleducation.business.entity.BaseResponse;
import com.zendatec.oleducation.util.BaseHandler;

// 自定义响应数据处理Handler
@SuppressLint("HandlerLeak")
class SendCommentCourseHandler extends BaseHandler {

	final SendCommentPopupWindow_course window;

	public SendCommentCourseHandler(SendCommentPopupWindow_course window, Context context) {
		super(context);
		this.window = window;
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
		case 100019:
			// 课程评论提交返回
			BaseResponse baseResponse= (BaseResponse) message.obj;
			System.out.println("第三步++++++++++");
			// A null response or a missing callback means nothing is refreshed.
			if(baseResponse!=null){
				if(window.callback!=null){
					System.out.println("第四步++++++++++");
					window.callback.updatUi();
				}
			}
			break;
		}
	}

	private Button button;
}
