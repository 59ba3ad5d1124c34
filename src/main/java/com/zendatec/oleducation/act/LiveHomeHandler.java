/*
 * Reports the result of a live home page load back into OnlineHomeACT, chosen by the message code.
 * Every handled code first ends the scroll view's refreshing state. The error and failure codes
 * then show a toast if a pull-down refresh is running, or hide the content and show the network
 * error view otherwise. The success code stores the LiveHomeData on the activity and redraws the
 * page.
 */
package com.zendatec.oleducation.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.view.View;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.entity.LiveHomeData;
import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.util.ToastUtil;

@SuppressLint("HandlerLeak")
class LiveHomeHandler extends BaseHandler {
	/**
	 * The activity whose package-private views and fields this handler changes directly.
	 */
	final OnlineHomeACT activity;;

	public LiveHomeHandler(OnlineHomeACT activity, final Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 100003:// 请求直播首页数据返回错误码
			activity.dismissProgressDiaog();
			// isRefresh is true only after a pull-down, so old content stays visible and a toast
			// is enough; a first load or retry has nothing to show, so the error view replaces the
			// content.
			if (activity.isRefresh) {
				ToastUtil.showToast(activity, activity.getString(R.string.text_toast));
			} else {
				activity.mScrollView.setVisibility(View.GONE);
				activity.mNetErrorView.setVisibility(View.VISIBLE);
			}
			break;
		case 100005:// 请求直播首页数据返回失败
		case 100006:
			activity.dismissProgressDiaog();
			if (activity.isRefresh) {
				ToastUtil.showToast(activity, activity.getString(R.string.text_toast));
			} else {
				activity.mScrollView.setVisibility(View.GONE);
				activity.mNetErrorView.setVisibility(View.VISIBLE);
			}
			break;
		case 100104:// 请求直播首页数据返回成功
			activity.dismissProgressDiaog();
			activity.mScrollView.setVisibility(View.VISIBLE);
			activity.mNetErrorView.setVisibility(View.GONE);
			// msg.obj must be a LiveHomeData for this code, or the cast throws.
			activity.mLiveHomeData = (LiveHomeData) msg.obj;
			activity.updateLiveHomeData(activity.mLiveHomeData);
			break;
		default:
			break;
		}
	}

}
