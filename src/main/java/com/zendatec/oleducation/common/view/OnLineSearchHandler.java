/*
 * Handles search results for OnLineSearchView by reaching into the view's package fields to stop
 * the refresh spinner and switch between the list, error and empty panels. On a search result it
 * replaces or extends the view's course list according to isPullDownToRefresh. It keeps pull-up
 * enabled only while the server total is greater than the number of courses loaded.
 */
package com.zendatec.oleducation.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.zendatec.oleducation.business.entity.ResponseSearch;
import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.util.ToastUtil;

@SuppressLint("HandlerLeak")
class OnLineSearchHandler extends BaseHandler{
	OnLineSearchView view;
	public OnLineSearchHandler(OnLineSearchView view,Context context) {
		super(context);
		this.view = view;
	}

	@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			view.dismissProgressDiaog();
			switch (msg.what) {
			//网络连接失败
			case 100003:
				ToastUtil.show(view.mContext, "网络连接失败，请检测网络！");
				// A connection failure hides the list and shows the error panel but leaves the
				// held course list as it was.
				view.mOnLinesearch.setVisibility(View.GONE);
				view.ll_net_error.setVisibility(View.VISIBLE);
				break;
			
				
			case 100005://数据为空
				view.mOnLinesearch.setVisibility(View.GONE);
				view.ll_net_empty.setVisibility(View.VISIBLE);
				view.tv_empty_prompt.setText("很抱歉，您搜索的内容未找到");
				break;
				
			//搜索结果
			case 100061:
				view.ll_net_error.setVisibility(View.GONE);
				ResponseSearch searchResponse = (ResponseSearch) msg.obj;
				// A page-1 load takes the returned list as the view's list; a later page appends
				// to the list already held.
				if (view.isPullDownToRefresh) {
					view.onlineCourseInfolist = searchResponse.getOnlineCourseInfolist();
				}
				if (!view.isPullDownToRefresh) {
					view.onlineCourseInfolist.addAll(searchResponse.getOnlineCourseInfolist());
				}
				if (view.onlineCourseInfolist!=null&&view.onlineCourseInfolist.size()!=0) {
					System.out.println("OnLineSearchView-----------------------------");
					view.mOnLinesearch.setVisibility(View.VISIBLE);
					view.ll_net_empty.setVisibility(View.GONE);
					view.mOnLineSearchAdapter.setOnlinesearchlist(view.onlineCourseInfolist);
					view.mOnLineSearchAdapter.notifyDataSetChanged();
					view.mOnLinesearch.setOnItemClickListener(view);
					
					// Pull-up stays on while more courses remain: a total of 25 with 20 loaded
					// gives BOTH, and with all 25 loaded only pull-down is left.
					if(searchResponse.getTotal()>view.onlineCourseInfolist.size()){
						view.mOnLinesearch.setMode(Mode.BOTH);
					}else{
						view.mOnLinesearch.setMode(Mode.PULL_FROM_START);
					}
					
				}else{
					view.mOnLinesearch.setVisibility(View.GONE);
					view.ll_net_empty.setVisibility(View.VISIBLE);
					view.tv_empty_prompt.setText("很抱歉，您搜索的内容未找到");
				}
				break;
			}
		}

}
