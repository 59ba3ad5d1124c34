/*
 * Receives the result of posting a comment from DetailBookACT and re-enables the send button that
 * sendCommentInfo registered through setSendBtn. On code 100019 with a response, it reloads the
 * first comment page and shows a success toast.
 */
package com.zendatec.oleducation.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.widget.Button;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.business.entity.BaseResponse;
import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.util.ToastUtil;

@SuppressLint("HandlerLeak")
final class MyCommentHandler extends BaseHandler {

	final DetailBookACT activity;
	private Button sendBtn;

	public MyCommentHandler(DetailBookACT activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int what = msg.what;
		// Runs for every message, success or not, so a failed send does not leave the button
		// unusable.
		if(null != sendBtn){
			sendBtn.setClickable(true);
		}
		switch (what) {
		case 100019:
			BaseResponse sendComment = (BaseResponse) msg.obj;
			if (null != sendComment) {
				activity.mDetailCommentView.getCommentLists(1);
				ToastUtil.showToastRes(activity, R.string.comment_success);
			}
			break;
		}
	}

	/**
	 * Replaced on each send, so only the latest button is re-enabled.
	 */
	public void setSendBtn(Button sendBtn) {
		this.sendBtn = sendBtn;
	}
}
