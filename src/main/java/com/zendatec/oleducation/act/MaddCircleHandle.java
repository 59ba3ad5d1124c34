/*
 * Handles the reply to the join request that SocialityInformationACT.addCircle sends. On success
 * it opens ChatRoomActivity with the id, name and image URL from the activity's circleinfo;
 * parameter and network error codes show a message instead.
 */
package com.zendatec.oleducation.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("HandlerLeak")
class MaddCircleHandle extends BaseHandler {
	final SocialityInformationACT activity;

	public MaddCircleHandle(SocialityInformationACT activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int code = msg.what;
		// Dismissed before the switch so that every reply, unknown codes included, closes the
		// dialog that intoCircle opened and CheckHandle left open for state 1.
		activity.dismissProgressDialog();
		switch (code) {

		case 20004:// 加入社团成功
			Map<String, Object> data = new HashMap<String, Object>();
			data.put("circleid", activity.circleinfo.getCircleid());
			data.put("circlename", activity.circleinfo.getName());
			data.put("imageUrl", activity.circleinfo.getImageurl1());
			ToastUtil.openActivity(activity, ChatRoomActivity.class, data);
			break;
		case 100005:
		case 100006:
			ToastUtil.showToast(activity, R.string.circle_add_error);
			break;
		case 100003:// 网络错误
			ToastUtil.showToast(activity, R.string.netError_loginout_fail);
			break;
		default:
			break;
		}
	}
}
