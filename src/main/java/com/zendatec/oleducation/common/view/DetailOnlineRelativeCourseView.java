/*
 * Drives a paged, pull-to-refresh list of courses related to one course, and passes tapped items
 * to an UpdateOnlineCourseInfo listener. getView inflates the layout, injects the widgets, and
 * creates the empty list, the adapter and the gesture and retry listeners. Every load then goes
 * through getRelatedCourses, which sends the current mPageNo to an OnlineRelatedCourseTask whose
 * result arrives in mHandle. mPageNo moves before each request and is rolled back when a pull-up
 * fails. The shared pullDown flag tells the handler whether to replace or append the items.
 */
package com.zendatec.oleducation.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.adapter.DetailOnlineRelativeCourseAdapter;
import com.zendatec.oleducation.business.entity.ResponseOnlineRelatedCourseInfo;
import com.zendatec.oleducation.business.task.OnlineRelatedCourseTask;
import com.zendatec.oleducation.entity.OnlineCourseInfo;
import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class DetailOnlineRelativeCourseView extends View {
	Context mContext;

	@ViewInject(R.id.ptrlvLiveTelecast)
	PullToRefreshListView mPullToRefreshListView;// 视频列表!

	@ViewInject(R.id.btn_refresh)
	private Button mbtnClickRetry;

	@ViewInject(R.id.ll_net_load)
	private View mviewLoad;

	@ViewInject(R.id.inc_page_error)
	View mviewNetError;

	@ViewInject(R.id.inc_page_empty)
	View mviewNetEmpty;

	/** 数据项!* */
	List<OnlineCourseInfo> mLiveTelecastLists;

	private LayoutInflater inflater;

	/**
	 * Lets firstLoadData act only once; setFirstLoadData(true) arms it again.
	 */
	private boolean isFirstLoadData = true;

	DetailOnlineRelativeCourseAdapter mDetailOnlineRelativeCourseAdapter;

	/**
	 * Sent with every request as the page size.
	 */
	private static final int SHOWNUM = 10;// 相关课程每页的数量
	int mPageNo = 1;// 当前页!
	boolean pullDown = true;// 下拉

	int mCourseId;// 当前课程Id

	/**
	 * Receives the related course at the tapped position.
	 */
	public interface UpdateOnlineCourseInfo {
		void updateOnlineCourse(OnlineCourseInfo onlineCourseInfo);
	}

	private UpdateOnlineCourseInfo mUpdateOnlineCourseInfo;

	public DetailOnlineRelativeCourseView(Context context) {
		super(context);
		init(context);
	}

	public DetailOnlineRelativeCourseView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public DetailOnlineRelativeCourseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * 处理相关课程请求的结果.
	 */
	@SuppressLint("HandlerLeak")
	private BaseHandler mHandle = new BaseHandler(mContext) {
		@Override
		public void handleMessage(Message msg) {
			// Stops the spinner first, for every message.
			dismissProgressDiaog();
			super.handleMessage(msg);
			switch (msg.what) {
			case 100003:
			case 100005:
			case 100006:
				// 异常・等待重新请求!
				if (pullDown) {
					mviewNetError.setVisibility(View.VISIBLE);
				} else {
					mPageNo--;
					ToastUtil.show(mContext, "获取相关数据失败");
				}
				break;
			// 请求成功
			case 100017:
				mviewNetError.setVisibility(View.GONE);
				mviewNetEmpty.setVisibility(View.GONE);
				ResponseOnlineRelatedCourseInfo mResponseRelevantActivitysInfo = (ResponseOnlineRelatedCourseInfo) msg.obj;
				// 判断异常的情况
				List<OnlineCourseInfo> relatedCourseList = mResponseRelevantActivitysInfo
						.getCoursedirlist();
				// A missing list counts as an error and offers the retry button.
				if (relatedCourseList == null) {
					// 暂无数据・等待重新加载!
					mviewNetError.setVisibility(View.VISIBLE);
				} else if (relatedCourseList.size() <= 0) {
					// An empty page after a pull-up leaves the current items and the refresh mode
					// as they are.
					if (pullDown) {
						mviewNetEmpty.setVisibility(View.VISIBLE);
					}
				} else {// 异常情况结束!
					if (pullDown) {// 下拉刷新需要清数据
						mLiveTelecastLists.clear();
					}
					mLiveTelecastLists.addAll(relatedCourseList);
					mDetailOnlineRelativeCourseAdapter
							.update(mLiveTelecastLists);
					// 是否可以上拉刷新!
					if (mResponseRelevantActivitysInfo.isHaveNext()) {
						mPullToRefreshListView.setMode(Mode.BOTH);
					} else {
						mPullToRefreshListView.setMode(Mode.PULL_FROM_START);
					}
				}
				break;
			}
		}
	};

	public void init(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(context);

	}

	final void dismissProgressDiaog() {
		mPullToRefreshListView.onRefreshComplete();
	}

	private void getInitCommentView() {
		// The list is created here; the handler only clears it or appends to it, and refreshes the
		// adapter through update.
		mLiveTelecastLists = new ArrayList<OnlineCourseInfo>();
		mDetailOnlineRelativeCourseAdapter = new DetailOnlineRelativeCourseAdapter(
				mContext, mLiveTelecastLists);
		mPullToRefreshListView.setAdapter(mDetailOnlineRelativeCourseAdapter);
		// 初始化下拉刷新
		mPullToRefreshListView
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(mContext,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// 下拉刷新!
						pullDown = true;
						// Restarts from page 1, keeping the course id from the last request or
						// from setCourseId.
						showProgressDialog();
						mPageNo = 1;
						getRelatedCourses(mCourseId);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						pullDown = false;
						showProgressDialog();
						// The page is advanced before the request; the handler steps it back if
						// the request fails.
						mPageNo++;
						getRelatedCourses(mCourseId);
					}
				});

		mbtnClickRetry.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Leaves mPageNo and pullDown unchanged, so the request that failed is sent again.
				showProgressDialog();
				getRelatedCourses(mCourseId);
			}
		});
	}

	final void showProgressDialog() {
		mPullToRefreshListView.setRefreshing();
	}

	public void firstLoadData() {
		if (isFirstLoadData) {
			// Empties the list, allows only pull-down and starts the spinner; no request is sent
			// from here.
			if(mLiveTelecastLists!=null){
			mLiveTelecastLists.clear();
			mDetailOnlineRelativeCourseAdapter.update(mLiveTelecastLists);
			}
			mPullToRefreshListView.setMode(Mode.PULL_FROM_START);
			showProgressDialog();
			isFirstLoadData = false;
		}
	}

	/**
	 * 相关课程
	 */
	public void getRelatedCourses(int courseId) {
		// The page comes from mPageNo, not from a parameter, so callers set it first; the id is
		// kept for the gestures and the retry button.
		this.mCourseId = courseId;
		mviewNetError.setVisibility(View.GONE);
		new OnlineRelatedCourseTask(
				OnlineEducationApplication.mApplication
						.getApplicationContext(), courseId, SHOWNUM, mPageNo)
				.execute(mHandle);
	}

	/**
	 * Must run before any method that touches the injected widgets; each call builds a fresh list
	 * and adapter.
	 */
	public View getView() {
		View contentView = inflater.inflate(
				R.layout.detail_online_relative_course_view, null);
		ViewUtils.inject(this, contentView);
		getInitCommentView();// 初始化listView
		return contentView;
	}

	@OnItemClick(R.id.ptrlvLiveTelecast)
	public void onRelevantItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// ViewUtils.inject binds this method to the list's item clicks; taps do nothing until
		// setOnUpdateOnlineCourseInfo supplies a listener.
		if (mUpdateOnlineCourseInfo != null) {
			mUpdateOnlineCourseInfo.updateOnlineCourse(
					(OnlineCourseInfo) parent.getItemAtPosition(position));
		}
	}

	public void setCourseId(int courseId) {
		mCourseId = courseId;
	}

	public void setFirstLoadData(boolean isFirstLoadData) {
		this.isFirstLoadData = isFirstLoadData;
	}

	public void setOnUpdateOnlineCourseInfo(UpdateOnlineCourseInfo listener) {
		this.mUpdateOnlineCourseInfo = listener;
	}
}
