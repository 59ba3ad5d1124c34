/*
 * Shows a paged, pull-to-refresh list of courses for one classify id, requested with course status
 * 1 and ten rows per page. A pull gesture, the retry button or the first call of initLoadData
 * starts a query through QueryByClassifyIdTask, which replies to mHandler. The handler fills the
 * adapter, switches between the list, empty and network-error views, and enables pull-up only
 * while more pages remain. mCurPageNO and isDownToRefresh are shared between the refresh listener
 * and the handler: the listener sets the flag before each query, and the handler reads it to
 * decide whether to replace or append rows.
 */
package com.zendatec.oleducation.common.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.adapter.OnLineCourseListAdapter;
import com.zendatec.oleducation.business.entity.ResponseQueryByClassifyId;
import com.zendatec.oleducation.business.task.QueryByClassifyIdTask;
import com.zendatec.oleducation.entity.OnlineCourseInfo;
import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播预告
 */
public class OnLineTrailerView extends LinearLayout {


	/**
	 * Page size sent with every query and also used to derive the page count from the returned
	 * total.
	 */
	private static final int SHOW_NUM = 10;

	@ViewInject(R.id.lv_liveTrailer)
	PullToRefreshListView mListView;

	@ViewInject(R.id.btn_reLoad)
	private Button mBtnRetry;

	@ViewInject(R.id.errorPrompt_comment_id)
	private View mNetErrorView;

	@ViewInject(R.id.ll_empty_prompt)
	private View mEmptyView;

	@ViewInject(R.id.me_tv_emptyPrompt)
	private TextView mtvEmptyPrompt;

	OnLineCourseListAdapter mAdapter;

	/**
	 * Collects every page received since the last pull-down, and the adapter is given this whole
	 * list after each successful reply.
	 */
	List<OnlineCourseInfo> mTrailerInfos;

	Context mContext;

	/**
	 * Layout-inflation constructor; mClassifyId stays 0 here, since only the other constructor
	 * sets it.
	 */
	public OnLineTrailerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	// 分类ID
	private int mClassifyId;

	public OnLineTrailerView(Context context, int classifyid) {
		super(context);
		this.mClassifyId = classifyid;
		initView(context);
	}

	private void initView(Context context) {
		mContext = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflates into this view itself, so the injected fields refer to children of this
		// LinearLayout; injection must come before setAdapter because mListView is only assigned
		// by it.
		View view = inflater.inflate(R.layout.av_trailer, this);
		ViewUtils.inject(this, view);

		mAdapter = new OnLineCourseListAdapter(context);

		mListView.setAdapter(mAdapter);

		mTrailerInfos = new ArrayList<OnlineCourseInfo>();

		mListView.setOnRefreshListener(new OnRefreshListener());

	}

	class OnRefreshListener implements
			OnRefreshListener2<ListView> {
		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {

			String label = DateUtils.formatDateTime(mContext
							.getApplicationContext(), System
							.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);

			refreshView.getLoadingLayoutProxy()
					.setLastUpdatedLabel(label);

			// Marks the query as a reload so the handler clears the rows and resets to page 1
			// before appending.
			isDownToRefresh = true;
			// 根据条件重新查询当前页面
			queryCourses(1);
		}

		@Override
		public void onPullUpToRefresh(
				PullToRefreshBase<ListView> refreshView) {

			// Appends instead: loadData asks for mCurPageNO, which the handler has already
			// advanced past the last page received.
			isDownToRefresh = false;
			// 加载下一页数据
			loadData();
		}
	}

	/**
	 * Shows the refresh indicator, then requests the current page; mHandler closes the indicator
	 * when any reply arrives.
	 */
	final void loadData() {
		showProgressDialog();
		queryCourses(mCurPageNO);
	}

	/**
	 * Next page to request, starting at 1; the handler increments it after each non-empty page.
	 */
	int mCurPageNO = 1;

	boolean isDownToRefresh = false;

	// 去向服务端请求数据
	final void queryCourses(int curPageNO) {

		// 跳转到查询课程接口
		new QueryByClassifyIdTask(this.mContext, this.mClassifyId,
				1 /* 课程状态（0:全部；1:未开始；2:进行中） */, SHOW_NUM, curPageNO)
				.execute(new Handler[] { mHandler });

	}

	public void showProgressDialog() {
		mListView.setRefreshing();
	}

	final void dismissProgressDiaog() {
		mListView.onRefreshComplete();
	}

	/**
	 * Retry from the error view requests mCurPageNO again, which after a first-page failure is
	 * still 1.
	 */
	@OnClick(value = { R.id.btn_reLoad })
	private void retryOnClick(View view) {
		loadData();
	}

	/**
	 * Each flag shows or hides one of the three areas on its own, and every caller here passes
	 * exactly one true.
	 */
	final void setShowView(boolean isError, boolean isEmpty,
			boolean isResponseSuccess) {

		if (isError) {

			mNetErrorView.setVisibility(View.VISIBLE);
		} else {

			mNetErrorView.setVisibility(View.GONE);
		}

		if (isEmpty) {

			mEmptyView.setVisibility(View.VISIBLE);
		} else {

			mEmptyView.setVisibility(View.GONE);
		}

		if (isResponseSuccess) {

			mListView.setVisibility(View.VISIBLE);
		} else {

			mListView.setVisibility(View.GONE);
		}
	}

	private boolean isInitLoadData = false;

	/**
	 * Loads the first page only once per view, so later calls do nothing and reloading relies on
	 * the pull gestures or the retry button.
	 */
	public void initLoadData() {

		if (!isInitLoadData) {
			// 首次加载数据
			loadData();
			isInitLoadData = true;
		}
	}

	/**
	 * Callback that receives the three counts from each successful reply, in the order of the
	 * response getters countofforcast, countofprocessing and countofrec.
	 */
	public interface UpdateView {
		public void UpdateText(int count1, int count2, int count3);

	}

	UpdateView mUpdateView;

	public void setUpdateTrailerContent(UpdateView view) {

		mUpdateView = view;
	}

	public BaseHandler mHandler = new BaseHandler(mContext) {

		@Override
		public void handleMessage(Message msg) {
			// The refresh indicator is closed for every message, whether success, failure or an
			// unhandled code.
			dismissProgressDiaog();

			switch (msg.what) {

			// 定义从服务端返回的内容
			case 100109:

				ResponseQueryByClassifyId response = (ResponseQueryByClassifyId) msg.obj;

				// 回调页面更新配置内容
				mUpdateView.UpdateText(response.getCountofforcast(),
						response.getCountofprocessing(),
						response.getCountofrec());

				// An empty page hides the list and shows the empty prompt even if earlier pages
				// were shown, and it returns before super.handleMessage without advancing
				// mCurPageNO.
				if (response.getCourselist() == null
						|| response.getCourselist().size() == 0) {
					// 如果返回的数据为空，显示相应的内容
					setShowView(false, true, false);
					// 数据为空时不再交给父类处理
					return;

				} else {
					// 显示列表数据
					setShowView(false, false, true);

					// Ceiling division of the forecast count by the page size; for example, 23
					// courses gives (23 + 9) / 10 = 3 pages.
					int totalPageCount = (response.getCountofforcast()
							+ SHOW_NUM - 1)
							/ SHOW_NUM;

					if (isDownToRefresh) {
						// 如果是下滑更新数据，则先清缓存
						mTrailerInfos.clear();
						mCurPageNO = 1;
					}

					// 将当前返回的数据放在一个地方
					mTrailerInfos.addAll(response.getCourselist());

					mAdapter.updateCourseList(mTrailerInfos);

					// 判断是否是最后一页
					if (totalPageCount == mCurPageNO) {

						// On the last page only pull-down stays enabled; with 23 courses this
						// happens when mCurPageNO is 3.
						mListView
								.setMode(Mode.PULL_FROM_START);
					} else {

						mListView.setMode(Mode.BOTH);
					}

					// Advanced after the last-page check, so after a pull-down reset it becomes 2
					// and the next pull-up asks for page 2.
					mCurPageNO = mCurPageNO + 1;

				}

				break;

			// 请求失败
			case 100003:
			case 100005:
			case 100006:

				// A failed pull-down only shows a toast and leaves the current rows and views as
				// they are.
				if (isDownToRefresh) {
					// 如果下拉更新的时候，异常数据提示
					ToastUtil.show(mContext, mContext
							.getString(R.string.network_abnormal));
				} else {
					// 如果是第一页

					if (mCurPageNO == 1) {

						// 显示网络错误视图
						setShowView(true, false, false);

					} else {

						// A failed later page keeps the list visible and only shows a toast;
						// mCurPageNO is unchanged, so the next pull-up asks for the same page
						// again.
						ToastUtil.show(mContext, mContext
								.getString(R.string.unknowerror));
					}
				}

				break;
			}

			// Reached on success with rows and on the failure codes, because the empty branch
			// above returns first.
			super.handleMessage(msg);

		};
	};

}
