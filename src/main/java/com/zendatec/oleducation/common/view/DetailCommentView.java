/*
 * Builds and drives the comment tab of a course detail screen: a pull-to-refresh comment list,
 * panels for an empty result and for retrying, and a button that opens the comment-sending popup.
 * getView inflates the layout, injects the widgets and sets up the list and adapter, so it must
 * come before getCommentLists, pull or clearData. Each load runs a CommentListTask with the
 * current course and media ids. The task hands its result to mHandle, which writes the returned
 * page into mCommentLists and toggles the panels. The popup reports a sent comment through
 * updatUi, which is passed on to the ViewSendCommit listener.
 */
package com.zendatec.oleducation.common.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.adapter.CommentAdapter;
import com.zendatec.oleducation.adapter.CommentAdapter.SendCommentListener;
import com.zendatec.oleducation.business.entity.ResponseCommentListInfo;
import com.zendatec.oleducation.business.task.CommentListTask;
import com.zendatec.oleducation.common.popup.SendCommentPopupWindow_course;
import com.zendatec.oleducation.common.popup.UiUpdateCallback;
import com.zendatec.oleducation.entity.Comment;
import com.zendatec.oleducation.entity.Courseware;
import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class DetailCommentView extends View implements UiUpdateCallback {
	@ViewInject(R.id.btn_commit_comment_course)
	Button mbtn_commit;

	@ViewInject(R.id.ll_net_error)
	View mll_net_error;

	@ViewInject(R.id.btn_click_retry)
	Button mbtn_click_retry;

	@ViewInject(R.id.lv_comment_list)
	PullToRefreshListView mlvComment;
	@ViewInject(R.id.tv_empty_prompt)
	TextView tv_empty_prompt;
	@ViewInject(R.id.ll_net_empty)
	View mll_net_empty;
	@ViewInject(R.id.img)
	ImageView mimg;

	private LayoutInflater inflater;
	CommentAdapter mCommentAdapter;
	List<Comment> mCommentLists;// 从网络上获取的评论集合
	ResponseCommentListInfo mResponseCommentListInfo;// 返回的评论集合实体类
	@ViewInject(R.id.ll_comment)
	LinearLayout mll_comment;
	boolean isInit = true;// 是否还未成功加载过评论
	Context mContext;
	SendCommentBtnListener mSendCommentBtnListener;
	private Courseware courseware;// 课件
	private int mCurrentCourseId;// 课程id
	private int mCurrentMediaId;
	private int mediaid;
	private ViewSendCommit viewSendCommit;
	/**
	 * Receives the task results for this view; each message updates the fields above through
	 * CommentHandler.
	 */
	private BaseHandler mHandle = new CommentHandler(this, mContext);
	private ListView mListView;

	public DetailCommentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DetailCommentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public DetailCommentView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Ends the refreshing header that showProgressDialog starts; the handler calls this for every
	 * message.
	 */
	final void dismissProgressDiaog() {

		mlvComment.onRefreshComplete();
	}

	private void getInitCommentView() {
		// The context must be an Activity, because the next line casts it to register the inner
		// list for a context menu.
		mListView=mlvComment.getRefreshableView();
		((Activity) mContext).registerForContextMenu(mListView);
		mlvComment.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(mContext,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// A pull-down always reloads page 1; the handler then clears the old list because
				// the header is showing.
				pull(1);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// 每页10条，计算已加载的页数后请求下一页
				int start = ((mCommentLists.size() + 10) - 1) / 10;
				// Example: with 25 comments loaded, start is (25 + 9) / 10 = 3 and page 4 is
				// requested; with 20 loaded, start is 2 and page 3 follows.
				getCommentLists(start + 1);
			}
		});
		mCommentAdapter = new CommentAdapter(mContext, mCommentLists,
				new SendCommentListener() {

					@Override
					public void sendComment(int commentID, String content,
							Button button) {
						// Without a SendCommentBtnListener the reply is dropped and no message is
						// shown.
						if (mSendCommentBtnListener != null) {
							int network = NetworkUtils.getNetworkType(mContext);
							// A network type of -1 stops the send with a short toast instead of
							// calling the listener.
							if (network == -1) {
								Toast.makeText(mContext, "当前网络不可用,请稍后重试",
										Toast.LENGTH_SHORT).show();
								return;
							} else {
								mSendCommentBtnListener.sendComment(commentID,
										content, button);
							}

						}
					}
				});// 创建appter，并且向它传入context和评论数据
		mListView.setAdapter(mCommentAdapter);
	}

	private void init(Context context) {
		this.mContext = context;
		this.inflater = LayoutInflater.from(context);
		// The list is created here, before getView, so the adapter built there and the handler
		// both work on this one instance.
		mCommentLists = new ArrayList<Comment>();
	}

	@OnClick({ R.id.btn_commit_comment_course })
	public void btn_commitOnClick(View view) {
		// The popup receives the course and media ids as they stand at the moment of the click.
		SendCommentPopupWindow_course sendCommentPopupWindow_course = new SendCommentPopupWindow_course(
				mContext, mCurrentCourseId, mCurrentMediaId);
		sendCommentPopupWindow_course.showAtLocation(mll_comment, Gravity.BOTTOM, 0, 0);
		sendCommentPopupWindow_course.setUiUpdateCallback(this);
	}

	public void clearData() {
		// Marks the view as not yet loaded and empties the shared list in place, so the adapter's
		// reference stays valid.
		isInit = true; 
		mCommentLists.clear();
		mCommentAdapter.notifyDataSetChanged();
	}

	public void getCommentLists(int page) {
		showProgressDialog();
		mlvComment.setVisibility(View.VISIBLE);
		mll_net_error.setVisibility(View.GONE);
		((AnimationDrawable) mimg.getBackground()).start();
		pull(page);
	}

	@SuppressLint("InflateParams")
	public View getView() {
		View view = inflater.inflate(R.layout.fragment_course_comment, null);
		ViewUtils.inject(this, view);
		getInitCommentView();
		// Starts with pull-down only; the handler turns on pull-up once the total exceeds what is
		// loaded.
		mlvComment.setMode(Mode.PULL_FROM_START);
		return view;
	}
	
	public boolean isInit() {
		return isInit;
	}

	public void pull(int page) {
		// With a media id of 0 no request is sent, and only the refresh animation is ended.
		if (mCurrentMediaId != 0 && mCurrentMediaId != 0) {
			new CommentListTask(OnlineEducationApplication.mApplication
					.getApplicationContext(), this.mCurrentCourseId,
					this.mCurrentMediaId, page).execute(mHandle);
		}else{
			dismissProgressDiaog();
		}
	}

	public void setCourseIDAndMediaId(int courseid, int mediaid) {
		this.mCurrentCourseId = courseid;
		this.mCurrentMediaId = mediaid;
	}

	@SuppressLint("UseValueOf")
	public void setCourseware(Courseware courseware) {
		// Only the course id changes; the media id set earlier is kept.
		mCurrentCourseId = new Integer(courseware.getCourseid());
		this.courseware = courseware;
	}

	public void setInit(boolean isInit) {
		this.isInit = isInit;
	}

	public void setOnSendCommentBtnListener(
			SendCommentBtnListener listener) {
		this.mSendCommentBtnListener = listener;
	}

	public void setOnViewSendCommit(ViewSendCommit viewSendCommit) {
		this.viewSendCommit = viewSendCommit;
	}

	public void showProgressDialog() {
		mlvComment.setRefreshing();
	}

	@Override
	public void updatUi() {
		if (viewSendCommit != null) {
			viewSendCommit.updatUi();
		}

	}

	public interface SendCommentBtnListener {
		public void sendComment(int commentID,String content,Button button);
	}

	/**
	 * 发表评论之后进行更新UI的接口
	 */
	public interface ViewSendCommit {
		public void updatUi();
	}
}
