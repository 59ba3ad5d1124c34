/*
 * Handles the reply to a praise or unpraise request sent by SocialityInformationACT.Prasise. Until
 * the reply arrives, the activity's isNiceness still holds the state from before the request, so
 * it tells which action was sent. On success the handler shows the count the server returned,
 * flips isNiceness and syncs the praise button's selected state.
 */
package com.zendatec.oleducation.act;

import android.content.Context;
import android.os.Message;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.business.entity.PrasiseResponse;
import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.util.ToastUtil;

class MyHandleNice extends BaseHandler {
	final SocialityInformationACT activity;

	public MyHandleNice(SocialityInformationACT activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int code = msg.what;
		activity.dismissProgressDialog();
		switch (code) {
		case 20002:// 点赞提交成功
			PrasiseResponse response = (PrasiseResponse) msg.obj;
			if (activity.isNiceness) {
				ToastUtil.showToast(activity, R.string.unpraise_success);
				activity.msociality_good_count.setText(response.getCount() + "");
				activity.isNiceness = false;
				// 点赞
			} else {
				ToastUtil.showToast(activity, R.string.praise_success);
				activity.msociality_good_count.setText(response.getCount() + "");
				activity.isNiceness = true;
			}
			activity.msocia_infor_good.setSelected(activity.isNiceness);
			break;
		case 100005:
		case 100006:
			// isNiceness is not flipped on failure, so true here means an unpraise attempt failed.
			if (activity.isNiceness) {
				ToastUtil.showToast(activity, R.string.unpraise_fail);
			} else {
				ToastUtil.showToast(activity, R.string.praise_fail);
			}
			break;
		case 100003:// 网络错误
			ToastUtil.showToast(activity, R.string.netError_loginout_fail);
			break;
		default:
			break;
		}
	}
}
