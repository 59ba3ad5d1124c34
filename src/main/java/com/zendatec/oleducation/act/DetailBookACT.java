/*
 * Shows one book-type courseware and drives every action on it: sign-up (free or paid),
 * collecting, downloading, online reading, sharing, comments and related courses. The courseware
 * first comes from the launching intent and is then replaced by the server copy, which
 * MyCourseHandler stores in responseCoursewareInfo and courseware. Most buttons read those two
 * fields, so they assume that load has finished. Background tasks report back through Handler
 * subclasses, and download progress arrives through a UICallBack attached to tasks in the bound
 * DownloadService. The download button's tag holds a state from 0 to 3, set by setDownloadDisplay,
 * which both labels the button and chooses what a click does.
 */
package com.zendatec.oleducation.act;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.analytics.agent.EventAgent;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zendatec.oleducation.AppChannel;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.adapter.DetailCoursePagerAdapter;
import com.zendatec.oleducation.base.BaseACT;
import com.zendatec.oleducation.base.DownloadServiceConnection;
import com.zendatec.oleducation.business.entity.BaseResponse;
import com.zendatec.oleducation.business.entity.ResponseCoursewareInfo;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.task.BaseResponseTask;
import com.zendatec.oleducation.business.task.ClassOperationTask;
import com.zendatec.oleducation.business.task.CourseFreeSignUpTask;
import com.zendatec.oleducation.business.task.CoursewareInfoTask;
import com.zendatec.oleducation.cache.CacheBook;
import com.zendatec.oleducation.cache.TaskInfo;
import com.zendatec.oleducation.common.view.DetailCommentView;
import com.zendatec.oleducation.common.view.DetailDescWareView;
import com.zendatec.oleducation.common.view.WareDetailRelevantView;
import com.zendatec.oleducation.db.CacheBookDao;
import com.zendatec.oleducation.db.DownloadTaskDao;
import com.zendatec.oleducation.down.DownloadService;
import com.zendatec.oleducation.down.DownloadTask;
import com.zendatec.oleducation.down.OnlineReadRequest;
import com.zendatec.oleducation.entity.Addpreorder;
import com.zendatec.oleducation.entity.Courseware;
import com.zendatec.oleducation.entity.MediaInfo;
import com.zendatec.oleducation.reader.ReaderLauncher;
import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.util.LogUtil;
import com.zendatec.oleducation.util.NetworkUtils;
import com.zendatec.oleducation.util.NumberUtil;
import com.zendatec.oleducation.util.ScreenUtil;
import com.zendatec.oleducation.util.ToastUtil;
import com.zendatec.oleducation.view.MyProgressBarDialog;
import com.zendatec.oleducation.view.PayPopupWindow;
import com.vcread.android.reader.mainfile.Reader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DetailBookACT extends BaseACT implements View.OnClickListener,
		DetailCommentView.SendCommentBtnListener,
		DetailCommentView.ViewSendCommit,
		WareDetailRelevantView.UpdateCourseware,
		PayPopupWindow.ApiPayStateListener {

	/**
	 * Filled from the annotated ids by xUtils view injection; package-private so the listener and
	 * handler classes in this package can use them.
	 */
	@ViewInject(R.id.ll_deatil_book)
	LinearLayout ll_deatil_book;

	@ViewInject(R.id.rl_immediately_sign_up_foot)
	View rl_immediately_sign_up_foot;

	@ViewInject(R.id.name)
	TextView detail_name;

	@ViewInject(R.id.detail_user_name)
	TextView detail_user_name;

	@ViewInject(R.id.categorynames)
	TextView book_categorynames;

	@ViewInject(R.id.rl_image)
	ImageView mrlImage;

	@ViewInject(R.id.detail_score_ratingBar)
	RatingBar detail_score_ratingBar;

	@ViewInject(R.id.detail_score_tv)
	TextView detail_score_tv;

	@ViewInject(R.id.earning_num)
	TextView mlearning_num;

	@ViewInject(R.id.btn_download_reader)
	Button mBtnDownloadReader;

	@ViewInject(R.id.btn_reader)
	Button mBtnReader;

	@ViewInject(R.id.btn_detail_collect)
	ImageView btn_collect;

	@ViewInject(R.id.course_detail_radioGroup)
	RadioGroup mRadioGroup;

	@ViewInject(R.id.rb_implementer_des)
	RadioButton rbDes;

	@ViewInject(R.id.rb_implementer_related)
	RadioButton rbRelated;

	@ViewInject(R.id.rb_implementer_comment)
	RadioButton rbComment;

	@ViewInject(R.id.course_detail_vp)
	ViewPager mViewPager;

	@ViewInject(R.id.improvs_course_icon)
	ImageView mivCourseIcon;

	@ViewInject(R.id.btn_back)
	ImageView mBack;

	@ViewInject(R.id.tv_title)
	TextView mtvTitle;

	@ViewInject(R.id.btn_question)
	ImageView mbtnQuestion;

	@ViewInject(R.id.btn_share)
	ImageView mbtnShare;


	@ViewInject(R.id.detail_sigup)
	Button sigup;

	@ViewInject(R.id.detail_free)
	ImageView free;

	@ViewInject(R.id.detail_price)
	TextView price;

	/**
	 * Created on the first free sign-up and reused afterwards.
	 */
	private FreeSigUpHandler freeSigUpHandler;

	Reader reader = new Reader();

	/**
	 * Order matters: index 0 is description, 1 is related and 2 is comment, the same order as the
	 * pages added in initShowData, so a tab index is also a page index.
	 */
	List<RadioButton> radioButtonList;

	/**
	 * Null until MyCourseHandler handles a successful course load; the sign-up, collect, download
	 * and reader clicks all read it.
	 */
	ResponseCoursewareInfo responseCoursewareInfo;

	/**
	 * Local copy of the favourite flag; collectHandler flips it after a successful call and
	 * setFavourited paints the icon from it.
	 */
	boolean isFavorited;

	Courseware courseware = null;

	private MyCommentHandler mSendCommentHandle = new MyCommentHandler(this,
			instance);

	private MyCourseHandler mHandle = new MyCourseHandler(this, instance);

	DetailCommentView mDetailCommentView;

	DetailDescWareView mDetailDescView;

	private WareDetailRelevantView mWareDetailRelevantView;

	/**
	 * Left edge, in pixels, that the tab indicator animates from on the next tab change; updated
	 * by CheckedChangeListener.
	 */
	float currentCheckedRadioButtonLeft;

	/**
	 * One tab width in pixels, set in initView.
	 */
	int defualtW;

	/**
	 * First media item of the loaded courseware; comments are sent and fetched for its media id.
	 */
	MediaInfo mCurrentMediaInfo;

	/**
	 * Makes the comment page show its loading dialog only on the first visit.
	 */
	private boolean isFirst = true;

	/**
	 * Set when the user asks to read online; OnlineReaderHandle opens the book only while it is
	 * true.
	 */
	boolean isReader = false;

	private CourseFreeSignUpTask freeBookSigUpAsy;

	private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	private List<View> mViewLists;

	private DisplayImageOptions options;

	private MyProgressBarDialog progressDialog;

	private boolean mboCanDownLoad = false;

	/**
	 * Handles the collect or uncollect result and always closes the progress dialog first. On code
	 * 100111 with a "success" description, the icon, responseCoursewareInfo and isFavorited are
	 * all flipped together from the old isFavorited value, so they stay in agreement. Code 100005
	 * shows a network toast.
	 */
	private BaseHandler collectHandler = new BaseHandler(this) {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			dismissProgressDiaog();
			switch (msg.what) {
			case 100111:
				BaseResponse obj2 = (BaseResponse) msg.obj;
				if (obj2.getDesc().equals("success")) {
					if (isFavorited) {
						ToastUtil.showToast(instance, "取消收藏成功");
						btn_collect.setImageResource(R.drawable.collection);
						responseCoursewareInfo.setFavourited(false);
						isFavorited = false;
						setFavourited();
					} else {
						ToastUtil.showToast(instance, "收藏成功");
						btn_collect
								.setImageResource(R.drawable.collection_pressed);
						responseCoursewareInfo.setFavourited(true);
						isFavorited = true;
						setFavourited();
					}
				} else {
					ToastUtil.showToast(instance, "操作失败");
				}
				break;
			case 100005:
				ToastUtil.showToast(instance, "网络连接失败");
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Request codes passed to the login screen, so that onActivityResult can resume the action
	 * that needed a login.
	 */
	private static int BOOK_LOGIN_COLLECTED = 20151117;
	private static final int BOOK_LOGIN_SIGUP = 20151111;

	private UICallBack mUICallBack;

	TaskInfo mTaskInfo;

	private OnlineReaderHandle mOnlineReaderHandle;
	/**
	 * Receives the local "COURSE_ACTION" broadcast, which carries an "online_pay" result: 0 marks
	 * the sign-up as done, 1 reports failure, and any other value only re-enables the sign-up
	 * button. It is registered in onCreate and removed in onDestroy.
	 */
	private  BroadcastReceiver mWeiXinBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("COURSE_ACTION")) {
				int status = (int) intent.getExtras().get("online_pay");
				sigup.setClickable(true);
				switch (status) {
				case 0:
					signUpResult(true);
					break;
				case 1:
					signUpResult(false);
					break;
				default:
					break;

				}

			}
		}
	};

	/**
	 * Queues a download of the first media item and binds its progress to this screen. The task
	 * must be added before the lookup at the end, because the UICallBack is attached to the
	 * DownloadTask that the service keeps under that media id; without it the button label would
	 * not follow progress.
	 */
	private void addDownloadTask() {
		mTaskInfo = new TaskInfo();
		mTaskInfo.setUserName(courseware.getUsername());
		mTaskInfo.setCourseID(courseware.getMedialist().get(0).getMediaid());
		mTaskInfo.setName(courseware.getMedialist().get(0).getName());
		mTaskInfo.setUrl(courseware.getMedialist().get(0).getResourceurl());
		LogUtil.debug("PopupDownloadItem RUL:", courseware.getMedialist().get(0)
				.getResourceurl());
		mTaskInfo.setIconUrl(courseware.getIconurl());
		mTaskInfo.setType(courseware.getMedialist().get(0).getType());
		downloadService.addTask(mTaskInfo);
		Toast.makeText(getApplicationContext(), "已加入下载队列", Toast.LENGTH_SHORT)
				.show();
		// One UICallBack is shared by every task this screen watches.
		if (this.mUICallBack == null) {
			this.mUICallBack = new UICallBack(this);
		}
		downloadService.getTaskMap().get(courseware.getMedialist().get(0).getMediaid())
				.setCallBack(this.mUICallBack);
	}

	/**
	 * Uses toggleSoftInput with hide flags, so its effect depends on the keyboard's current state.
	 */
	public static void closeBoard(Context context) {
		InputMethodManager m = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		m.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY,
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Needs a logged-in user; otherwise it opens LoginACT for result with BOOK_LOGIN_COLLECTED,
	 * and onActivityResult calls this method again after login. With a user, it sends mark 2 to
	 * remove an existing favourite and 1 to add one.
	 */
	private void collectorOrcanlecollect() {
		if (OnlineEducationApplication.mApplication.user == null) {
			ToastUtil.showToast(instance, "您还没有登录哦");
			ToastUtil.startForResult(DetailBookACT.this, LoginACT.class,
					BOOK_LOGIN_COLLECTED, null);
		} else {
			if (responseCoursewareInfo.isFavourited()) {
				collectOrCancelCollect(2);
			} else {
				collectOrCancelCollect(1);
			}
		}
	}

	/**
	 * Runs the free sign-up task for the current course id; FreeSigUpHandler updates the button on
	 * success.
	 */
	private void freeSigUp() {
		if (freeSigUpHandler == null) {
			freeSigUpHandler = new FreeSigUpHandler(this, DetailBookACT.this);
		}
		freeBookSigUpAsy = new CourseFreeSignUpTask(DetailBookACT.this,
				OnlineEducationApplication.mApplication.getUseId(), courseware
						.getCourseid());
		freeBookSigUpAsy.execute(freeSigUpHandler);
	}

	/**
	 * Takes the courseware from the "courseware" extra and falls back to an empty Courseware, so
	 * later code never sees null. When the "questiongoto" extra equals its own key, a non-zero
	 * "questioncourseid" replaces the course id, so the server load fetches that course instead.
	 */
	private void getBundleData() {
		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			courseware = (Courseware) bundle.getSerializable("courseware");
		}
		if (null == courseware) {
			courseware = new Courseware();
		}
		if (null != bundle && null != bundle.getSerializable("questiongoto")
				&& "questiongoto".equals(bundle.getSerializable("questiongoto"))) {
			int questioncourseid = (Integer) bundle
					.getSerializable("questioncourseid");
			if (null != bundle.getSerializable("questioncourseid")
					&& questioncourseid != 0) {
				courseware.setCourseid(questioncourseid + "");
			}
		}
	}

	/**
	 * Left edge of the pager's current tab: page 2 with a defualtW of 341 gives 682.
	 */
	final float getCheckedRadioButtonLeft() {
		return ((ViewPager)mViewPager).getCurrentItem() * defualtW;
	}

	/**
	 * Starts the course-info load, whose result goes to MyCourseHandler; a user id of 0 is passed
	 * when nobody is logged in. It also logs an analytics click event with the course name.
	 */
	private void getCourseware(int courseId) {
		if (OnlineEducationApplication.mApplication.getUserInfo() == null) {
			CoursewareInfoTask coursewareTask = new CoursewareInfoTask(
					OnlineEducationApplication.mApplication
							.getApplicationContext(), 0, courseId);
			coursewareTask.execute(mHandle);
		} else {
			CoursewareInfoTask coursewareTask = new CoursewareInfoTask(
					OnlineEducationApplication.mApplication
							.getApplicationContext(),
					OnlineEducationApplication.mApplication.getUseId(),
					courseId);
			coursewareTask.execute(mHandle);
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("name", courseware.getName());
		EventAgent.onEvent(this, "event_online_read_click", map);
	}

	/**
	 * Maps the stored download record for the first media item to a button state. No record gives
	 * 0, SUCCESS gives 1, LOADING gives 3, and CANCELLED or any other state gives 2. For every
	 * state except SUCCESS, the live DownloadTask, when the service has one, is given this
	 * screen's UICallBack so that later progress still updates the button.
	 */
	final void getDownloadState(Courseware courseware) {
		TaskInfo taskInfo = DownloadTaskDao.findByCourseId(
				getApplicationContext(), courseware.getMedialist().get(0)
						.getMediaid());
		if (null == taskInfo) {
			setDownloadDisplay(0);
		} else {
			if (taskInfo.getHttpHandlerState(taskInfo.getState()) == HttpHandler.State.SUCCESS) {
				setDownloadDisplay(1);
			}
			else if (taskInfo.getHttpHandlerState(taskInfo.getState()) == HttpHandler.State.CANCELLED) {
				if (this.mUICallBack == null) {
					this.mUICallBack = new UICallBack(this);
				}
				SparseArray<DownloadTask> downloadMap = downloadService.getTaskMap();
				if (downloadMap != null) {
					DownloadTask downloadTask = downloadMap.get(courseware
							.getMedialist().get(0).getMediaid());
					if (downloadTask != null) {
						downloadTask.setCallBack(this.mUICallBack);
					}
				}
				setDownloadDisplay(2);
			}
			else if (taskInfo.getHttpHandlerState(taskInfo.getState()) == HttpHandler.State.LOADING) {
				if (this.mUICallBack == null) {
					this.mUICallBack = new UICallBack(this);
				}
				DownloadTask downloadTask = downloadService.getTaskMap().get(
						courseware.getMedialist().get(0).getMediaid());
				downloadTask.setCallBack(this.mUICallBack);
				setDownloadDisplay(3);
			} else {
				if (this.mUICallBack == null) {
					this.mUICallBack = new UICallBack(this);
				}
				SparseArray<DownloadTask> downloadMap = downloadService.getTaskMap();
				if (downloadMap != null) {
					DownloadTask downloadTask = downloadMap.get(courseware
							.getMedialist().get(0).getMediaid());
					if (downloadTask != null) {
						downloadTask.setCallBack(this.mUICallBack);
					}
				}
				setDownloadDisplay(2);
			}
		}
	}

	/**
	 * Fills the header from courseware and builds the three pager pages in tab order, with this
	 * activity as their listener. It is called from initView and again by MyCourseHandler after a
	 * load, which rebuilds the pages and sets a new adapter. The related view parses the course id
	 * as an int, so the id must be numeric.
	 */
	final void initShowData() {
		if (null != courseware) {
			detail_name.setText(courseware.getName());
			book_categorynames.setText(courseware.getCategorynames());
			detail_user_name.setText("作者：" + courseware.getUsername());

			ImageLoader.getInstance().displayImage(courseware.getIconurl(),
					mrlImage, options);

			mViewLists = new ArrayList<View>();
			mDetailDescView = new DetailDescWareView(this);
			mViewLists.add(mDetailDescView.getView());
			mDetailDescView.updateCoursewareDescView(courseware);

			mWareDetailRelevantView = new WareDetailRelevantView(this,Integer.parseInt(courseware.getCourseid()));
			mWareDetailRelevantView.setOnUpdateCourseInfo(this);

			mViewLists.add(mWareDetailRelevantView.getView());
			mDetailCommentView = new DetailCommentView(this);
			mDetailCommentView.setCourseware(courseware);
			mViewLists.add(mDetailCommentView.getView());
			mDetailCommentView.setOnSendCommentBtnListener(this);
			mDetailCommentView.setOnViewSendCommit(this);
			mViewPager.setAdapter(new DetailCoursePagerAdapter(mViewLists));

			mViewPager.setOnPageChangeListener(new ViewOnPageChangeListener(
					DetailBookACT.this));
		}

	}

	/**
	 * Computes sizes from screen width and density. For a width of 1080 and density 3, a tab is
	 * (1080 - 57) / 3 = 341 px. The cover width is (int)(1080 - 60) / 25 * 9 = 40 * 9 = 360 px
	 * because of integer division, and the height is 360 * 1.3157895, which gives 473 px.
	 */
	private void initView() {
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.bookdefault)
				.showImageForEmptyUri(R.drawable.bookdefault)
				.showImageOnFail(R.drawable.bookdefault).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).build();

		ll_deatil_book.setVisibility(View.VISIBLE);
		mtvTitle.setText("DMM书籍详情");
		mbtnQuestion.setVisibility(View.VISIBLE);
		mbtnShare.setVisibility(View.VISIBLE);
		int mScreenWidth = ScreenUtil.getInstance().getScreenWidth();
		float mScreenHaight = ScreenUtil.getInstance().getDensity();
		defualtW = (int) ((mScreenWidth - 19 * mScreenHaight) / 3);
		int width = (int) (mScreenWidth - 20 * mScreenHaight) / 25 * 9;
		int haight = (int) (width * 1.3157895f);
		RelativeLayout.LayoutParams lytp = new RelativeLayout.LayoutParams(
				width, haight);
		mrlImage.setLayoutParams(lytp);

		radioButtonList = new ArrayList<RadioButton>();
		radioButtonList.add(rbDes);
		radioButtonList.add(rbRelated);
		radioButtonList.add(rbComment);

		// The listener is set before the first button is checked, so checking tab 0 also positions
		// the indicator and the pager.
		mRadioGroup.setOnCheckedChangeListener(new CheckedChangeListener(this));

		radioButtonList.get(0).setChecked(true);
		mViewPager.setCurrentItem(0);
		btn_collect.setVisibility(View.VISIBLE);

		// initShowData reads courseware, so getBundleData must run before initView.
		initShowData();
		setScoreHit();


		// Tags 1 and 2 are the values onClick switches on; the description tab gets no tag and no
		// click listener.
		rbRelated.setOnClickListener(this);
		rbRelated.setTag(1);
		rbComment.setOnClickListener(this);
		rbComment.setTag(2);
	}

	// 0: not downloaded, 1: downloaded, 2: paused, 3: downloading
	final void setDownloadDisplay(int state) {
		mBtnDownloadReader.setTag(state);
		if (state == 0) {
			mBtnReader.setVisibility(View.VISIBLE);
			mBtnDownloadReader.setText("下载");
		}
		else if (state == 1) {
			mBtnReader.setVisibility(View.GONE);
			mBtnDownloadReader.setText("阅读");
		}
		else if (state == 2) {
			mBtnReader.setVisibility(View.VISIBLE);
			mBtnDownloadReader.setText("继续下载");
		}
		else if (state == 3) {
			mBtnReader.setVisibility(View.VISIBLE);
			mBtnDownloadReader.setText("正在下载");
		}
	}

	/**
	 * Paints the collect icon from isFavorited; call isFavorite first when the flag must follow
	 * responseCoursewareInfo.
	 */
	final void setFavourited() {
		if (isFavorited) {
			btn_collect.setImageResource(R.drawable.collection_pressed);
		} else {
			btn_collect.setImageResource(R.drawable.collection);
		}
	}

	/**
	 * A score of 0 leaves the rating views untouched. The rating bar shows half the score, capped
	 * at 5, and the text shows the whole-number part, capped at 10, as a float. So 7.6 gives a
	 * rating of 3.8 and the text "7.0" followed by the score string, and 12 gives a rating of 5
	 * and "10.0".
	 */
	final void setScoreHit() {
		if (0.0f != courseware.getScore()) {
			float score_tmp = (float) (courseware.getScore() / 2.0f);
			if (score_tmp > 5) {
				score_tmp = 5;
			}
			detail_score_ratingBar.setRating(score_tmp);

			float score = (int) courseware.getScore();
			if (score > 10) {
				score = 10;
			}
			detail_score_tv.setText(score + 0.0f + getString(R.string.score)
					+ "");

		}
		// A hit count of 0 leaves the label unchanged.
		if (courseware.getHit() != 0) {
			mlearning_num.setText(String.format(getResources().getString(
					R.string.hit), courseware.getHit()));
		}
	}

	/**
	 * Once the course is ordered, the button reads as signed up and ignores taps.
	 */
	final void setSigUpButtonText() {
		if (responseCoursewareInfo.isIsordered()) {
			sigup.setText("已报名");
			sigup.setClickable(false);
		} else {
			sigup.setText("立即报名");
			sigup.setClickable(true);
		}

	}

	/**
	 * Creates the dialog once and reuses it; dismissProgressDiaog hides it.
	 */
	private void showProgressDialog(boolean cancelable) {
		if (null == progressDialog) {
			progressDialog = new MyProgressBarDialog(instance);
		}
		if (cancelable) {
			progressDialog.setCancelable(false);
		}
		progressDialog.show();
	}

	/**
	 * A courseware with free flag 1 or price 0 goes through the free task; anything else opens the
	 * payment popup.
	 */
	private void sigUp() {
		if (courseware.getFree() == 1) {
			freeSigUp();
		} else if (courseware.getPrice() == 0) {
			freeSigUp();
		} else {
			noFreeSigUp();
		}
	}

	/**
	 * Opens the payment popup for the course price, shown to two decimals. Its result comes back
	 * through paySuccess or payFailed, and both call signUpResult.
	 */
	private void noFreeSigUp() {
		Addpreorder mAddpreorder = new Addpreorder(
				OnlineEducationApplication.mApplication.getUseId(), 4, Integer
						.valueOf(courseware.getCourseid()), "", courseware.getPrice());
		PayPopupWindow payPopupWindow = new PayPopupWindow(this,
				mAddpreorder);
		payPopupWindow.showAtLocation(sigup, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		payPopupWindow
				.setDate(courseware.getName(), courseware.getUsername(), String
						.valueOf(NumberUtil.round(courseware.getPrice(), 2)));
		payPopupWindow.setOnApiPayStateListener(this);
		if (payPopupWindow.isShowing()) {
			sigup.setClickable(true);
		}
		payPopupWindow.setOnlineName("课件名称");
	}

	/**
	 * Registered with LocalBroadcastManager, so only broadcasts sent within this app reach the
	 * receiver.
	 */
	private void registerWXPBoradcastReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("COURSE_ACTION");
		LocalBroadcastManager.getInstance(this).registerReceiver(mWeiXinBroadcastReceiver, filter);
	}

	/**
	 * The send button is handed to MyCommentHandler so it can make the button clickable again when
	 * the response arrives.
	 */
	private void sendCommentInfo(int courseId, int mediaId, int assess,
			String content, Button sendBtn) {
		mSendCommentHandle.setSendBtn(sendBtn);
		BaseResponseTask task = new BaseResponseTask(
				OnlineEducationApplication.mApplication
						.getApplicationContext(), courseId, mediaId, assess,
				content);
		task.execute(mSendCommentHandle);
	}

	/**
	 * A user who is not logged in goes to LoginACT with BOOK_LOGIN_SIGUP, and onActivityResult
	 * resumes the sign-up afterwards.
	 */
	@OnClick(R.id.detail_sigup)
	private void sigup(View v) {
		if (OnlineEducationApplication.mApplication.getUserInfo() == null) {
			ToastUtil.startForResult(this, LoginACT.class, BOOK_LOGIN_SIGUP, null);
		} else {
			sigUp();
		}
	}

	@Override
	public void addCurrentLayout() {
		super.addCurrentLayout();
		setContentView(R.layout.act_course_detail_book);

	}

	/**
	 * ismark 1 adds a favourite and 2 removes one, as chosen by collectorOrcanlecollect;
	 * collectHandler closes the dialog opened here.
	 */
	public void collectOrCancelCollect(int ismark) {
		showProgressDialog(true);
		ClassOperationTask task = new ClassOperationTask(this,
				OnlineEducationApplication.mApplication.getUseId(),
				Integer.parseInt(courseware.getCourseid()), 3, ismark);
		task.execute(collectHandler);
	}

	public void dismissProgressDiaog() {
		if (null != progressDialog) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Uses downloadService, so it needs the service to be available; it loads course info only
	 * when an id is present, and Integer.parseInt throws on a non-numeric id.
	 */
	@Override
	public void initServiceData() {
		downloadService.initTasks();
		if (null != courseware.getCourseid()) {
			getCourseware(Integer.parseInt(courseware.getCourseid()));
		}
	}

	/**
	 * Copies the server's favourite flag into isFavorited.
	 */
	public void isFavorite() {
		if (responseCoursewareInfo.isFavourited()) {
			isFavorited = true;
		} else {
			isFavorited = false;
		}

	}

	/**
	 * When the login screen returns, the action that needed a login is retried only if a user is
	 * now present. A result carrying a "time" extra is logged as reading time for this course.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (OnlineEducationApplication.mApplication.getUserInfo() != null) {
			if (requestCode == BOOK_LOGIN_SIGUP) {
				sigUp();
			}
			if (requestCode == BOOK_LOGIN_COLLECTED) {
				collectorOrcanlecollect();
			}
		}
		if (resultCode == RESULT_OK && data != null && data.hasExtra("time")) {
			int time = data.getIntExtra("time", 0);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("name", courseware.getName());
			EventAgent.onEventValue(this, "event_read_DMM_time",
					map, time);
		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * Reached only from the related and comment tabs, through their tags. The comment tab loads
	 * comments only after a course load has set mCurrentMediaInfo with a non-zero media id.
	 */
	@Override
	public void onClick(View v) {

		switch ((Integer) v.getTag()) {
		case 1:
			mWareDetailRelevantView.showDialog();
			break;
		case 2:
			if (null != mCurrentMediaInfo) {
				if (mCurrentMediaInfo.getMediaid() != 0) {
					mDetailCommentView.setCourseIDAndMediaId(
							Integer.parseInt(courseware.getCourseid()),
							mCurrentMediaInfo.getMediaid());
					if (isFirst) {
						mDetailCommentView.showProgressDialog();
					}
					isFirst = false;
				}
			}
			break;
		}
	}

	@OnClick({ R.id.btn_back, R.id.tv_title })
	public void onClickBack(View view) {
		finish();
	}

	@OnClick(R.id.btn_detail_collect)
	public void onClickCollect(View view) {
		collectorOrcanlecollect();
	}

	/**
	 * Requires a sign-up and a network connection. The button's tag, set by setDownloadDisplay,
	 * chooses the action: 0 starts a download (after a storage permission check on API 23 and up),
	 * 1 opens the downloaded book, 2 resumes and 3 pauses the task for the first media id.
	 */
	@OnClick(R.id.btn_download_reader)
	public void onClickDownloadBook(View view) {
		if (!responseCoursewareInfo.isIsordered()) {
			ToastUtil.showToast(DetailBookACT.this, "您还没有报名，请先报名");
		} else if (NetworkUtils.getNetworkType(instance) == -1) {
			Toast.makeText(instance, getString(R.string.common_net_error),
					Toast.LENGTH_SHORT).show();
		} else if (courseware == null || courseware.getMedialist() == null) {

		} else {
			int tag = (Integer) view.getTag();
			switch (tag) {
			case 0:
				if (Build.VERSION.SDK_INT >= 23) {
					List<String> lacksPermissionList = new ArrayList<String>();
					lacksPermissionList
							.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
					boolean isGranted = ToastUtil.checkPermissions(DetailBookACT.this,
							lacksPermissionList, "下载功能需要，请容许操作！",
							10003);
					if (isGranted) {
						addDownloadTask();
					} else {
						ToastUtil.showToast(DetailBookACT.this,
								"没有下载权限，请从应用管理中打开相应权限后进行下载!");
					}
				}
				else {
					addDownloadTask();
				}
				break;
			case 1:
				// mTaskInfo is set only by addDownloadTask; when the book was downloaded on an
				// earlier visit, it is rebuilt here from the first media item.
				if (mTaskInfo == null) {
					mTaskInfo = new TaskInfo();
					mTaskInfo.setUserName(courseware.getUsername());
					mTaskInfo.setCourseID(courseware.getMedialist().get(0)
							.getMediaid());
					mTaskInfo.setName(courseware.getMedialist().get(0)
							.getName());
					mTaskInfo.setUrl(courseware.getMedialist().get(0)
							.getResourceurl());
					LogUtil.debug(
							"PopupDownloadItem RUL:",
							courseware.getMedialist().get(0)
									.getResourceurl());
					mTaskInfo.setIconUrl(courseware.getIconurl());
					mTaskInfo.setType(courseware.getMedialist().get(0)
							.getType());
				}

				// Only media of type 4 is opened through ReaderLauncher; any other type does
				// nothing here.
				if (mTaskInfo.getType() == 4) {
					ReaderLauncher.openBook(this, mTaskInfo);
				}
				break;
			case 2:
				downloadService.resumeTask(courseware.getMedialist().get(0)
						.getMediaid());
				break;
			case 3:
				downloadService.stopTask(courseware.getMedialist().get(0)
						.getMediaid());
				break;
			}
		}

	}

	@OnClick(R.id.btn_question)
	public void onClickQuestion(View view) {
		if (OnlineEducationApplication.mApplication.getUserInfo() == null) {
			Toast.makeText(instance, "亲,请先登录", Toast.LENGTH_LONG).show();
		} else {
			Intent intent = new Intent();
			intent.putExtra("courseid", courseware.getCourseid());
			intent.setClass(this, QuestionACT.class);
			startActivity(intent);
		}
	}

	/**
	 * Reading online requires a sign-up, and rapid repeated taps are ignored. With media present,
	 * it reuses the cached book record for the first media id or builds a new one, then runs
	 * OnlineReadRequest, whose result OnlineReaderHandle handles. With no media, it reloads the
	 * course unless the network state is 3, in which case it shows an error.
	 */
	@OnClick(R.id.btn_reader)
	public void onClickReader(View view) {
		if (!responseCoursewareInfo.isIsordered()) {
			ToastUtil.showToast(DetailBookACT.this, "您还没有报名，请先报名");
		} else if (courseware != null && !ScreenUtil.isFastClick()) {
			if (courseware.getMedialist() != null
					&& courseware.getMedialist().size() != 0) {
				showProgressDialog(true);
				isReader = true;
				if (mOnlineReaderHandle == null) {
					mOnlineReaderHandle = new OnlineReaderHandle(this, instance);
				}
				CacheBook book = CacheBookDao.findByPkgId(instance, courseware.getMedialist().get(0).getMediaid());
				if (book == null) {
					book = new CacheBook();
					book.setAuthor(courseware.getUsername());
					book.setCover(courseware.getIconurl());
					book.setDesc(courseware.getRemark());
					book.setName(courseware.getName());
					book.setPkgId(courseware.getMedialist().get(0).getMediaid());
					book.setResourceurlprefix(null);
				}
				OnlineReadRequest orr = new OnlineReadRequest(this, book);
				orr.execute(mOnlineReaderHandle);
			} else {
				if (NetworkClient.getNetworkState(getApplicationContext()) == 3) {
					Toast.makeText(getApplicationContext(), "服务器交互错误，请检查您的网络！",
							Toast.LENGTH_SHORT).show();
				} else {
					getCourseware(Integer.parseInt(courseware.getCourseid()));
				}
			}
		}
	}

	/**
	 * Builds a share sheet titled with the book name when one is known, and attaches the cover
	 * from the image loader's disk cache only when that file exists.
	 */
	@OnClick(R.id.btn_share)
	public void onClickShare(View view) {
		if (NetworkUtils.getNetworkType(instance) == -1) {
			Toast.makeText(this, getString(R.string.common_net_error),
					Toast.LENGTH_SHORT).show();
		} else {
			if (courseware == null) {
				Toast.makeText(instance, getString(R.string.share_bookerror),
						Toast.LENGTH_LONG).show();
			} else {
				OnekeyShare oks = new OnekeyShare();
				if (courseware.getName() != null) {
					oks.setTitle(getString(R.string.share_bookname)
							+ courseware.getName()
							+ getString(R.string.share_book));
				} else {
					oks.setTitle(getString(R.string.share_title));
				}
				if (courseware.getIconurl() != null) {
					File file = ImageLoader.getInstance().getDiscCache()
							.get(courseware.getIconurl());
					if (file != null && file.exists()) {
						oks.setImagePath(file.getPath());
					}
				}

				oks.setText(getString(R.string.share_text));
				oks.setUrl("http://api.reader.example/index/android_index.shtml?sp="
						+ AppChannel.readChannel());
				oks.setSite(getString(R.string.app_name));
				oks.show(this);
			}
		}

	}

	/**
	 * Order matters here: the service is bound first, the progress dialog is shown, and
	 * getBundleData sets courseware before initView reads it. The permission check here only asks
	 * for the permission; the download click checks it again.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initService();
		downloadServiceConn = new DownloadServiceConnection(this);
		bindService(new Intent(DetailBookACT.this, DownloadService.class),
				downloadServiceConn, Context.BIND_AUTO_CREATE);
		// onResume dismisses this dialog straight away, and MyCourseHandler dismisses it when the
		// load answers.
		showProgressDialog(false);
		getBundleData();
		initView();
		
		if (Build.VERSION.SDK_INT >= 23) {
			List<String> lacksPermissionList = new ArrayList<String>();
			lacksPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			ToastUtil.checkPermissions(DetailBookACT.this, lacksPermissionList, "下载功能需要，请容许操作！",
					10003);
		}
		registerWXPBoradcastReceiver();
		EventAgent.setEnabled(true);
	}

	/**
	 * Unregisters the payment receiver and clears the field, so a second call skips this step.
	 */
	@Override
	protected void onDestroy() {
		if (mWeiXinBroadcastReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(mWeiXinBroadcastReceiver);
			mWeiXinBroadcastReceiver = null;
		}
		super.onDestroy();
	}

	/**
	 * A grant result of -1 (PackageManager.PERMISSION_DENIED) for any permission under request
	 * code 10003 counts as a refusal and is reported with a toast.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		boolean hasPermissionDismiss = false;
		for (int grantResult : grantResults) {
			if (grantResult == -1) {
				hasPermissionDismiss = true;
				break;
			}
		}


		switch (requestCode) {
		case 10003:
			if (hasPermissionDismiss) {
				ToastUtil.showToast(DetailBookACT.this,
						"由于权限被拒，您不能使用下载功能！");
				mboCanDownLoad = false;
			} else {
				mboCanDownLoad = true;
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Each time the screen returns, this refreshes the application's download tasks and closes any
	 * progress dialog.
	 */
	@Override
	public void onResume() {
		super.onResume();
		OnlineEducationApplication.mApplication.updateTasks(null);
		
		dismissProgressDiaog();
		
	}

	@Override
	public void onStop() {
		dismissProgressDiaog();
		super.onStop();
	}
	

	@Override
	public void payFailed() {
		signUpResult(false);
	}

	@Override
	public void payIng() {
		
	}

	@Override
	public void paySuccess() {
		signUpResult(true);
	}

	/**
	 * Needs mCurrentMediaInfo, which is set only after a course load that has at least one media
	 * item.
	 */
	@Override
	public void sendComment(int assess, String content, Button sendBtn) {
		sendCommentInfo(
				Integer.parseInt(courseware.getCourseid()),
				mCurrentMediaInfo.getMediaid(), assess, content, sendBtn);
	}

	/**
	 * On success the course is marked as ordered locally and the button is updated; no server
	 * reload is made.
	 */
	public void signUpResult(boolean isSucceses) {
		if (isSucceses) {
			ToastUtil.showToast(instance, "报名成功");
			responseCoursewareInfo.setIsordered(true);
			setSigUpButtonText();
		} else {
			ToastUtil.showToast(instance, "报名失败");
		}
	}

	/**
	 * Reloads the first comment page after a comment is sent through the comment view.
	 */
	@Override
	public void updatUi() {
				mDetailCommentView.getCommentLists(1);
				ToastUtil.showToastRes(this, R.string.comment_success);
		
	}

	/**
	 * Switches the screen to a course picked in the related list: it stores the new courseware,
	 * requests its full info, clears all three pages and fetches the related list again.
	 */
	@Override
	public void updateCourseware(Courseware courseware) {
		this.courseware = courseware;

		getCourseware(Integer.parseInt(this.courseware.getCourseid()));

		mDetailDescView.clearData();
		mWareDetailRelevantView.clearData();
		mDetailCommentView.clearData();

		mWareDetailRelevantView.getRelatedCourses();
	}

}
