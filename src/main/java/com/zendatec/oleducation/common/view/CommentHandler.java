/*
 * Turns the results posted by the comment-list request into UI changes on a DetailCommentView,
 * writing straight into that view's package-private fields and widgets. Every message first ends
 * the refresh animation. Its what code then picks one of three actions: show the retry panel, hide
 * the list, or merge a page of comments into the adapter and decide whether pull-up loading stays
 * on.
 */
package com.zendatec.oleducation.common.view;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.zendatec.oleducation.business.entity.ResponseCommentListInfo;
import com.zendatec.oleducation.util.BaseHandler;

class CommentHandler extends BaseHandler {
	/**
	 * The view whose list, adapter and panels each message updates.
	 */
	final DetailCommentView view;

	CommentHandler(DetailCommentView detailCommentView,
			Context context) {
		super(context);
		view=detailCommentView;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		view.dismissProgressDiaog();
		switch (message.what) {
		case 100003:
			// Only an empty list shows the retry panel; comments already on screen are kept and
			// just the refresh ends.
			if ((view.mCommentLists != null) && (view.mCommentLists.size() != 0)) {
				view.mlvComment.onRefreshComplete();

			} else {
				view.mll_net_error.setVisibility(View.VISIBLE);
				// 若为网络故障则点击重试
				view.mbtn_click_retry.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 点击重试后再一次发送请求
						view.getCommentLists(1);
					}
				});
			}
			return;
		case 100005:
			view.mlvComment.setVisibility(View.GONE);
		// Case 100005 falls through here, so both codes end with the list hidden.
		case 100006:
			view.mlvComment.setVisibility(View.GONE);
			return;
		case 100018:
			view.mll_net_error.setVisibility(View.GONE);
			view.mlvComment.setVisibility(View.VISIBLE);
			view.isInit = false;

			view.mResponseCommentListInfo = ((ResponseCommentListInfo) message.obj);
			// A pull-down refresh shows the header, so the old comments are dropped and this page
			// replaces them; otherwise the page is appended.
			if (view.mlvComment.isHeaderShown()) {
				view.mCommentLists.clear();
			} else {
				view.mlvComment.isFooterShown();
			}
			if ((view.mResponseCommentListInfo.getCommentlist() == null)
					|| (view.mResponseCommentListInfo.getCommentlist().size() == 0)) {
				view.mll_net_empty.setVisibility(View.VISIBLE);
				view.tv_empty_prompt.setText("当前课程暂无评论");
			}

			if ((view.mResponseCommentListInfo.getCommentlist() != null)
					&& (view.mResponseCommentListInfo.getCommentlist().size() != 0)) {
				view.mll_net_empty.setVisibility(View.GONE);
				view.mCommentLists.addAll(view.mResponseCommentListInfo
						.getCommentlist());
				view.mCommentAdapter.notifyDataSetChanged();
			}

			// 还有未加载的评论时允许上拉加载更多
			if (view.mResponseCommentListInfo.getTotal() > view.mCommentLists
					.size()) {
				// Example: a total of 35 with 20 loaded gives BOTH; a total of 20 with 20 loaded
				// falls to PULL_FROM_START.
				view.mlvComment.setMode(Mode.BOTH);
			} else {
				view.mlvComment.setMode(Mode.PULL_FROM_START);
			}
			view.mlvComment.onRefreshComplete();
		}
	}
}
