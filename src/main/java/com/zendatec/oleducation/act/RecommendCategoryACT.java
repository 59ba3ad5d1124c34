/*
 * Holds the flow shared by the two recommendation screens. Subclasses pass layout ids, a title,
 * the result code of their category task, a poster type and the poster result code, and supply
 * cached, save, show and load. onCreate shows the cached categories and, for poster type 2, the
 * cached teacher posters, then starts a refresh. onRefresh starts the category task and
 * LoadPosters on one handler. RecommendHandler tells the answers apart only by comparing msg.what
 * with mResultCode and mPosterCode, so those two codes must differ from each other and from
 * 100003, 100005 and 100006.
 */
package com.zendatec.oleducation.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.base.BaseACT;
import com.zendatec.oleducation.business.task.LoadPosters;
import com.zendatec.oleducation.common.view.AutoPosterView;
import com.zendatec.oleducation.db.CacheListStore;
import com.zendatec.oleducation.entity.PostersInfo;
import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.util.ToastUtil;

import java.util.List;

/**
 * The recommendations of each top category, a title and a grid each: the cached ones, then those
 * the server sends with resultCode (cached in turn). Above them the posters of posterType (1 the
 * course screen's, not cached; 2 the teacher screen's, cached as teacher posters), shown as the
 * home page does.
 */
abstract class RecommendCategoryACT<T> extends BaseACT implements PullToRefreshBase.OnRefreshListener<ScrollView> {

	@ViewInject(R.id.tv_top_title)
	TextView mTitle;

	@ViewInject(R.id.recommend_posterscreen)
	AutoPosterView mPosterView;

	PullToRefreshScrollView mScrollView;
	LinearLayout mContent;

	CacheListStore mCache;
	private RecommendHandler<T> mHandler;
	/**
	 * Set once by the subclass constructor; for example, the course screen passes 100013 as
	 * mResultCode and 100010 as mPosterCode.
	 */
	private final int mLayout, mScrollId, mContentId, mResultCode, mPosterType, mPosterCode;
	private final String mTitleText;

	RecommendCategoryACT(int layout, int scrollId, int contentId, String title, int resultCode, int posterType,
			int posterCode) {
		mLayout = layout;
		mScrollId = scrollId;
		mContentId = contentId;
		mTitleText = title;
		mResultCode = resultCode;
		mPosterType = posterType;
		mPosterCode = posterCode;
	}

	@Override
	public void addCurrentLayout() {
		setContentView(mLayout);
		// These views are looked up here rather than injected because their ids come from the
		// subclass; onCreate uses them right after super.onCreate, so they must be set by then.
		mScrollView = (PullToRefreshScrollView) findViewById(mScrollId);
		mContent = (LinearLayout) findViewById(mContentId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTitle.setText(mTitleText);
		mCache = new CacheListStore(this);
		// A null cache skips the first show, and the content stays empty until the server answers.
		List<T> cached = cached();
		if (cached != null) {
			show(cached);
		}
		// Only type 2 has a poster cache, so type 1 starts with no posters until LoadPosters
		// answers.
		List<PostersInfo> posters = mPosterType == 2 ? mCache.getPosterTeachers() : null;
		if (posters != null && posters.size() > 0) {
			mPosterView.setData(posters);
		}
		// The handler is created before setRefreshing because onRefresh hands mHandler to both
		// tasks.
		mHandler = new RecommendHandler<T>(this, instance);
		mScrollView.setOnRefreshListener(this);
		// setRefreshing calls onRefresh, which asks the server.
		mScrollView.setRefreshing();
	}

	abstract List<T> cached();

	abstract void save(List<T> categories);

	abstract void show(List<T> categories);

	/** Starts the task that sends the categories with resultCode. */
	abstract void load(Handler handler);

	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Both tasks answer the same handler, in either order.
		load(mHandler);
		new LoadPosters(getApplicationContext(), mPosterType).execute(mHandler);
	}

	@OnClick(R.id.iv_top_back_btn)
	public void onBackClick(View view) {
		finish();
	}

	@SuppressLint("HandlerLeak")
	static class RecommendHandler<T> extends BaseHandler {
		final RecommendCategoryACT<T> act;

		RecommendHandler(RecommendCategoryACT<T> act, Context context) {
			super(context);
			this.act = act;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// This runs for every message, so the pull indicator stops at the first answer,
			// whichever task sends it.
			act.mScrollView.onRefreshComplete();
			if (msg.what == act.mResultCode) {
				List<T> categories = (List<T>) msg.obj;
				// A null or empty server list leaves the cached rows on screen and the cache
				// unchanged.
				if (categories != null && !categories.isEmpty()) {
					// The list is saved before it is shown, so cached() returns it on the next
					// launch.
					act.save(categories);
					act.show(categories);
				}
			} else if (msg.what == act.mPosterCode) {
				List<PostersInfo> posters = (List<PostersInfo>) msg.obj;
				if (posters != null && posters.size() > 0) {
					// Only teacher posters (type 2) are cached, which matches the read in
					// onCreate.
					if (act.mPosterType == 2) {
						act.mCache.savePosterTeachers(posters);
					}
					act.mPosterView.setData(posters);
				}
			} else if (msg.what == 100003) {
				ToastUtil.show(act, "网络连接失败，请检测网络！");
			} else if (msg.what == 100005 || msg.what == 100006) {
				ToastUtil.show(act, "其他错误");
			}
		}
	}
}
