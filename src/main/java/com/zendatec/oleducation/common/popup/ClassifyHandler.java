/*
 * Runs on the Handler's thread and switches OnLineClassifyPopupWindow between its list and its
 * empty view from the load result. It writes the popup's fields directly.
 */
package com.zendatec.oleducation.common.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.view.View;

import com.zendatec.oleducation.entity.LiveClassifyInfo;
import com.zendatec.oleducation.util.BaseHandler;

import java.util.List;

/**
 * 
 * CLass:ClassifyHandler
 * Description:直播分类数据消息处理器<br/>
 */
@SuppressLint("HandlerLeak")
class ClassifyHandler extends BaseHandler {

	final OnLineClassifyPopupWindow popup;

	public ClassifyHandler(OnLineClassifyPopupWindow popup, Context context) {
		super(context);
		this.popup = popup;
	}

	/**
	 * 100105 carries the live categories; an empty list and the failures 100003, 100005 and
	 * 100006 show the empty view with its retry button.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Every message, known or not, ends the pull-to-refresh first, so the spinner stops
		// whatever the outcome.
		popup.stopRefreshing();
		switch (msg.what) {
		case 100105:
			List<LiveClassifyInfo> list = (List<LiveClassifyInfo>) msg.obj;
			if (list == null || list.isEmpty()) {
				showEmpty();
				break;
			}
			// Only a non-empty result replaces popup.classifies. Empty or failed loads leave the
			// previous list stored while the list view is hidden.
			popup.classifies = list;
			popup.adapter.setClassifies(list);
			// The adapter is set again before the item listener is bound, so each successful load
			// rebinds both.
			popup.classifyList.setAdapter(popup.adapter);
			popup.bindItemClickListener();
			popup.classifyList.setVisibility(View.VISIBLE);
			popup.emptyView.setVisibility(View.GONE);
			break;
		case 100003:
		case 100005:
		case 100006:
			showEmpty();
			break;
		default:
			break;
		}
	}

	private void showEmpty() {
		popup.classifyList.setVisibility(View.GONE);
		popup.emptyView.setVisibility(View.VISIBLE);
	}
}
