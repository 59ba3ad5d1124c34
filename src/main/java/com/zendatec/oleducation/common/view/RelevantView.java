/*
 * Base of the "related" pages. getView inflates the page, injects its views and creates the
 * adapter, so it has to run before load, clearData or any result. load shows a progress dialog and
 * starts the subclass task with mCourseId. RelevantHandler dismisses the dialog for every message
 * and then shows the items, the empty prompt or the network error. mItems is the one list that the
 * adapters read.
 */
package com.zendatec.oleducation.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.view.MyProgressBarDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * "相关" page of a detail screen: the items related to the current one (mCourseId), or an empty
 * prompt, or the network error layout with a retry button. Not drawn itself: getView() inflates
 * the page.
 */
abstract class RelevantView<T> extends View {
	Context mContext;
	/**
	 * Read by load on each call, so a changed id takes effect on the next load.
	 */
	int mCourseId;
	/** True until the related items of the current one have loaded. */
	boolean isInit = true;
	/**
	 * Final and refilled in place, so an adapter keeps reading the same list.
	 */
	final List<T> mItems = new ArrayList<T>();
	BaseAdapter mAdapter;
	private final int mLayout;
	private MyProgressBarDialog mProgressDialog;

	@ViewInject(R.id.lv_relevant)
	ListView mListView;
	@ViewInject(R.id.tv_relevant_empty)
	View mEmptyView;
	@ViewInject(R.id.ll_relevant_net_error)
	View mNetErrorView;

	/**
	 * Created once in the constructor; every load reports to this handler.
	 */
	private final Handler mHandler;

	RelevantView(Context context, int courseId, int layout) {
		super(context);
		mContext = context;
		mCourseId = courseId;
		mLayout = layout;
		mHandler = new RelevantHandler<T>(this, context);
	}

	@SuppressLint("InflateParams")
	public View getView() {
		// Inflated without a parent, so the caller attaches it; injection binds the fields and the
		// retry click.
		View view = LayoutInflater.from(mContext).inflate(mLayout, null);
		ViewUtils.inject(this, view);
		// Each call to getView creates a new adapter for the new list view.
		mAdapter = newAdapter();
		mListView.setAdapter(mAdapter);
		return view;
	}

	/** The adapter of the page, showing mItems. */
	abstract BaseAdapter newAdapter();

	/** The task that sends the items related to courseId with 100017. */
	abstract AsyncTask<Handler, ?, ?> newTask(Context context, int courseId);

	public boolean isInit() {
		return isInit;
	}

	public void clearData() {
		// Resets isInit so the next check sees that this page needs loading again; it uses
		// mAdapter, so getView has to have run.
		isInit = true;
		mItems.clear();
		mAdapter.notifyDataSetChanged();
	}

	final void load() {
		if (mProgressDialog == null) {
			mProgressDialog = new MyProgressBarDialog(mContext);
		}
		mProgressDialog.show();
		// The task receives the application context, while the dialog uses the view's own context.
		newTask(OnlineEducationApplication.mApplication.getApplicationContext(), mCourseId)
				.execute(new Handler[] { mHandler });
	}

	@OnClick(R.id.btn_relevant_retry)
	public void onRetryClick(View v) {
		load();
	}

	final void showItems(List<T> items) {
		mItems.clear();
		// A null list is treated as empty and shows the empty prompt; isInit becomes false in both
		// cases.
		if (items != null) {
			mItems.addAll(items);
		}
		isInit = false;
		mAdapter.notifyDataSetChanged();
		mNetErrorView.setVisibility(View.GONE);
		mListView.setVisibility(mItems.isEmpty() ? View.GONE : View.VISIBLE);
		mEmptyView.setVisibility(mItems.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/**
	 * mItems and isInit stay as they were, so a retry replaces the old items only when a new
	 * result arrives.
	 */
	final void showNetError() {
		mListView.setVisibility(View.GONE);
		mEmptyView.setVisibility(View.GONE);
		mNetErrorView.setVisibility(View.VISIBLE);
	}

	final void dismissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	@SuppressLint("HandlerLeak")
	static class RelevantHandler<T> extends BaseHandler {
		final RelevantView<T> view;

		RelevantHandler(RelevantView<T> view, Context context) {
			super(context);
			this.view = view;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Dismissed for every message, including codes that the switch ignores.
			view.dismissProgressDialog();
			switch (msg.what) {
			case 100017:
				// The cast is unchecked, so the subclass task has to send a List of T with 100017.
				view.showItems((List<T>) msg.obj);
				break;
			case 100003:
			case 100005:
			case 100006:
				view.showNetError();
				break;
			default:
				break;
			}
		}
	}
}
