/*
 * Shows the live home screen: a poster carousel and three course lists (upcoming, live now,
 * review) inside a pull-to-refresh scroll view, with a network error view and a retry button.
 * getLiveHomeData runs a LoadLiveHomeTask with one shared LiveHomeHandler. The handler ends the
 * refresh, then either calls updateLiveHomeData or reports the error according to isRefresh. Each
 * section hides itself when its list is null or empty. The "more" buttons open OnlineMoreACT with
 * online_state 1, 2 or 3, and the carousel auto-scrolls only between onResume and onPause.
 */
package com.zendatec.oleducation.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.adapter.OnLineHomeListAdapter;
import com.zendatec.oleducation.base.BaseACT;
import com.zendatec.oleducation.business.task.LoadLiveHomeTask;
import com.zendatec.oleducation.common.popup.OnLineClassifyPopupWindow;
import com.zendatec.oleducation.common.view.AutoPosterViewNew;
import com.zendatec.oleducation.entity.LiveHomeData;
import com.zendatec.oleducation.entity.PostersInfo;
import com.zendatec.oleducation.view.MyListView;

import java.util.List;

/**
 * 直播首页
 * 
 */
public class OnlineHomeACT extends BaseACT {

	/** top栏布局 */
	@ViewInject(R.id.top_center_bar_layout)
	private View mTopLayout;

	// 轮播图
	@ViewInject(R.id.mPosterView)
	AutoPosterViewNew mPosterView;

	/**
	 * Package-private so LiveHomeHandler and onRefreshListener can reach it.
	 */
	@ViewInject(R.id.sv_LiveHome)
	PullToRefreshScrollView mScrollView;

	@ViewInject(R.id.lv_trailer)
	MyListView mlvTrailer;

	@ViewInject(R.id.lv_onAir)
	MyListView mlvOnAir;

	@ViewInject(R.id.lv_review)
	MyListView mlvReview;

	/**
	 * LiveHomeHandler shows this view in place of mScrollView when a non-refresh load fails.
	 */
	@ViewInject(R.id.layout_net_error)
	View mNetErrorView;

	@ViewInject(R.id.btn_retry)
	Button mBtnRetry;

	@ViewInject(R.id.btn_trailer_more)
	Button mbtnTrailerMore;

	@ViewInject(R.id.btn_onAir_more)
	Button mbtnOnAirMore;

	@ViewInject(R.id.btn_review_more)
	Button mbtnReviewMore;

	@ViewInject(R.id.ll_trailer)
	LinearLayout mllTrailer;

	@ViewInject(R.id.ll_onAir)
	LinearLayout mllOnAir;

	@ViewInject(R.id.ll_review)
	LinearLayout mllReview;

	/**
	 * Set by LiveHomeHandler on success, just before it calls updateLiveHomeData.
	 */
	LiveHomeData mLiveHomeData;

	OnLineHomeListAdapter mTrailerListAdapter;

	OnLineHomeListAdapter mOnAirListAdapter;

	OnLineHomeListAdapter mReviewListAdapter;

	public OnLineClassifyPopupWindow onLinePopupWindow;

	@OnClick(R.id.btn_trailer_more)
	private void trailerMoreBtnClick(View v) {
		Intent intent = new Intent(OnlineHomeACT.this, OnlineMoreACT.class);
		// online_state tells OnlineMoreACT which list to show: 1 for upcoming, 2 for live now and
		// 3 for review, matching the buttons below.
		intent.putExtra("online_state", 1);
		startActivity(intent);
	}

	@OnClick(R.id.btn_onAir_more)
	private void onAirMoreBtnClick(View v) {
		Intent intent = new Intent(OnlineHomeACT.this, OnlineMoreACT.class);
		intent.putExtra("online_state", 2);
		startActivity(intent);
	}

	@OnClick(R.id.btn_review_more)
	private void reViewMoreBtnClick(View v) {
		Intent intent = new Intent(OnlineHomeACT.this, OnlineMoreACT.class);
		intent.putExtra("online_state", 3);
		startActivity(intent);
	}

	/**
	 * True only while a pull-down refresh is loading; LiveHomeHandler uses it to choose between a
	 * toast and the error view.
	 */
	boolean isRefresh = false;

	@OnClick(R.id.btn_retry)
	private void retryBtnClick(View v) {
		// A retry counts as a first load, so a second failure shows the error view again rather
		// than a toast.
		isRefresh = false;
		getLiveHomeData();
	}

	/** 点击弹出分类 */
	@OnClick(R.id.top_center_psBtn)
	private void classifyOnClick(View v) {
		// The same button toggles the category popup below the top bar.
		if (onLinePopupWindow.isShowing()) {
			onLinePopupWindow.dismiss();
		} else {
			onLinePopupWindow.showAsDropDown(mTopLayout);
		}
	}

	@OnClick(R.id.top_center_searchBtn)
	private void searchOnClick(View v) {
		// Closes an open popup before going to search.
		if (onLinePopupWindow.isShowing()) {
			onLinePopupWindow.dismiss();
		}
		Intent intent = new Intent(this, SearchNewACT.class);
		startActivity(intent);
	}

	/** 点击返回按钮 */
	@OnClick({ R.id.top_center_backBtn, R.id.tv_online_title })
	private void backOnClick(View v) {
		finish();
	}

	@Override
	public void addCurrentLayout() {
		super.addCurrentLayout();
		setContentView(R.layout.onlive_home);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {

		// A pull-down reloads the home data through onRefreshListener.
		mScrollView.setOnRefreshListener(new onRefreshListener(this));

		mTrailerListAdapter = new OnLineHomeListAdapter(this);
		mOnAirListAdapter = new OnLineHomeListAdapter(this);
		mReviewListAdapter = new OnLineHomeListAdapter(this);

		mlvReview.setFocusable(false);
		mlvTrailer.setFocusable(false);
		mlvOnAir.setFocusable(false);

		mlvTrailer.setAdapter(mTrailerListAdapter);
		mlvOnAir.setAdapter(mOnAirListAdapter);
		mlvReview.setAdapter(mReviewListAdapter);

		// Shows the refreshing state for the first load; LiveHomeHandler ends it whatever the
		// result.
		showProgressDialog();

		isRefresh = false;
		// isRefresh is cleared first so that a failed first load shows the error view.
		getLiveHomeData();

		onLinePopupWindow = new OnLineClassifyPopupWindow(OnlineHomeACT.this);
	}

	/**
	 * Ends the scroll view's refreshing state; LiveHomeHandler calls it for every handled result
	 * code.
	 */
	final void dismissProgressDiaog() {
		mScrollView.onRefreshComplete();
	}

	private void showProgressDialog() {
		mScrollView.setRefreshing();
	}

	private LiveHomeHandler mHomeHandler;

	final void getLiveHomeData() {
		// The handler is created once and reused for every load.
		if (mHomeHandler == null)
			mHomeHandler = new LiveHomeHandler(this, this);
		// Each call starts a new task, which receives the shared handler as its execute argument.
		new LoadLiveHomeTask(this).execute(mHomeHandler);
	}

	/** 轮播图是否滚动 */
	private boolean isPosterScroll = false;

	/**
	 * If posters is null, returns without changing visibility. Otherwise shows the carousel, sets
	 * the data, then restores scrolling from isPosterScroll, so data that arrives while the screen
	 * is paused does not start scrolling.
	 */
	private void displayPosters(List<PostersInfo> posters) {
		if (null == posters) {
			return;
		}
		mPosterView.setVisibility(View.VISIBLE);
		mPosterView.setData(posters);
		if (isPosterScroll) {
			mPosterView.startAutoScroll();
		} else {
			mPosterView.stopAutoScroll();
		}
	}

	/**
	 * Reads mLiveHomeData, which LiveHomeHandler sets to the same object it passes as data; if it
	 * is null, nothing changes.
	 */
	final void updateLiveHomeData(LiveHomeData data) {
		if (mLiveHomeData != null) {
			// No posters, or an empty list, hides the carousel.
			if (mLiveHomeData.getLivePostersInfos() == null
					|| mLiveHomeData.getLivePostersInfos().size() == 0)
				mPosterView.setVisibility(View.GONE);
			else {
				displayPosters(mLiveHomeData.getLivePostersInfos());
			}

			// Every section follows the same rule: hide it when its list is null or empty,
			// otherwise show it and hand the list to its adapter.
			if (mLiveHomeData.getLiveTrailerInfos() == null
					|| mLiveHomeData.getLiveTrailerInfos().size() <= 0) {
				mllTrailer.setVisibility(View.GONE);
			} else {
				mllTrailer.setVisibility(View.VISIBLE);
				mTrailerListAdapter.updateCourseList(mLiveHomeData
						.getLiveTrailerInfos());
			}

			if (mLiveHomeData.getLiveOnAirInfos() == null
					|| mLiveHomeData.getLiveOnAirInfos().size() <= 0) {
				mllOnAir.setVisibility(View.GONE);
			} else {
				mllOnAir.setVisibility(View.VISIBLE);
				mOnAirListAdapter.updateCourseList(mLiveHomeData
						.getLiveOnAirInfos());
			}

			if (mLiveHomeData.getLiveReviewInfos() == null
					|| mLiveHomeData.getLiveReviewInfos().size() <= 0) {
				mllReview.setVisibility(View.GONE);
			} else {
				mllReview.setVisibility(View.VISIBLE);
				mReviewListAdapter.updateCourseList(mLiveHomeData
						.getLiveReviewInfos());
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Scrolling always stops when the screen leaves the foreground.
		updateTimerState(false, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Scrolling restarts on every resume, including the first.
		updateTimerState(true, true);
	}

	private void startTimer() {
		isPosterScroll = true;
		mPosterView.startAutoScroll();// 开启自动滚动
	}

	private void stopTimer() {
		isPosterScroll = false;
		mPosterView.stopAutoScroll();
	}

	/**
	 * The carousel scrolls only when both active and isAuto are true; for example (true, false)
	 * and (false, true) both stop it.
	 */
	public void updateTimerState(boolean active, boolean isAuto) {
		if (active) {
			if (isAuto) {
				startTimer();
			} else {
				stopTimer();
			}
		} else {
			stopTimer();
		}
	}
}
