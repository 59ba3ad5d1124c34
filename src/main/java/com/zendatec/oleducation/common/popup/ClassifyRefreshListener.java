/*
 * Refreshes the classify popup when its scroll view is pulled. The listener sets the last-updated
 * label to the current date and time and calls loadClassify. ClassifyHandler2 calls stopRefreshing
 * on each message it handles.
 */
package com.zendatec.oleducation.common.popup;

import android.text.format.DateUtils;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

/**
 * 
 * CLass:ClassifyRefreshListener
 * Description:分类下拉刷新监听器<br/>
 */
class ClassifyRefreshListener implements OnRefreshListener<ScrollView> {

	final RaiseClassifyPopupwindow popupwindow;
	
	
	ClassifyRefreshListener(RaiseClassifyPopupwindow popupwindow) {
		this.popupwindow = popupwindow;
	}


	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		String label = DateUtils.formatDateTime(popupwindow.context,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		popupwindow.loadClassify();
	}
}
