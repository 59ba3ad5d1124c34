/*
 * Drives a paged, pull-to-refresh list of comments for one course. getView inflates the layout,
 * injects the widgets and wires the refresh gestures. Every load then goes through pull, which
 * starts a LoadOnlineComments task whose result arrives in mHandle. The handler grows or replaces
 * mCommentLists according to the shared pullDown flag, and uses setShowView to show exactly one of
 * three panels: the error panel with its retry button, the list, or the empty prompt.
 * mCurrentPageNo is the last page merged into the list. getView must run before the other public
 * methods, because every injected widget is null until then.
 */
package com.zendatec.oleducation.common.view;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.adapter.CommentExAdapter;
import com.zendatec.oleducation.business.entity.ResponseOnlineComments;
import com.zendatec.oleducation.business.task.LoadOnlineComments;
import com.zendatec.oleducation.entity.Comment;
import com.zendatec.oleducation.util.BaseHandler;

import java.util.ArrayList;
import java.util.List;

public class DetailOnlineCommentExView extends View {

	@ViewInject(R.id.ptrlvComment)
	PullToRefreshListView mptrlvComment;// 评论列表!

	@ViewInject(R.id.tvEmptyPrompt)
	TextView mtvEmptyPrompt;// 空项

	@ViewInject(R.id.btn_click_retry)
	Button mbtn_click_retry;// 错误

	@ViewInject(R.id.ll_net_error)
	View mll_net_error;

	/**
	 * Built in getView around mCommentLists, which is still null at that point; the handler later
	 * passes it the real list through update.
	 */
	CommentExAdapter commentExAdapter;

	/** 数据项!* */
	List<Comment> mCommentLists;

	private ListView mListView;// 评论列表视图
	Context mContext;
	private int mCurrentCourseId;

	/**
	 * Reset to 1 by a pull-down, and advanced only when a pulled-up page actually arrives.
	 */
	int mCurrentPageNo = 1;// 当前页!
	ResponseOnlineComments mResponseCommentListInfo;// 请求・数据!

	@ViewInject(R.id.inc_page_empty)
	private View mviewNetEmpty;

	private LayoutInflater inflater;

	/**
	 * Shared by the gestures and the handler: true makes a successful load replace the list and a
	 * failure show the error panel; false appends, and a failure keeps the loaded comments.
	 */
	boolean pullDown = true;// 下拉

	/**
	 * 处理评论请求的结果.
	 */
	private BaseHandler mHandle = new BaseHandler(mContext) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Ends the header spinner for every message, whether success or failure.
			dismissProgressDiaog();
			switch (msg.what) {
			// 请求失败或网络异常
			case 100003:
			case 100005:
			case 100006:
				// A failure of a pull-down or of the first load swaps in the error view with a
				// retry button. A failed pull-up only stops the spinner, so the comments already
				// loaded stay on screen.
				if (pullDown || mCommentLists == null) {
					setShowView(true, false, false);

					// 点击进行重新请求数据!
					mbtn_click_retry.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// The retry counts as a pull-down, so its result replaces the list. It
							// re-requests mCurrentPageNo, which a failed pull-down has already
							// reset to 1.
							pullDown = true;
							getCommentLists(mCurrentPageNo);
						}
					});
				} else {
					mptrlvComment.onRefreshComplete();
				}
				break;
			// 请求成功
			case 100103:
				mptrlvComment.onRefreshComplete();
				mResponseCommentListInfo = (ResponseOnlineComments) msg.obj;
				// 请求到的数据为空的情况!
				if (mResponseCommentListInfo == null) {
					// A null result is handled like a failure and shows the error panel.
					setShowView(true, false, false);
				} else if (mResponseCommentListInfo.getCommentlist() == null
						|| mResponseCommentListInfo.getCommentlist().size() == 0) {
					// 暂无评论!
					setShowView(false, false, true);
					mtvEmptyPrompt.setText("当前课程暂无评论");
				} else {
					setShowView(false, true, false);
					// 首次加载时创建列表
					if (mCommentLists == null) {
						// The list exists only after the first non-empty page; getCommentLists(0)
						// relies on this to tell whether anything was loaded.
						mCommentLists = new ArrayList<Comment>();
					}
					// 如果是下拉刷新需要清设
					if (pullDown) {
						mCommentLists.clear();
					} else {// 上拉刷新页数增加
						// The counter moves only here, after the page arrived. Example: with page
						// 2 shown, a pull-up requests 3 and this sets the counter to 3; if that
						// request fails, it stays 2 and the next pull-up asks for 3 again.
						mCurrentPageNo++;
					}
					for (Comment commentInfo : mResponseCommentListInfo
							.getCommentlist()) {
						mCommentLists.add(commentInfo);
					}
					commentExAdapter.update(mCommentLists);
					// 是否可以上拉刷新!
					if (mResponseCommentListInfo.isHasNext()) {
						// Pull-up is offered only while the response reports a next page.
						mptrlvComment.setMode(Mode.BOTH);
					} else {
						mptrlvComment.setMode(Mode.PULL_FROM_START);
					}
				}
				break;

			default:
				break;
			}
		}
	};

	public DetailOnlineCommentExView(Context context) {
		super(context);
		init(context);
	}

	public DetailOnlineCommentExView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public DetailOnlineCommentExView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	final void dismissProgressDiaog() {
		mptrlvComment.onRefreshComplete();
	}

	private void getInitCommentView() {
		// Registering the context menu casts the context, so this object must be built with an
		// Activity context or a ClassCastException is thrown.
		mListView = mptrlvComment.getRefreshableView();
		((Activity) mContext).registerForContextMenu(mListView);
		// 初始化下拉刷新
		mptrlvComment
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
						// Pull-down bypasses getCommentLists and always restarts from page 1; the
						// handler then clears the list before adding the new page.
						mCurrentPageNo = 1;
						pull(mCurrentPageNo);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Requests the page after the last loaded one without changing the
						// counter.
						pullDown = false;
						// 上拉刷新!
						getCommentLists(mCurrentPageNo + 1);
					}
				});
	}

	private void init(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 请求评论列表!
	 * 
	 * @param pageNo
	 */
	public void getCommentLists(int pageNo) {
		// Page 0 means load only if nothing is loaded yet. Example: a first getCommentLists(0)
		// loads page 1; once comments are loaded, getCommentLists(0) returns at once.
		if (pageNo == 0) {
			if (mCommentLists == null)
				pageNo = 1;
			else
				return;

		}
		showProgressDialog();
		// Shows the list and hides the error panel before the request, so the spinner is visible
		// while the request runs.
		mptrlvComment.setVisibility(View.VISIBLE);
		mll_net_error.setVisibility(View.GONE);
		pull(pageNo);
	}

	public View getView() {
		// Each call inflates a new layout and re-injects the fields, so this object drives the
		// view from the latest call.
		View contentView = inflater.inflate(
				R.layout.detail_online_comment_view, null);
		ViewUtils.inject(this, contentView);
		getInitCommentView();
		commentExAdapter = new CommentExAdapter(mContext, mCommentLists);
		mListView.setAdapter(commentExAdapter);
		mptrlvComment.setMode(Mode.PULL_FROM_START);
		return contentView;
	}

	/**
	 * 业务调用函数
	 * 
	 * @param pageNO
	 */
	public void pull(int pageNO) {
		// The result comes back only through mHandle, tagged with the course id set by
		// setCourseID.
		new LoadOnlineComments(OnlineEducationApplication.mApplication
				.getApplicationContext(), mCurrentCourseId, pageNO)
				.execute(mHandle);
	}

	/**
	 * 设置课程ID
	 * 
	 * @param onlineCourseID
	 */
	public void setCourseID(int onlineCourseID) {
		mCurrentCourseId = onlineCourseID;
	}

	/**
	 * 设置当前页数
	 * 
	 * @param pageNo
	 */
	public void setCurrentPageNo(int pageNo) {
		mCurrentPageNo = pageNo;
	}

	public void setPullDown(boolean pullDown) {
		this.pullDown = pullDown;
		if (pullDown) {
			// Clearing keeps the list non-null, so a later getCommentLists(0) returns without a
			// request; the page counter is left as it is.
			if(mCommentLists!=null){
			mCommentLists.clear();
			commentExAdapter.update(mCommentLists);
			}
			mptrlvComment.setMode(Mode.PULL_FROM_START);
		}
	}

	/**
	 * 切换错误、列表、空视图的显示
	 */
	public void setShowView(boolean netErrorShow, boolean netSuccessShow,
			boolean netEmptyShow) {
		// Each flag drives one panel on its own; every call from the handler passes exactly one
		// true.
		if (netErrorShow) {
			mll_net_error.setVisibility(View.VISIBLE);
		} else {
			mll_net_error.setVisibility(View.GONE);
		}
		if (netSuccessShow) {
			mptrlvComment.setVisibility(View.VISIBLE);
		} else {
			mptrlvComment.setVisibility(View.GONE);
		}
		if (netEmptyShow) {
			mviewNetEmpty.setVisibility(View.VISIBLE);
		} else {
			mviewNetEmpty.setVisibility(View.GONE);
		}
	}

	public void showProgressDialog() {
		// Starts the header spinner of the pull-to-refresh list; no dialog is shown.
		mptrlvComment.setRefreshing();
	}

}
