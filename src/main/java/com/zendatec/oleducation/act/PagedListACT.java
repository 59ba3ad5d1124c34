package com.zendatec.oleducation.act;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.base.BaseACT;
import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled pull-to-refresh list loaded PAGE_SIZE items a page: pulling down loads page 1 anew,
 * pulling up the next one. The tasks answer mHandler: failures are shown here, the rest goes to
 * onResult.
 */
abstract class PagedListACT<T> extends BaseACT implements PullToRefreshBase.OnRefreshListener2<ListView> {

	static final int PAGE_SIZE = 10;

	@ViewInject(R.id.tv_top_title)
	TextView mTitle;

	@ViewInject(R.id.tv_empty_prompt)
	TextView mEmpty;

	PullToRefreshListView mListView;
	final List<T> mItems = new ArrayList<T>();
	BaseAdapter mAdapter;
	final ResultHandler mHandler = new ResultHandler(this);
	boolean mPullDown = true;
	private final int mLayout, mListId;

	PagedListACT(int layout, int listId) {
		mLayout = layout;
		mListId = listId;
	}

	@Override
	public void addCurrentLayout() {
		setContentView(mLayout);
		mListView = (PullToRefreshListView) findViewById(mListId);
	}

	/** Starts the task that loads page (from 1) for mHandler. */
	abstract void load(int page);

	/** A task's answer other than a failure. */
	abstract void onResult(Message msg);

	/** The text shown when a task fails (100005, 100006). */
	String failure(Message msg) {
		return msg.obj == null ? "其他错误" : msg.obj.toString();
	}

	/** True when a user is logged in; otherwise asks for a login and opens the login screen. */
	final boolean loggedIn() {
		if (OnlineEducationApplication.mApplication.getUserInfo() != null) {
			return true;
		}
		ToastUtil.show(this, "亲,请先登录");
		startActivity(new Intent(this, LoginACT.class));
		return false;
	}

	/** Shows adapter's rows and loads page 1 (setRefreshing calls onPullDownToRefresh). */
	final void startList(BaseAdapter adapter) {
		mAdapter = adapter;
		mListView.setAdapter(adapter);
		mListView.setOnRefreshListener(this);
		mListView.setRefreshing();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		mPullDown = true;
		load(1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		mPullDown = false;
		load(mItems.size() / PAGE_SIZE + 1);
	}

	/** total is the server's count, or -1 when unknown (then a full page means there may be more). */
	final void showPage(List<? extends T> page, int total) {
		mListView.onRefreshComplete();
		if (mPullDown) {
			mItems.clear();
		}
		if (page != null) {
			mItems.addAll(page);
		}
		mAdapter.notifyDataSetChanged();
		mEmpty.setVisibility(mItems.isEmpty() ? View.VISIBLE : View.GONE);
		boolean more = total >= 0 ? total > mItems.size() : page != null && page.size() >= PAGE_SIZE;
		mListView.setMode(more ? Mode.BOTH : Mode.PULL_FROM_START);
	}

	@OnClick(R.id.iv_top_back_btn)
	public void onBackClick(View view) {
		finish();
	}

	/** The rows of mItems. */
	abstract class ItemAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mItems.size();
		}

		@Override
		public Object getItem(int position) {
			return mItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
	}

	@SuppressLint("HandlerLeak")
	static class ResultHandler extends BaseHandler {
		final PagedListACT<?> act;

		ResultHandler(PagedListACT<?> act) {
			super(act);
			this.act = act;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100003:
				act.mListView.onRefreshComplete();
				ToastUtil.show(act, "网络连接失败，请检测网络！");
				break;
			case 100005:
			case 100006:
				act.mListView.onRefreshComplete();
				ToastUtil.show(act, act.failure(msg));
				break;
			default:
				act.onResult(msg);
				break;
			}
		}
	}
}
