/*
 * A LinearLayout that shows a paged list of courses for one classify id, with an error panel and
 * an empty panel beside it. loadData and OnLineOnAirRefreshListener start QueryByClassifyIdTask,
 * which reports back through mHandler. The handler stops the spinner and then shows an error
 * state, or appends the page, pushes the three counts to mUpdateView and decides whether pull-up
 * stays enabled. mCurPageNO and isDownToRefresh are shared with the listener. setUpdateOnAirView
 * must be called before the first result arrives, because the handler uses mUpdateView directly.
 */
package com.zendatec.oleducation.common.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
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

public class OnLineOnAirView extends LinearLayout {
	@ViewInject(R.id.listview_onair)
	PullToRefreshListView mListView;
	
	//无数据显示view
	@ViewInject(R.id.ll_empty)
	private View mEmptyView;
	@ViewInject(R.id.tv_empty_prompt)
	private TextView mtvEmptyPrompt;
	//网络异常显示
	@ViewInject(R.id.layout_net_error)
	private View mNetErrorView;
	
	
	@ViewInject(R.id.btn_retry)
	private Button mBtnRetry;
	
	OnLineTrailerView.UpdateView mUpdateView;
	
	OnLineCourseListAdapter mAdapter;
	List<OnlineCourseInfo> mOnAirInfos;
	/**
	 * Next page to request. It starts at 1 and goes up after each non-empty result, so a value of
	 * 1 tells the handler that nothing has loaded yet.
	 */
	int mCurPageNO = 1;
	/**
	 * True while a pull-down refresh is pending; the handler then clears the list and restarts
	 * paging from 1.
	 */
	boolean isDownToRefresh = false;
	
	Context mContext;
	private int mClassifyId;
	private final static int SHOW_NUM = 10;
	public OnLineOnAirView(Context context,int classifyId) 
	{
		super(context);
		this.mClassifyId = classifyId;
		initView(context);
	}
	public OnLineOnAirView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		initView(context);
	}
	private void initView(Context context) 
	{
		this.mContext = context;
		LayoutInflater mInflater = LayoutInflater.from(mContext);
		View viewLayout = mInflater.inflate(R.layout.fragment_onair, this);
		// Runs after inflating, because mListView and the other injected fields stay null until
		// xUtils fills them from this layout.
		ViewUtils.inject(this, viewLayout);
		mAdapter = new OnLineCourseListAdapter(context);
		mListView.setAdapter(mAdapter);
		mOnAirInfos = new ArrayList<OnlineCourseInfo>();
		mListView.setOnRefreshListener(new OnLineOnAirRefreshListener(this));
	}
	final void dismissProgressDiaog() {
		mListView.onRefreshComplete();
		return;
	}
	final void loadData() {
		showProgressDialog();
		queryCourses(mCurPageNO);
	}
	final void queryCourses(int curPage) {
		
		QueryByClassifyIdTask task = new QueryByClassifyIdTask(mContext, mClassifyId, 2, SHOW_NUM, curPage);
		task.execute(new Handler[]{mHandler});
	}
	
	
	@OnClick({R.id.btn_retry, R.id.layout_net_error})
	private void retryOnClick(View v) {
		loadData();
	}
	
	
	
	
	
	public BaseHandler mHandler = new BaseHandler(mContext) {
		public void handleMessage(Message msg) {
			dismissProgressDiaog();
			switch (msg.what) {
			//请求失败
			case 100003:
			case 100005:
			case 100006:
				// For a failed request, a pull-down only shows a toast and keeps the current list.
				// Otherwise the full error panel appears only when no page has loaded yet, and
				// later pages get a toast instead.
				if(isDownToRefresh){
					
					ToastUtil.show(mContext, mContext.getString(R.string.pull_list_fail));
				}else {
					if (mCurPageNO == 1) {
						setShowView(true, false, false);
					} else {
						ToastUtil.show(mContext, mContext.getString(R.string.getdataerror));
					}
				}
				break;
			//查询结果
			case 100109:
				
				ResponseQueryByClassifyId response = (ResponseQueryByClassifyId)msg.obj;
				mUpdateView.UpdateText(response.getCountofforcast(), response.getCountofprocessing(), response.getCountofrec());
				// An empty or missing list shows the empty panel and returns early, which skips
				// super.handleMessage and leaves mCurPageNO unchanged.
				if (response.getCourselist() != null && response.getCourselist().size() != 0) {
					setShowView(false, false, true);
					// Ceiling division over the processing count: 23 courses with SHOW_NUM 10 give
					// (23 + 9) / 10 = 3 pages.
					int totalPage = (response.getCountofprocessing() + SHOW_NUM - 1) / SHOW_NUM;
					if(isDownToRefresh){
						mOnAirInfos.clear();
						mCurPageNO = 1;
					}
					mOnAirInfos.addAll(response.getCourselist());
					mAdapter.updateCourseList(mOnAirInfos);
					// With 3 pages, loading page 3 makes mCurPageNO equal 3, so only pull-down
					// remains, and the counter then moves to 4.
					if (totalPage == mCurPageNO) {
						mListView.setMode(Mode.PULL_FROM_START);
					} else {
						mListView.setMode(Mode.BOTH);
					}
					mCurPageNO ++;
				} else {
					setShowView(false, true, false);
					return;
				}
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	
	final void setShowView(boolean showErrorView, boolean showEmptyView, boolean showListView) {
		if(showErrorView) {
			mNetErrorView.setVisibility(View.VISIBLE);
		} else {
			mNetErrorView.setVisibility(View.GONE);
		}
		if(showEmptyView) {
			mEmptyView.setVisibility(View.VISIBLE);
		} else {
			mEmptyView.setVisibility(View.GONE);
		}
		if (showListView) {
			mListView.setVisibility(View.VISIBLE);
		} else {
			mListView.setVisibility(View.GONE);
		}
			
	}
	
	private boolean isInitLoadData = false;
	public void initLoadData(){
		
		// Makes the first load run once per view; later loads come from pulls or retry.
		if (!isInitLoadData) {
			loadData();
			isInitLoadData = true;
		}
	}
	public void setUpdateOnAirView(OnLineTrailerView.UpdateView updateView) {
		this.mUpdateView = updateView;
	}
	public void showProgressDialog()
	{
		mListView.setRefreshing();
	}
	 
}
