/*
 * Handles replies to the favorites-list requests. A FavouriteList payload goes to
 * MyFavoritesACT.setData, which counts arrivals; the other handled code shows a toast and reveals
 * the activity's retry view.
 */
package com.zendatec.oleducation.act;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.zendatec.oleducation.business.entity.FavouriteList;
import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.util.ToastUtil;

class MyFavouriteHandler extends BaseHandler {
	final MyFavoritesACT activity;

	public MyFavouriteHandler(MyFavoritesACT activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 100003:
			ToastUtil.showToast(activity, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25");
			// This exposes the reload control, which resets the counter and refetches all three
			// lists.
			activity.ll_net_error.setVisibility(View.VISIBLE);
			break;
		case 20019:
			FavouriteList data = (FavouriteList) msg.obj;
			activity.setData(data);
			break;
		default:
			break;
		}
	}
}
