/*
 * Receives replies for RaiseClassifyPopupwindow. Every message first ends the pull-to-refresh
 * state. Code 100066 stores the returned classify list on the popup, builds an adapter over that
 * list and selectedId, attaches it to the expandable list and opens the first group.
 */
package com.zendatec.oleducation.common.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;

import com.zendatec.oleducation.adapter.RaiseClassifyAdapter;
import com.zendatec.oleducation.business.entity.ResponseRaiseClassify;
import com.zendatec.oleducation.util.BaseHandler;

/**
 * 
 * CLass:ClassifyHandler2
 * Description:分类数据消息处理器<br/>
 */
@SuppressLint("HandlerLeak")
class ClassifyHandler2 extends BaseHandler {
	
	final RaiseClassifyPopupwindow popupwindow;
	
	public ClassifyHandler2(RaiseClassifyPopupwindow popupwindow,Context context) {
		super(context);
		this.popupwindow=popupwindow;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// This call sits before the switch, so the refresh spinner stops for any message code,
		// including codes the switch ignores.
		popupwindow.stopRefreshing();
		switch (msg.what) {
		case 100066:
			// 分类数据返回
			ResponseRaiseClassify response = ((ResponseRaiseClassify) msg.obj);
			popupwindow.classifyList = response.getClassifylist();
			if (popupwindow.classifyList == null || popupwindow.classifyList.isEmpty()) {
				// 没有数据
			}
			// The adapter is built for every reply, with the current list and selectedId.
			popupwindow.adapter = new RaiseClassifyAdapter(
					popupwindow.context, popupwindow.classifyList,popupwindow.selectedId);
			popupwindow.listView.setAdapter(popupwindow.adapter);
			// Group 0 is opened each time new data is bound, so the first category shows expanded.
			popupwindow.listView.expandGroup(0);
			popupwindow.adapter.notifyDataSetChanged();
			break;
		}
	}
}
