/*
 * Updates the online-teacher panel of RaiseTeacherPopupwindow from handler messages. Code 100003
 * swaps the panel for the loading view. Code 100064 carries a ResponseRaiseTeacher. When the
 * footer is shown (pull-up), its page is appended; otherwise it replaces onlineTeachers. The
 * handler then toggles the empty view, rebinds the shared adapter, sets the pull modes from the
 * server total and attaches the row click listener. Each message ends with stopRefreshing.
 */
package com.zendatec.oleducation.common.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.zendatec.oleducation.adapter.RaiseTeacherOnlineAdapter;
import com.zendatec.oleducation.business.entity.ResponseRaiseTeacher;
import com.zendatec.oleducation.util.BaseHandler;

/**
 * 
 * CLass:RaiseTeacherOnlineHandler Description:在线教师消息处理器<br/>
 */
@SuppressLint("HandlerLeak")
class RaiseTeacherOnlineHandler extends BaseHandler {

	final RaiseTeacherPopupwindow popupwindow;

	public RaiseTeacherOnlineHandler(RaiseTeacherPopupwindow popupwindow,
			Context context) {
		super(context);
		this.popupwindow = popupwindow;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 100003:
			// 开始正在加载
			popupwindow.onlineLayout.setVisibility(View.GONE);
			popupwindow.loadingView.setVisibility(View.VISIBLE);
			break;
		case 100064:
			// 在线教师数据返回
			popupwindow.loadingView.setVisibility(View.GONE);
			popupwindow.onlineEmpty.setVisibility(View.GONE);
			// For this code the payload must be a ResponseRaiseTeacher, or the cast fails.
			ResponseRaiseTeacher response = (ResponseRaiseTeacher) msg.obj;
			// 判断是否是上拉刷新还是下拉刷新
			if (popupwindow.onlineList.isFooterShown()) {
				// 上拉刷新只用将数据增量添加后更新页面
				if (popupwindow.onlineTeachers != null) {
					// A pull-up that arrives while onlineTeachers is null is dropped, not stored.
					// A null teacher list in the response would make addAll throw.
					popupwindow.onlineTeachers
							.addAll(response.getTeacherlist());
				}
			} else {
				// 下拉刷新需要替换数据来源，重新设置数据
				popupwindow.onlineTeachers = response.getTeacherlist();
			}
			// The panel hidden by code 100003 becomes visible again here.
			popupwindow.onlineLayout.setVisibility(View.VISIBLE);
			// 判断是否有数据
			if (popupwindow.onlineTeachers == null
					|| popupwindow.onlineTeachers.isEmpty()) {
				// 没有数据
				popupwindow.onlineList.setVisibility(View.GONE);
				popupwindow.onlineEmpty.setVisibility(View.VISIBLE);
			} else {
				// 有数据
				popupwindow.onlineList.setVisibility(View.VISIBLE);
				popupwindow.onlineEmpty.setVisibility(View.GONE);
			}
			// The adapter is built on the first reply only. Later replies pass the current list to
			// it through setTeachonlinelist.
			if (popupwindow.onlineAdapter == null) {
				popupwindow.onlineAdapter = new RaiseTeacherOnlineAdapter(
						popupwindow.context, popupwindow.onlineTeachers);
			}
			popupwindow.onlineAdapter
					.setTeachonlinelist(popupwindow.onlineTeachers);
			popupwindow.onlineList.setAdapter(popupwindow.onlineAdapter);
			// The mode set next follows from the total: with a total of 12 and 10 loaded it is
			// BOTH, and with 12 of 12 loaded only pull-down remains.
			popupwindow.onlineAdapter.notifyDataSetChanged();
			// 判断是否下方还有数据
			if (popupwindow.onlineTeachers != null
					&& response.getTotal() > popupwindow.onlineTeachers.size()) {
				// 显示上下滚动
				popupwindow.onlineList.setMode(Mode.BOTH);
			} else {
				// 显示上滚动状态
				popupwindow.onlineList.setMode(Mode.PULL_FROM_START);
			}
			// This handler is passed to the new click listener, which reaches the popup's online
			// data through it.
			popupwindow.onlineList
					.setOnItemClickListener(new RaiseTeacherOnlineItemClickListener(this));
			break;
		}
		// The refresh indicator is stopped whatever code arrived.
		popupwindow.stopRefreshing();

	}
}
