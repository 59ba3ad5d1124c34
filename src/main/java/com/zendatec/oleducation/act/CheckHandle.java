/*
 * Handles the reply to the circle permission check that SocialityInformationACT.intoCircle sends,
 * reading the result code from msg.what. On success it branches on the returned auth state. State
 * 1 hands off to the activity's addCircle join request. States 2 and 3 show the server's
 * description text, and state 4 opens ChatRoomActivity with the circle's id, name and image URL.
 * Network and parameter error codes dismiss the progress dialog and show a fixed message.
 */
package com.zendatec.oleducation.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.business.entity.CircleCheckAuth;
import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("HandlerLeak")
class CheckHandle extends BaseHandler {
	final SocialityInformationACT activity;

	public CheckHandle(SocialityInformationACT activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int code = msg.what;
		switch (code) {
		case 20006:// 校验社团权限成功
			CircleCheckAuth circleCheckAuth = (CircleCheckAuth) msg.obj;
			switch (circleCheckAuth.getAuthstate()) {
			// State 1 leaves the progress dialog open on purpose, because addCircle sends a
			// follow-up join request and MaddCircleHandle dismisses the dialog when that reply
			// arrives.
			case 1:
				activity.addCircle();
				break;
			case 2:
				activity.dismissProgressDialog();
				ToastUtil.showToast(activity, circleCheckAuth.getAuthstatedesc());
				break;
			case 3:
				activity.dismissProgressDialog();
				ToastUtil.showToast(activity, circleCheckAuth.getAuthstatedesc());
				break;
			case 4:// 已加入
				activity.dismissProgressDialog();
				Map<String, Object> data = new HashMap<String, Object>();
				data.put("circleid", activity.circleinfo.getCircleid());
				data.put("circlename", activity.circleinfo.getName());
				data.put("imageUrl", activity.circleinfo.getImageurl1());
				ToastUtil.openActivity(activity, ChatRoomActivity.class, data);
				break;

			default:
				break;
			}
			break;
		case 100003:// 网络错误
			activity.dismissProgressDialog();
			ToastUtil.showToast(activity, R.string.netError_loginout_fail);
			break;
		case 100005:
		case 100006:
			activity.dismissProgressDialog();
			ToastUtil.showToast(activity, R.string.parameter_error_loginout_fail);
			break;
		default:
			break;
		}

	}
}
