/*
 * Handles pull-to-refresh gestures on the live home scroll view. A pull-down stamps the current
 * date and time as the last-updated label, marks the load as a refresh, and reloads the home data.
 * A pull-up does nothing.
 */
package com.zendatec.oleducation.act;

import android.text.format.DateUtils;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class onRefreshListener implements OnRefreshListener2<ScrollView> {
	final OnlineHomeACT activity;

	onRefreshListener(OnlineHomeACT activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// The date and time are shown with abbreviated month and weekday names in the device's
		// locale format.
		String label = DateUtils.formatDateTime(
				activity.getApplicationContext(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Set before the reload so a failed refresh keeps the current content and shows only a
		// toast.
		activity.isRefresh = true;
		activity.getLiveHomeData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
	}
}
