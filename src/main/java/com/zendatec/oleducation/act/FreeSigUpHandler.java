/*
 * Receives the result of the free sign-up task for DetailBookACT. Code 20018 carries the response,
 * and a "success" description marks the course as ordered and relabels the sign-up button. Code
 * 100003 shows a network error toast, and other codes are ignored.
 */
package com.zendatec.oleducation.act;

import android.content.Context;
import android.os.Message;

import com.zendatec.oleducation.business.entity.ResponseCourseFreeSigUp;
import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.util.ToastUtil;

final class FreeSigUpHandler extends BaseHandler {
	
	final DetailBookACT activity;

	public FreeSigUpHandler(DetailBookACT activity, Context context) {
		super(context);
		this.activity = activity;
	}
	
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 20018:
			ResponseCourseFreeSigUp freesign = (ResponseCourseFreeSigUp) msg.obj;
			if (freesign.getDesc().equals("success")) {
				ToastUtil.showToast(activity, "报名成功");
				activity.responseCoursewareInfo.setIsordered(true);
				activity.setSigUpButtonText();
			} else {
				ToastUtil.showToast(activity, "报名失败");
			}

			break;
		case 100003:
			ToastUtil.showToast(activity, "网络错误，请重试");
			break;
		}
	}
}
