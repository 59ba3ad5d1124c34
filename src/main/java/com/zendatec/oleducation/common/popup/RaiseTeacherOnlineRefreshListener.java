/*
 * Pull handlers for the online list of RaiseTeacherPopupwindow. A pull down refreshes from page 1
 * and updates the last-updated label. A pull up asks for the page after those already held, at ten
 * teachers per page.
 */
package com.zendatec.oleducation.common.popup;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

/**
 * 
 * CLass:RaiseTeacherOnlineRefreshListener
 * Description:在线教师下拉刷新监听器<br/>
 */
class RaiseTeacherOnlineRefreshListener implements
		OnRefreshListener2<ListView> {

	final RaiseTeacherPopupwindow popupwindow;

	RaiseTeacherOnlineRefreshListener(RaiseTeacherPopupwindow popupwindow) {
		this.popupwindow = popupwindow;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The header's last-updated text is set to the current date and time, abbreviated.
		String label = DateUtils.formatDateTime(popupwindow.context,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		popupwindow.loadOnline(1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page count rounds up: 11 teachers gives (11+9)/10 = 2, so page 3 is requested.
		// onlineTeachers must be non-null at this point.
		int pageCount = (popupwindow.onlineTeachers.size() + 10 - 1) / 10;
		popupwindow.loadOnline(pageCount + 1);
	}
}
