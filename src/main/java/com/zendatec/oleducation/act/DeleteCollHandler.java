/*
 * Handles the reply to one favorite-removal request started by MyFavoritesACT.delete. Each
 * instance holds the course id and list type of its request, so on success it can tell the
 * activity which entry to prune.
 */
package com.zendatec.oleducation.act;

import android.content.Context;
import android.os.Message;

import com.zendatec.oleducation.business.entity.BaseResponse;
import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.util.ToastUtil;

class DeleteCollHandler extends BaseHandler {
	final MyFavoritesACT activity;
	private int courseid;
	private int type;

	public DeleteCollHandler(MyFavoritesACT activity, Context context, int courseid, int type) {
		super(context);
		this.activity = activity;
		this.courseid = courseid;
		this.type = type;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 100111:
			BaseResponse operation = (BaseResponse) msg.obj;
			// Only a response whose desc is exactly "success" triggers updataUI; any other desc
			// leaves the lists and the selection unchanged.
			if (operation.getDesc().equals("success")) {
				// 执行删除,界面更新状态
				activity.updataUI(courseid, type);
			}
			break;
		case 100005:
			ToastUtil.showToast(activity, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25");
			break;
		default:
			break;
		}
	}
}
