/*
 * A LinearLayout that runs keyword searches for courses and shows the paged results in a
 * pull-to-refresh list. loadData stores the keyword, sets isPullDownToRefresh from the page number
 * and starts SearchTask2. Results come back through an OnLineSearchHandler, created on first use,
 * which edits this view's fields. Pull-down reloads page 1 and pull-up asks for the page after
 * those already held, both reusing the stored keyword.
 */
package com.zendatec.oleducation.common.view;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.adapter.OnLineSearchAdapter;
import com.zendatec.oleducation.business.task.SearchTask2;
import com.zendatec.oleducation.entity.OnlineCourseInfo;
import com.zendatec.oleducation.util.ToastUtil;

import android.os.Handler;

import java.util.List;

public class OnLineSearchView extends LinearLayout  implements AdapterView.OnItemClickListener {
	Context mContext;
	@ViewInject(R.id.lv_sumsearch)
	PullToRefreshListView mOnLinesearch;
	@ViewInject(R.id.ll_net_empty)
	LinearLayout ll_net_empty;
	@ViewInject(R.id.ll_net_error)
	LinearLayout ll_net_error;
	@ViewInject(R.id.tv_empty_prompt)
	TextView tv_empty_prompt;
	
	
	
	List<OnlineCourseInfo> onlineCourseInfolist;
	OnLineSearchAdapter mOnLineSearchAdapter;
	/**
	 * True when the pending request is for page 1; the handler then replaces onlineCourseInfolist
	 * instead of appending to it.
	 */
	boolean isPullDownToRefresh = true;
	public View rootView;
	public OnLineSearchView(Context context) {
		super(context);
		rootView = initView(context);
	}
	
	public OnLineSearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		rootView = initView(context);
	}
    final void dismissProgressDiaog(){
		
		mOnLinesearch.onRefreshComplete();
		return;
	}

    private void getInitCommentView() {
	
	mOnLinesearch.setOnRefreshListener(new OnRefreshListener2<ListView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
		{
			isPullDownToRefresh = true;
			String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			loadData(getKeyWord(), 1);
		}
		
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
		{
			isPullDownToRefresh = false;
			String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			int curpage=0;
			// Pages held, rounded up: 23 items give (23 + 9) / 10 = 3, so page 4 is requested
			// next. The 10 matches the page size passed to SearchTask2.
			int currentPage = ((onlineCourseInfolist.size() + 10 - 1) / 10);
			curpage=currentPage+1;
			loadData(getKeyWord(), curpage);
			System.out.println("kecheng88888888888888888888888888888888888888888");
		}
	});

	
}

	
	private View initView(Context context) {
		this.mContext = context;
		View view = View.inflate(mContext, R.layout.fragment_sumsearch, this);
		ViewUtils.inject(this, view);
		if (mOnLineSearchAdapter == null) {
			mOnLineSearchAdapter = new OnLineSearchAdapter(mContext);
		}
		mOnLinesearch.setAdapter(mOnLineSearchAdapter);
		getInitCommentView();
		return view;
	}
	private void showProgressDialog()
	{
		mOnLinesearch.setRefreshing();
	}
	public String getKeyWord() {
		return keyWord;
	}
	private String keyWord;
	private OnLineSearchHandler mHandlerOnLineSearch;
	@Override
	public View getRootView() {
		return 	super.getRootView();
	}
	

	public void loadData(String keyword, int curpage){
		// Nothing is requested while the view is not on screen, so the keyword and flags keep
		// their earlier values.
		if (rootView.isShown()) {
			setKeyWord(keyword);
			// Set here as well as in the pull listener, so direct calls for page 1 also replace
			// the list.
			isPullDownToRefresh = curpage == 1;
			showProgressDialog();
			// The handler is built on the first load and reused for later searches.
			if (mHandlerOnLineSearch == null) {
				mHandlerOnLineSearch = new OnLineSearchHandler(this, mContext);
			}
			System.out.println("直播加载数据");
			SearchTask2 searchTask2 = new SearchTask2(mContext, keyword, 2, 10, curpage); 
			searchTask2.execute(new Handler[]{mHandlerOnLineSearch});
		}
	}
	/*点击事件*/
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Item clicks only show the tapped position as a toast.
		ToastUtil.show(mContext, position+"");
	}
	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}
	
	
}
