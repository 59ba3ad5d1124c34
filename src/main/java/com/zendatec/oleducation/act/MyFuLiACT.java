/*
 * Shows the user's prizes in a pull-to-refresh grid, loaded 10 per page by LoadFuliTask. Pulling
 * down asks for page 1, and pulling up asks for the page after the items already held. Results
 * come back in MyHandleMyFuLi, which replaces the list on a pull-down and adds to it on a pull-up,
 * then turns pull-up on or off by comparing the server total with the number of loaded items.
 */
package com.zendatec.oleducation.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.adapter.MyFuliAdapter;
import com.zendatec.oleducation.base.BaseACT;
import com.zendatec.oleducation.business.entity.ResponseMyFuli;
import com.zendatec.oleducation.business.task.LoadFuliTask;
import com.zendatec.oleducation.entity.Prize;
import com.zendatec.oleducation.util.BaseHandler;

import java.util.ArrayList;
import java.util.List;

public class MyFuLiACT extends BaseACT {
	/**
	 * Created on the first getMyFuli call and reused by every later page request.
	 */
	private com.zendatec.oleducation.act.MyFuLiACT.MyHandleMyFuLi myHandleMyFuLi;
	@ViewInject(R.id.gv_myfuli)
	PullToRefreshGridView gv_myfuli;
	/**
	 * This list is shared with fuliAdapter. The handler changes it in place and then notifies the
	 * adapter.
	 */
	List<Prize> mListmyFuli;
	MyFuliAdapter fuliAdapter;
	@ViewInject(2131493353)
	TextView mtvEdit;
	@ViewInject(R.id.btn_back)
	ImageView btn_back;

	@Override
	public void addCurrentLayout() {
		super.addCurrentLayout();
		setContentView(2130903093);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();

	}

	/**
	 * 初始化视图
	 */
	private void initView() {

		// The refresh listener is registered before showProgressDialog puts the grid into the
		// refreshing state.
		getInitCommentView();
		showProgressDialog();
		mListmyFuli = new ArrayList<Prize>();
		fuliAdapter = new MyFuliAdapter(instance, mListmyFuli);
		gv_myfuli.setAdapter(fuliAdapter);
	}

	private void showProgressDialog() {
		gv_myfuli.setRefreshing();
	}

	final void dismissProgressDiaog() {
		gv_myfuli.onRefreshComplete();
	}

	/*
	 * 获取初始化控件
	 */
	private void getInitCommentView() {
		gv_myfuli.setOnRefreshListener(new OnRefreshListener2<GridView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				String label = DateUtils.formatDateTime(instance, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				getMyFuli(1);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				String label = DateUtils.formatDateTime(instance, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// This rounds up to whole pages of 10. For example, 20 loaded items make pageCount
				// 2, so page 3 is requested.
				int pageCount = (mListmyFuli.size() + 10 - 1) / 10;
				getMyFuli(pageCount + 1);
			}
		});
	}

	public void getMyFuli(int page) {
		if (myHandleMyFuLi == null) {
			myHandleMyFuLi = new MyHandleMyFuLi(this, instance);
		}
		// The page size of 10 here must match the divisor used in onPullUpToRefresh.
		new LoadFuliTask(OnlineEducationApplication.mApplication.getApplicationContext(), OnlineEducationApplication.mApplication.getUseId(), 10, page).execute(myHandleMyFuLi);
	}

	@SuppressLint("HandlerLeak")
	class MyHandleMyFuLi extends BaseHandler {
		private final MyFuLiACT activity;

		public MyHandleMyFuLi(MyFuLiACT act, Context context) {
			super(context);
			this.activity = act;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The refresh animation ends for every result code, so a failed request does not leave
			// the grid spinning.
			dismissProgressDiaog();
			switch (msg.what) {

			case 100005:
				Toast.makeText(instance, "其他错误", Toast.LENGTH_LONG).show();
				break;

			case 100006:
				Toast.makeText(instance, "其他错误", Toast.LENGTH_LONG).show();
				break;
			case 100037:
				// prize list loaded
				ResponseMyFuli mFuli = (ResponseMyFuli) msg.obj;
				if (mFuli != null) {
					List<Prize> list = mFuli.getPrizelist();
					// The header showing means a pull-down refresh, so the old items are cleared
					// and page 1 replaces them. For a pull-up the new page is added to what is
					// already loaded.
					if (activity.gv_myfuli.isHeaderShown()) { // 下拉刷新就清空集合
						activity.mListmyFuli.clear();
					} else if (activity.gv_myfuli.isFooterShown()) { // 上拉加载就addall
					}
					if (list != null && list.size() > 0) {
						activity.mListmyFuli.addAll(list);
					}
					activity.fuliAdapter.notifyDataSetChanged();

					// Example: a total of 23 with 20 loaded switches to BOTH so more can be pulled
					// up. Once all 23 are loaded, only pull-down stays enabled.
					if (mFuli.getTotal() > activity.mListmyFuli.size()) {
						activity.gv_myfuli.setMode(Mode.BOTH);
					} else {
						activity.gv_myfuli.setMode(Mode.PULL_FROM_START);
					}
				}
			}
		}

	}

	/**
	 * 单击返回
	 * @param view
	 */
	@OnClick({R.id.btn_back,R.id.btn_title})
	public void onClick(View view) {
		// Both the back button and the title close the screen.
		finish();
	}

}
