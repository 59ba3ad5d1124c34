/*
 * Turns list pull gestures into OnLineOnAirView queries: pulling down stamps the header with the
 * current time and reloads page 1, and pulling up loads the view's next page.
 */
package com.zendatec.oleducation.common.view;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

//下拉刷新事件处理监听事件
class OnLineOnAirRefreshListener implements OnRefreshListener2<ListView>
{
	OnLineOnAirView view;
	OnLineOnAirRefreshListener(OnLineOnAirView view){
		this.view = view;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		String label = DateUtils.formatDateTime(view.mContext.getApplicationContext(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Set before querying so that, when the results arrive, the view's handler replaces its
		// list and resets paging instead of appending.
		view.isDownToRefresh = true;
		view.queryCourses(1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		view.isDownToRefresh = false;
		view.loadData();
	}
}
