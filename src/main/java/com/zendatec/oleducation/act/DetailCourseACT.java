/*
 * Shows one course's detail screen, including its player, its four-tab info pager and its sign-up,
 * favourite, share and download actions. onCreate reads the course id from the intent extras and
 * starts a CourseInfoTask, and MyCourseHandler then stores the ResponseCourseInfo and CourseInfo,
 * fills the views, and may start playing the first media item depending on network type and saved
 * settings. Playback, prev/next, the catalog and related courses all go through mCurrentMediaInfo,
 * whose 1-based sn indexes getMedialist(). Sign-up and payment results are reported through
 * signUpResult, and watch time from startTime is reported through EventAgent when the user leaves
 * or switches media.
 */
package com.zendatec.oleducation.act;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.BtnCancelClickListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.analytics.agent.EventAgent;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.AppChannel;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.adapter.DetailCoursePagerAdapter;
import com.zendatec.oleducation.base.BaseACT;
import com.zendatec.oleducation.base.DownloadServiceConnection;
import com.zendatec.oleducation.business.entity.BaseResponse;
import com.zendatec.oleducation.business.entity.ResponseCourseFreeSigUp;
import com.zendatec.oleducation.business.entity.ResponseCourseInfo;
import com.zendatec.oleducation.business.task.ClassOperationTask;
import com.zendatec.oleducation.business.task.CourseInfoTask;
import com.zendatec.oleducation.business.task.FreeSignUpTask;
import com.zendatec.oleducation.business.task.BaseResponseTask;
import com.zendatec.oleducation.common.view.CourseDetailRadioButton;
import com.zendatec.oleducation.common.view.DetailCatalogView;
import com.zendatec.oleducation.common.view.DetailCommentView;
import com.zendatec.oleducation.common.view.DetailDescView;
import com.zendatec.oleducation.common.view.DetailRelevantView;
import com.zendatec.oleducation.common.view.PopupDownloadWindow;
import com.zendatec.oleducation.down.DownloadService;
import com.zendatec.oleducation.entity.Addpreorder;
import com.zendatec.oleducation.entity.CourseInfo;
import com.zendatec.oleducation.entity.MediaInfo;
import com.zendatec.oleducation.receiver.ConnectionChangeReceiver;
import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.util.LogUtil;
import com.zendatec.oleducation.util.NetworkUtils;
import com.zendatec.oleducation.util.NumberUtil;
import com.zendatec.oleducation.util.ScreenUtil;
import com.zendatec.oleducation.util.ToastUtil;
import com.zendatec.oleducation.view.MyProgressBarDialog;
import com.zendatec.oleducation.view.PayPopupWindow;
import com.zendatec.videoview.widget.MediaController;
import com.zendatec.videoview.widget.VideoView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi")
public class DetailCourseACT extends BaseACT implements VideoView.VideoOnPreparedListener,
		VideoView.MediaPlayerOnErrorListener, VideoView.SurfaceReadyListener,
		VideoView.PlayAnotherVideoListener, VideoView.ShowLoadingListener,
		VideoView.VideoViewZoomVideoListener, VideoView.UpdatePrevAndNextBtnStateListener,
		DetailCatalogView.VideoChooseListener, DetailCommentView.SendCommentBtnListener, PayPopupWindow.ApiPayStateListener,
		DetailRelevantView.UpdateCourseInfo, DetailCommentView.ViewSendCommit, VideoView.GetVideoPlayFlagListener,
		MediaController.ExitBackBtnListener {

	/**
	 * Request code passed to the login screen when favouriting needs a login; onActivityResult
	 * reruns collectCourse for it.
	 */
	private static final int COLLECTORCANCELCOLLECT = 1;

	/**
	 * Request code passed to the login screen from signUp; onActivityResult calls freeSigUp for it
	 * once a user exists.
	 */
	private static final int COURSE_SIGUP_LOGIN = 0;

	private static final String TAG = "DetailCourseACT";

	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/* 是否暂停过 */
	private boolean pauseOnPlayingFlag = false;

	/**
	 * True while the layout is in landscape full-screen mode. onConfigurationChanged sets it, and
	 * onKeyDown reads it so that Back first returns to portrait instead of closing.
	 */
	private boolean isZoomFlag;

	private boolean Tag = false;

	private boolean mSurfaceReady;

	/**
	 * startTime marks when the current media began playing; it is null when nothing is being
	 * timed. endTime is filled just before each duration report.
	 */
	private Date startTime, endTime;

	/**
	 * Holds the video view's layout height from XML, not its width. onConfigurationChanged reuses
	 * it to restore the portrait size after full screen.
	 */
	private int miVideoWidthFromXml;

	/* 当第一次播放的时候设置 */
	private boolean isFirstPlayVideo = true;

	private Timer mTimer = null;

	private TimerTask mTimerTask = null;

	private MediaController mMediaController;

	CourseInfo mCourseInfo = null;

	private CourseDetailRadioButton mCourseDetailRadioButton;
	/**
	 * Tab labels for Intro, Catalog, Related and Comments. Their order must match the pages added
	 * to mViewLists in initView, because tabs and pages are matched by index.
	 */
	private String[] columnName = { "简介", "目录", "相关", "评论" };
	List<RadioButton> radioButtonList;
	/**
	 * X offset where the tab indicator image currently sits; radioBtnChange uses it as the start
	 * of the next slide animation.
	 */
	private float currentCheckedRadioButtonLeft;
	/**
	 * Width in pixels given to each tab and to the indicator image; it is computed in initView.
	 */
	private int defualtW;

	/* 课程简介 */
	DetailDescView mDetailDescView;

	/* 课程目录 */
	DetailCatalogView mDetailCatalogView;

	/* 相关课程 */
	DetailRelevantView mDetailRelevantView;

	/* 课程详情评论 */
	DetailCommentView mDetailCommentView;

	/**
	 * Pages for mViewPager, added in tab order, so index 2 is the related list and index 3 is the
	 * comments.
	 */
	private List<View> mViewLists;

	/* 发送评论 */
	private MyCommentHandler mSendCommentHandle = new MyCommentHandler(this, instance);

	private ConnectionChangeReceiver myReceiver;

	private FreeSignUpTask courseSigUpAsy;

	boolean isFavorited;

	/************** find ViewById start ***********/

	@ViewInject(R.id.iv_icon_volume)
	private ImageView iv_icon_volume;

	@ViewInject(R.id.ll_detailcourse)
	LinearLayout ll_detailcourse;

	@ViewInject(R.id.loading_animation)
	ProgressBar loading_animation;

	/** 播放暂停 */
	@ViewInject(R.id.btn_play)
	ImageView mbtnPlay;

	/** 播放上一个 */
	@ViewInject(R.id.btn_play_previous)
	ImageView mbtnPrevious;

	/** 播放下一个 */
	@ViewInject(R.id.btn_play_next)
	ImageView mbtnNext;

	/** 播放暂停 */
	@ViewInject(R.id.btn_play_screen)
	ImageView mbtnPlayScreen;

	@ViewInject(R.id.progress_text)
	TextView mprogress_text;

	@ViewInject(R.id.loadingLayout)
	LinearLayout mllLoadingLayout;

	@ViewInject(R.id.mVideoView)
	VideoView mVideoView;

	/** 课程头信息显示 */
	@ViewInject(R.id.ll_audio)
	LinearLayout mllAudio;

	@ViewInject(R.id.rl_audiotitle)
	RelativeLayout mllAudioTitle;

	@ViewInject(R.id.layout_title)
	LinearLayout mrlTitleLayout;

	@ViewInject(R.id.iv_audio_bg)
	ImageView mivAudioBg;

	@ViewInject(R.id.tv_course_title)
	TextView mtvCourseTitle;

	@ViewInject(R.id.tv_video_title)
	TextView mtvVideoTitle;

	@ViewInject(R.id.hsv_course)
	HorizontalScrollView mScrollViewCourse;

	@ViewInject(R.id.view_iv_course)
	ImageView mivCourseIcon;

	@ViewInject(R.id.rg_course_radiogroup)
	RadioGroup mRadioGroup;

	@ViewInject(R.id.vp_course)
	ViewPager mViewPager;

	// 标题
	@ViewInject(R.id.tv_title)
	TextView mtvTitle;

	@ViewInject(R.id.iv_btn_question)
	ImageView mbtnQuestion;

	@ViewInject(R.id.iv_btn_share)
	ImageView mbtnShare;

	@ViewInject(R.id.iv_btn_collect)
	ImageView mbtnCollect;

	@ViewInject(R.id.ll_neterror)
	View mllNetError;

	@ViewInject(R.id.bottom_layout)
	LinearLayout mBottomLayout;

	@ViewInject(R.id.img_download)
	ImageView mImgDown;
	
	@ViewInject(R.id.tv_score)
	TextView mTvScore;

	@ViewInject(R.id.tv_people)
	TextView mTvPeople;

	@ViewInject(R.id.ratingbar)
	RatingBar mRatingBar;

	@ViewInject(R.id.iv_back)
	ImageView mBack;

	@ViewInject(R.id.sigup)
	Button sigup;

	@ViewInject(R.id.rl_immediately_sign_up_foot)
	View rl_immediately_sign_up_foot;

	@ViewInject(R.id.full_control)
	ImageView mZoonBtn;

	@ViewInject(R.id.price)
	private TextView price;

	/************** find ViewById end ******************************************/

	MediaInfo mCurrentMediaInfo;

	private int bundleCourseId = 0;

	ResponseCourseInfo mResponseCourseInfo = null;

	SharedPreferences sharedPreferences;

	SharedPreferences.Editor editor;

	/**
	 * Receives the global "CALL_COME" broadcast that OnePhoneStateListener sends when a call rings
	 * or is active, and pauses playback.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("CALL_COME")) {
				mVideoView.pause();
			}
		}
	};

	/**
	 * Receives the local "COURSE_ACTION" broadcast carrying a payment result in the "online_pay"
	 * extra, where 0 means success and 1 means failure. Other values only make the sign-up button
	 * clickable again.
	 */
	private BroadcastReceiver mWeiXinBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals("COURSE_ACTION")) {

				// The unboxing cast throws if the extra is missing or is not an Integer.
				int flag = (Integer) intent.getExtras().get("online_pay");

				sigup.setClickable(true);

				switch (flag) {
				case 1:
					signUpResult(false);
					break;
				case 0:
					signUpResult(true);
					break;
				default:
					break;
				}

			}
		}
	};

	@Override
	public void addCurrentLayout() {
		super.addCurrentLayout();

		setContentView(R.layout.detailcourse_layout);
	}

	/**
	 * The setup order matters: the phone listener comes first, then initView (which may already
	 * start the course request), then the download service, then both receivers. On API 23 and
	 * above, storage permission is also requested with code 10003, and its answer sets
	 * mboCanDownLoad.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		createPhoneListener();
		initView();

		initService();

		registerBoradcastReceiver();

		registerWXPBoradcastReceiver();

		if (Build.VERSION.SDK_INT >= 23) {
			List<String> mPermissionList = new ArrayList<String>();
			mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			/* 权限请求 */
			ToastUtil.requestPermissions(this, mPermissionList, "下载功能需要，请容许操作！",
					10003);
		}
		EventAgent.setEnabled(true);
	}

	private void initView() {

		// Extras supply the serialized CourseInfo and a separate "courseid" int. The int is kept
		// in bundleCourseId as a fallback id for playMultiMedia.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mCourseInfo = (CourseInfo) bundle.getSerializable("courseInfo");
			bundleCourseId = bundle.getInt("courseid");
		}

		// When the extras mark an entry from the question flow, the course is replaced by an empty
		// CourseInfo that carries only "questioncourseid". A zero id is left at the CourseInfo
		// default.
		if (bundle.getSerializable("questiongoto") != null
				&& "questiongoto".equals(bundle
						.getSerializable("questiongoto"))) {
			mCourseInfo = new CourseInfo();
			Integer questioncourseid = (Integer) bundle
					.getSerializable("questioncourseid");
			if (bundle.getSerializable("questioncourseid") != null) {
				if (questioncourseid != 0) {
					mCourseInfo.setCourseid(questioncourseid);
				}
			}
		}

		mtvTitle.setText(R.string.course_detail);

		// Splits the screen width, less 19 density units of margins and dividers, into four tabs.
		// For example, a 1080 px screen at density 3 gives (1080 - 57) / 4 = 255 px per tab.
		defualtW = (int) ((ScreenUtil.getInstance().getScreenWidth() - ScreenUtil.getInstance().getDensity() * 19) / 4);

		/******** 头 ******************************/
		// 显示收藏、分享、提问按钮 标题固定为"课程详情"
		mbtnQuestion.setVisibility(View.VISIBLE);
		mbtnShare.setVisibility(View.VISIBLE);

		/******** video start **********************************************/
		// 媒体控制器在后面恢复播放时使用
		mMediaController = new MediaController(this);

		mMediaController.setmExitBackBtnListener(this);

		mVideoView.setMediaController(mMediaController);

		mVideoView.setOnVideoViewZoomVideoListener(this);

		// 传入的错误监听事件
		mVideoView.setOnMediaPlayerOnErrorListener(this);

		mVideoView.setOnGetVideoPlayFlagListener(this);

		mVideoView.setOnVideoOnPreparedListener(this);

		mVideoView.setOnShowLoadingListener(this);

		// 左右切换播放接口
		mVideoView.setOnPlayAnotherVideoListener(this);

		// 左右按钮状态改变
		mVideoView.setOnUpdatePrevAndNextBtnStateListener(this);

		mVideoView.setOnSurfaceReadyListener(this);

		mVideoView.setFocusableInTouchMode(true);

		mVideoView.setFocusable(true);

		mVideoView.setEnabled(true);

		mbtnCollect.setVisibility(View.VISIBLE);

		/******** video end **********************************************/

		ll_detailcourse.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

			@Override
			public void onLayoutChange(View v, int left, int top, int right,
					int bottom, int oldLeft, int oldTop, int oldRight,
					int oldBottom) {

				int[] location = new int[2];

				ll_detailcourse.getLocationOnScreen(location);

				if (location[1] < 0) {

					if (!mllLoadingLayout.isShown()) {
						mVideoView.requestLayout();
					}
				}
			}
		});

		// Must be read before any orientation change replaces the video view's layout params.
		miVideoWidthFromXml = mVideoView.getLayoutParams().height;

		initRadioViews();

		mViewLists = new ArrayList<View>();

		/* 课程简介 */
		mDetailDescView = new DetailDescView(this);
		mViewLists.add(mDetailDescView.getView());

		// Fills the intro page from the intent's CourseInfo right away; MyCourseHandler fills it
		// again once the server response arrives.
		mDetailDescView.updateDescView(mCourseInfo);

		/* 课程目录 */
		mDetailCatalogView = new DetailCatalogView(this);
		mViewLists.add(mDetailCatalogView.getView());

		/* 相关课程 */
		mDetailRelevantView = new DetailRelevantView(this,
				mCourseInfo.getCourseid());
		mViewLists.add(mDetailRelevantView.getView());
		mDetailRelevantView.setOnUpdateCourseInfo(this);

		/* 课程详情评论 */
		mDetailCommentView = new DetailCommentView(this);
		mViewLists.add(mDetailCommentView.getView());
		mDetailCommentView.setOnViewSendCommit(this);

		mViewPager.setAdapter(new DetailCoursePagerAdapter(mViewLists));
		// The pager listener and the radio listener drive each other: a page change clicks its
		// tab, and a tab check moves the page.
		mViewPager.setOnPageChangeListener(new ViewOnPageChangeListener(this));

		mDetailCatalogView.setOnVideoChooseListener(this);

		// A network type of -1 is treated as no connection. In that case the error view and the
		// play overlay are shown, and no request is made until the reload button is pressed.
		if (NetworkUtils.getNetworkType(this) == -1) {
			showNetErrorView(true);
		} else {
			getCourseInfo(mCourseInfo.getCourseid());
		}

	}

	// 初始化RadioButtons
	private void initRadioViews() {

		// Builds one radio button per tab label and puts a 1-density-wide vertical line image
		// between neighbours. The group's children then alternate button, line, button, and so on,
		// which is why offsets add one density unit per earlier tab.
		mCourseDetailRadioButton = new CourseDetailRadioButton(this, columnName);

		radioButtonList = mCourseDetailRadioButton.createRadioButtons();

		for (int i = 0; i < radioButtonList.size(); i++) {
			mRadioGroup.addView(radioButtonList.get(i));

			if (i != radioButtonList.size() - 1) {
				ImageView image = new ImageView(instance);
				ViewGroup.LayoutParams layoutParamsCode = new ViewGroup.LayoutParams(
						(int) ScreenUtil.getInstance().getDensity() * 1, ViewGroup.LayoutParams.MATCH_PARENT);
				image.setLayoutParams(layoutParamsCode);
				image.setPadding(0, (int) ScreenUtil.getInstance().getDensity() * 12, 0,
						(int) ScreenUtil.getInstance().getDensity() * 12);
				image.setImageResource(R.mipmap.verticalline);
				mRadioGroup.addView(image);
			}
		}

		/* 初始化View宽度 */
		initViewsWidth();

		// The listener must be set before the first tab is checked, so that the check right after
		// it already runs radioBtnChange and places the indicator.
		mRadioGroup.setOnCheckedChangeListener(new CheckedChangeListener(this));

		radioButtonList.get(0).setChecked(true);

		mViewPager.setCurrentItem(0);

		currentCheckedRadioButtonLeft = getCheckedRadioButtonLeft();

	}

	/* 动态设置RadioButton的宽度 */
	private void initViewsWidth() {

		// Loops over columnName, which assumes createRadioButtons returned one button per label.
		for (int i = 0; i < columnName.length; i++) {

			ViewGroup.LayoutParams layoutParams = radioButtonList.get(i)
					.getLayoutParams();
			layoutParams.width = defualtW;
			radioButtonList.get(i).setLayoutParams(layoutParams);

		}

	}

	/**
	 * Computes the left edge of the current page's tab: tab widths before it, plus an 8-density
	 * start margin, plus one density unit per divider. For example, with density 3, a 255 px tab
	 * and page 2, the result is 510 + 24 + 6 = 540.
	 */
	private float getCheckedRadioButtonLeft() {
		int index = mViewPager.getCurrentItem();
		float left = defualtW * index + ScreenUtil.getInstance().getDensity() * 8;
		left = left + (ScreenUtil.getInstance().getDensity() * 1) * index;
		return left;

	}

	/**
	 * 设置价格信息
	 */
	final void setPriceText() {

		// A getFree() value of 2 with a non-zero price shows the price, formatted with
		// NumberUtil.formatDecimal to 2 places, and hides the icon. Any other free value, or a
		// zero price, shows the icon and hides the price.
		if (mCourseInfo.getFree() == 2) {

			if (mCourseInfo.getPrice() == 0) {// 免费

				iv_icon_volume.setVisibility(View.VISIBLE);

				price.setVisibility(View.GONE);

			}else {
				iv_icon_volume.setVisibility(View.GONE);

				price.setVisibility(View.VISIBLE);

				price.setText("￥ " + NumberUtil.formatDecimal(mCourseInfo.getPrice(), 2));

			}

		} else {
			iv_icon_volume.setVisibility(View.VISIBLE);

			price.setVisibility(View.GONE);
		}
	}

	final void setScoreHit() {

		// The score is an integer string on a 0 to 10 scale, halved to fit the 5-star bar. For
		// example, "7" gives 3.5 stars and the text "7.0" followed by the scoring suffix, while
		// "12" is clamped to 5 stars and "10.0". A non-numeric string makes parseInt throw.
		if (mCourseInfo.getScore() != null) {

			float score = Integer.parseInt(mCourseInfo.getScore()) / 2.0F;

			float total = 5.0F;

			score = score > total ? total : score;

			mRatingBar.setRating(score);

			int _score = Integer.parseInt(mCourseInfo.getScore());

			_score = _score >= 10 ? 10 : _score;

			// Adding 0.0F turns the int into a float before the string is joined, so the number
			// shows one decimal place.
			mTvScore.setText(_score + 0.0F + getString(R.string.scoring));

		}

		if (mCourseInfo.getHit() != null) {

			mTvPeople.setText(String.format(getResources().getString(
					R.string.learning_people), mCourseInfo.getHit()));

		}

	}

	/**
	 * 设置收藏按钮状态
	 */
	final void setFavourited() {
		if (isFavorited) {
			mbtnCollect
					.setImageResource(R.drawable.selector_collect_press_click);
		} else {
			mbtnCollect
					.setImageResource(R.drawable.selector_collect_normal_click);
		}
	}

	/**
	 * 设置报名按钮状态
	 */
	final void setSigUpButton() {

		// Needs mResponseCourseInfo, so it is only called after a course response has been stored.
		// A course that is already ordered shows a disabled "signed up" label; otherwise the
		// button offers sign-up and can be clicked.
		if (mResponseCourseInfo.isIsordered()) {

			sigup.setText("已报名");
			sigup.setClickable(false);

		} else {

			sigup.setText("立即报名");
			sigup.setClickable(true);

		}
	}

	@Override
	public void initServiceData() {
		downloadService.initData();
	}

	/**
	 * 获取课程信息
	 */
	private void getCourseInfo(int CourseId) {

		// The download icon stays hidden until a successful response with a non-empty media list
		// shows it again.
		mImgDown.setVisibility(View.INVISIBLE);

		// Guests are sent as user id 0. Both branches deliver the result to mHandle, which is
		// MyCourseHandler.
		if (OnlineEducationApplication.mApplication.getUserInfo() == null) {
			new CourseInfoTask(OnlineEducationApplication.mApplication
					.getApplicationContext(), 0, CourseId)
					.execute(new Handler[] { mHandle });
			return;
		}

		new CourseInfoTask(OnlineEducationApplication.mApplication
				.getApplicationContext(), OnlineEducationApplication.mApplication
				.getUseId(), CourseId).execute(new Handler[] { mHandle });
	}

	private MyCourseHandler mHandle = new MyCourseHandler(this, instance);

	/* 收藏 */
	private BaseHandler collectHandler = new BaseHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			dismissProgressDiaog();
			switch (msg.what) {
			// 收藏
			case 100111:
				BaseResponse baseResponse = (BaseResponse) msg.obj;
				if (baseResponse.getDesc().equals("success")) {// 收藏成功
					if (isFavorited) {
						ToastUtil.showToast(instance, "取消收藏成功");
						mbtnCollect.setImageResource(R.drawable.selector_collect_normal_click);
						isFavorited = false;
					} else {
						ToastUtil.showToast(instance, "收藏成功");
						mbtnCollect.setImageResource(R.drawable.selector_collect_press_click);
						isFavorited = true;
					}
					setFavourited();
				} else {
					ToastUtil.showToast(instance, "操作失败");
				}
				break;

			// 网络错误
			case 100005:
				ToastUtil.showToast(instance, "网络连接失败");
				break;
			}
		}
	};

	/**
	 * 判断是不是收藏课程
	 */
	public void isFavorite() {
		// Copies the server's favourite flag into isFavorited. This must run before setFavourited
		// or collectCourse, which read only the local flag.
		if (mResponseCourseInfo.isIsfavourited()) {
			isFavorited = true;
		} else {
			isFavorited = false;
		}
	}

	/**
	 * checkedId is a view id, not a position, so it is matched against each button's id to find
	 * the list index i. The indicator then slides from its last X to that tab's X over 500 ms, and
	 * fillAfter keeps it there. The page is set to i before the stored left is recomputed from the
	 * pager's current item.
	 */
	public void radioBtnChange(int index) {
		// 设置ImageView的宽度
		AnimationSet animationSet = new AnimationSet(true);
		ViewGroup.LayoutParams layoutParams = mivCourseIcon.getLayoutParams();
		layoutParams.width = defualtW;
		mivCourseIcon.setLayoutParams(layoutParams);

		float toX;
		for (int i = 0; i < radioButtonList.size(); i++) {
			if (index == radioButtonList.get(i).getId()) {
				toX = defualtW * i + ScreenUtil.getInstance().getDensity() * 8;
				toX = toX + (ScreenUtil.getInstance().getDensity() * 1) * i;
				TranslateAnimation translateAnimation = new TranslateAnimation(
						currentCheckedRadioButtonLeft, toX, 0, 0);
				animationSet.addAnimation(translateAnimation);
				animationSet.setFillBefore(true);
				animationSet.setFillAfter(true);
				animationSet.setDuration(500);
				mivCourseIcon.startAnimation(animationSet);
				mViewPager.setCurrentItem(i);
			}
		}
		currentCheckedRadioButtonLeft = getCheckedRadioButtonLeft();

		// hide the keyboard if it is shown.
		InputMethodManager imm = (InputMethodManager) ll_detailcourse
				.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		// Hides any open soft keyboard whenever the tab changes.
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(ll_detailcourse.getApplicationWindowToken(), 0);
		}
	}

	/*
	 * 根据媒体类型显示或隐藏音频背景
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		// Type 1 hides the audio background and type 2 shows it; other types leave it as it was.
		int type = mCurrentMediaInfo.getType();

		if (1 == type) {
			mivAudioBg.setVisibility(View.GONE);
		} else if (2 == type) {
			mivAudioBg.setVisibility(View.VISIBLE);
		}

	}

	@OnClick({ R.id.iv_btn_question, R.id.iv_btn_share, R.id.iv_btn_collect,
			R.id.btn_play_screen, R.id.btn_play_previous, R.id.btn_play,
			R.id.btn_play_next, R.id.view_net_error_reload, R.id.iv_back,
			R.id.tv_title, R.id.sigup })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_btn_question:// 课程提问
			if (OnlineEducationApplication.mApplication.getUserInfo() == null) {
				Toast.makeText(instance, getString(R.string.question_hint),
						Toast.LENGTH_LONG).show();
			} else {
				// QuestionACT receives the course id as a String extra, not an int.
				String courseId = mCourseInfo.getCourseid() + "";

				Intent intent = new Intent();
				intent.putExtra("courseid", courseId);
				intent.setClass(this, QuestionACT.class);

				startActivity(intent);
			}
			break;
		case R.id.iv_btn_share:
			// 进行分享
			if (NetworkUtils.getNetworkType(instance) == -1) {
				Toast.makeText(this, getString(R.string.share_no_network),
						Toast.LENGTH_SHORT).show();
			} else {
				if (mCourseInfo == null) {
					Toast.makeText(instance, getString(R.string.share_fail),
							Toast.LENGTH_LONG).show();
				} else {
					/** 分享进行回调 */
					OnekeyShare oks = new OnekeyShare();

					if (mCourseInfo.getName() != null) {
						oks.setTitle(getString(R.string.share_title)
								+ mCourseInfo.getName()
								+ getString(R.string.share_title2));
					} else {
						oks.setTitle(getString(R.string.share_title1));
					}

					// Only attaches an image when the icon URL is already in ImageLoader's disc
					// cache as an existing file; otherwise the share has no image.
					if (mCourseInfo.getIconurl() != null) {
						File iconPath = ImageLoader.getInstance().getDiscCache().get(
								mCourseInfo.getIconurl());
						if (iconPath != null && iconPath.exists()) {
							oks.setImagePath(iconPath.getPath());
						}
					}

					oks.setText(getString(R.string.share_content));
					oks.setUrl("http://download.example/index/android_index.shtml?sp=" + AppChannel.readChannel());
					oks.setSite(getString(R.string.share_sitename));

					// Cancelling the share, either through the platform callback or the share
					// sheet's cancel button, restarts the video.
					oks.setCallback(new PlatformActionListener() {

						@Override
						public void onCancel(Platform platform, int action) {
							System.out.println("mVideoView =  onCancel  执行了！");
							mVideoView.start();
						}

						@Override
						public void onComplete(Platform platform, int action,
								HashMap<String, Object> res) {
							System.out.println("mVideoView =  onComplete  执行了！");
						}

						@Override
						public void onError(Platform platform, int action, Throwable t) {
							System.out.println("mVideoView =  onError  执行了！");
						}
					});
					oks.show(this, new BtnCancelClickListener() {

						@Override
						public void btnCancelClick() {
							System.out.println("按键执行！");

							mVideoView.start();

						}
					});
					

				}
			}
			break;
		case R.id.iv_btn_collect:
			collectCourse();
			break;
		case R.id.btn_play_screen:
			playMultiMedia();
			break;
		case R.id.view_net_error_reload:
			getCourseInfo(mCourseInfo.getCourseid());
			break;
		case R.id.sigup:

			signUp();

			break;
		case R.id.btn_play_previous:
			// sn is 1-based, so the previous item is at index sn - 2. For example, sn 3 gives
			// index 1, which holds sn 2. This relies on the media list being stored in sn order
			// starting at 1.
			int sn = mCurrentMediaInfo.getSn();
			mCurrentMediaInfo = mCourseInfo.getMedialist().get(sn - 2);

			playAudio(mCurrentMediaInfo);
			break;
		case R.id.btn_play:
			// pauseOnPlayingFlag tells a resume apart from a first start: after a pause, start()
			// continues the same media, and without one, playMultiMedia loads the first item. The
			// button icon is set to pause in both cases.
			if (mVideoView.isPlaying()) {
				mVideoView.pause();
				mbtnPlay.setImageResource(R.drawable.media_play);
				pauseOnPlayingFlag = true;
			} else {
				if (pauseOnPlayingFlag) {
					mVideoView.start();
				} else {
					playMultiMedia();
				}
				mbtnPlay.setImageResource(R.drawable.media_pause);
			}
			break;
		case R.id.btn_play_next:
			int sn1 = mCurrentMediaInfo.getSn();
			// Index sn is the next item, for example sn 3 gives index 3, which holds sn 4. The
			// catalog's next button state is kept in step by updatePrevAndNextBtnStateListener.
			mCurrentMediaInfo = mCourseInfo.getMedialist().get(sn1);

			playAudio(mCurrentMediaInfo);
			break;
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_title:
			finish();
			break;
		default:
			break;
		}
	}

	/* 手机来电时会暂停视频 */
	public void createPhoneListener() {

		// Listens for call state changes and turns ringing or off-hook into a "CALL_COME"
		// broadcast, which mBroadcastReceiver turns into a pause.
		TelephonyManager telephonyManager = (TelephonyManager) this
				.getSystemService(Service.TELEPHONY_SERVICE);

		mPhoneStateListener = new OnePhoneStateListener(this);
		telephonyManager.listen(mPhoneStateListener,
				PhoneStateListener.LISTEN_CALL_STATE);
	}

	private OnePhoneStateListener mPhoneStateListener;

	/**
	 * 销毁
	 */
	@Override
	protected void onDestroy() {
		// Releases the player, then stops the phone listener with LISTEN_NONE and unregisters both
		// receivers. The global one is unregistered with the activity context and the local one
		// through LocalBroadcastManager, matching how each was registered. Fields are nulled so
		// the checks skip them on a later pass.
		super.onDestroy();
		mVideoView.release(true);
		if (mPhoneStateListener != null) {
			((TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE)).listen(
					mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
			mPhoneStateListener = null;
		}
		if (mBroadcastReceiver != null) {
			unregisterReceiver(mBroadcastReceiver);
			mBroadcastReceiver = null;
		}

		if (mWeiXinBroadcastReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(mWeiXinBroadcastReceiver);
			mWeiXinBroadcastReceiver = null;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Binds to DownloadService only while no connection object exists, so returning to the
		// screen does not bind again.
		if (downloadServiceConn == null) {
			downloadServiceConn = new DownloadServiceConnection(this);
			bindService(new Intent(this, DownloadService.class),
					downloadServiceConn, Context.BIND_AUTO_CREATE);
		}

		dismissProgressDiaog();

	}

	/**
	 * Treats playback as started whenever the big play overlay is not visible; it does not ask the
	 * player.
	 */
	private boolean isPlaying() {
		return mbtnPlayScreen.getVisibility() != View.VISIBLE;
	}

	/**
	 * 暂停
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mVideoView.pause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (mVideoView.isPlaying()) {
			mVideoView.pause();
		}

	}

	/************** 播放器接口start ******************************************/
	/* 全屏切换 接口 */
	@Override
	public void setVideoSize(int width) {
		// The video view reports 0 to enter landscape full screen and 1 to return to portrait; the
		// actual resize happens later in onConfigurationChanged.
		switch (width) {
		case 0:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		// 竖屏幕
		case 1:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		default:
			break;
		}
	}

	/* 显示加载框 */
	@Override
	public void showLoading() {
		mllLoadingLayout.setVisibility(View.VISIBLE);
	}

	/* 隐藏加载框 */
	@Override
	public void hideLoading() {
		mllLoadingLayout.setVisibility(View.GONE);
	}

	// 播放错误回调
	@Override
	public void onShowError(MediaPlayer mp, int what, int extra) {

		// For audio items only, a player error resets the play button to its play icon.
		if (mCurrentMediaInfo.getType() == 2) {
			mbtnPlay.setImageResource(R.drawable.media_play);
		}

	}

	@Override
	public boolean isFirstPlayVideo() {

		return isFirstPlayVideo;
	}

	// 刷新评论列表
	@Override
	public void updatUi() {
		// Reloads the first page (0) of comments for the current course and media and shows a
		// refresh toast.
		mDetailCommentView.setCourseIDAndMediaId(mCourseInfo.getCourseid(),
				mCurrentMediaInfo.getMediaid());
		mDetailCommentView.getCommentLists(0);

		ToastUtil.showToastRes(this, R.string.refresh_state2);

	}

	/************** 播放器接口end ******************************************/

	@Override
	public void sendComment(int questionpage, String stringContent, Button btn) {

		sendCommentInfo(mCourseInfo.getCourseid(),
				mCurrentMediaInfo.getMediaid(), questionpage, stringContent,
				btn);

	}

	/* 发送评论 */
	private void sendCommentInfo(int courseId, int mediaId, int questionpage,
			String stringContent, Button btn) {
		// The button is stored on the shared handler so it can be made clickable again when any
		// reply arrives. Only the latest button is remembered.
		mSendCommentHandle.setSendBtn(btn);
		new BaseResponseTask(OnlineEducationApplication.mApplication
				.getApplicationContext(), courseId, mediaId, questionpage,
				stringContent).execute(new Handler[] { mSendCommentHandle });
	}

	/* 注册来电广播 */
	public void registerBoradcastReceiver() {

		IntentFilter inFilter = new IntentFilter();
		inFilter.addAction("CALL_COME");

		registerReceiver(mBroadcastReceiver, inFilter);

	}

	/**
	 * 报名结果提示
	 */
	public void signUpResult(boolean flag) {
		// On success, the local response is marked as ordered before setSigUpButton runs, so the
		// button shows the signed-up state without refetching.
		if (flag) {
			ToastUtil.showToast(instance, "报名成功");
			mResponseCourseInfo.setIsordered(true);// 改变当前课程报名状态
			setSigUpButton();

		} else {
			ToastUtil.showToast(instance, "报名失败");
		}
	}

	/**
	 * 收藏取消收藏
	 */
	public void collectOrCancelCollect(int action) {
		// action 1 adds the favourite and 2 removes it, as chosen by collectCourse from
		// isFavorited. The constant 1 sent before it is passed through to ClassOperationTask
		// unchanged.
		showProgressDialog(true);
		new ClassOperationTask(this,
				OnlineEducationApplication.mApplication.getUseId(),
				mCourseInfo.getCourseid(), 1, action)
				.execute(new Handler[] { collectHandler });
	}

	@Override
	public void playAnotherVideo(boolean isplayNextVideo) {
		// Called by the video view's own prev/next controls. It uses the same 1-based sn
		// arithmetic as the buttons in onClick: index sn for next and sn - 2 for previous. The
		// catalog then highlights index sn - 1.
		int sn = mCurrentMediaInfo.getSn();

		if (isplayNextVideo) {

			mCurrentMediaInfo = mCourseInfo.getMedialist().get(sn);

		} else {

			mCurrentMediaInfo = mCourseInfo.getMedialist().get(sn - 2);

		}

		mivAudioBg.setVisibility(View.VISIBLE);

		playVideo(mCurrentMediaInfo);

		mDetailCatalogView.setCurrentChooseIndex(mCurrentMediaInfo.getSn() - 1);
	}

	@Override
	public void updatePrevAndNextBtnStateListener(View.OnClickListener prevListener,
			View.OnClickListener nextListener) {

		// A null listener is passed to the media controller for a direction with no further item.
		// For example, with 5 items, sn 1 disables previous and sn 5 disables next.
		mMediaController.setPrevNextListeners(
				(!isHasPrevMultiMedia(mCurrentMediaInfo)) ? null : prevListener,
						(!isHasNextMultiMedia(mCurrentMediaInfo,
								mCourseInfo.getMedialist())) ? null : nextListener);

		// Only audio items (type 2) use the separate prev/next image buttons and hide the zoom
		// button.
		if (2 == mCurrentMediaInfo.getType()) {
			mMediaController.setGoneZoonBtn();

			if (isHasPrevMultiMedia(mCurrentMediaInfo)) {
				mbtnPrevious.setEnabled(true);
			} else {
				mbtnPrevious.setEnabled(false);
			}

			if (isHasNextMultiMedia(mCurrentMediaInfo,
					mCourseInfo.getMedialist())) {
				mbtnNext.setEnabled(true);
			} else {
				mbtnNext.setEnabled(false);
			}
		}

	}

	/* 点击选择视频 */
	@Override
	public void chooseVideo(List<MediaInfo> mCourseInfo, int index) {
		// The parameter named mCourseInfo is the media list and hides the field, so
		// this.mCourseInfo is used for the course name. Audio items also fill the audio header
		// titles before playing.
		if (2 == mCourseInfo.get(index).getType()) {
			mtvCourseTitle.setText(this.mCourseInfo.getName());
			mtvVideoTitle.setText(mCourseInfo.get(index).getName());
			playAudio(mCourseInfo.get(index));
		} else {
			playVideo(mCourseInfo.get(index));
		}
	}

	@Override
    public void updateCourse(CourseInfo courseInfo) {

        // Switching to a related course is only allowed after the current one has been ordered.
        // Once it switches, the old course's watch time is reported under oldCourseInfo's name,
        // because mCourseInfo already holds the new course.
        if (!mResponseCourseInfo.isIsordered()) {
            ToastUtil.showToast(instance, "您还没有报名，不能查看相关课程");
        } else {

            CourseInfo oldCourseInfo = mCourseInfo;

            mCourseInfo = courseInfo;

            // Resets the player UI to a neutral state before the new course's response arrives and
            // MyCourseHandler rebuilds it.
            mbtnPlayScreen.setVisibility(View.GONE);

            mllAudioTitle.setVisibility(View.GONE);
            mllAudio.setVisibility(View.GONE);
            mbtnPlay.setImageResource(R.drawable.media_play);

            getCourseInfo(mCourseInfo.getCourseid());

            mVideoView.setVisibility(View.INVISIBLE);
            mVideoView.setVisibility(View.VISIBLE);
            mVideoView.release(true);

            mDetailDescView.clearData();

            mDetailCatalogView.clearData();

            mDetailRelevantView.clearData();

            mDetailCommentView.clearData();

            mDetailRelevantView.getRelatedCourses(mCourseInfo.getCourseid());

            if (startTime != null) {
                endTime = new Date(System.currentTimeMillis());

                int time = (int) (endTime.getTime() - startTime.getTime());

                Map<String, String> values = new HashMap<String, String>();

                values.put("name", oldCourseInfo.getName());
                values.put("userName", oldCourseInfo.getUsername());
                EventAgent.onEventDuration(DetailCourseACT.this, "event_watch_video_time",
                        values, time);
                startTime = null;
            }
        }

	}

	/**
	 * 免费报名
	 */
	private void freeSigUp() {

		// Each call creates a new FreeSigUpHandler, whose success path marks the course ordered
		// and starts playback.
		final int userId = OnlineEducationApplication.mApplication.getUseId();

		FreeSignUpTask task = new FreeSignUpTask(this, userId,
				mCourseInfo.getCourseid());

		task.execute(new Handler[] { new FreeSigUpHandler(this, this) });

	}

	/* 免费报名的Handler */
	private FreeSigUpHandler freeSigUpHandler;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs the pending action only if a user now exists after returning from the login screen.
		// The request code decides whether to sign up or to favourite.
		if (OnlineEducationApplication.mApplication.getUserInfo() != null) {
			if (requestCode == COURSE_SIGUP_LOGIN) {
				freeSigUp();
			}
			if (requestCode == COLLECTORCANCELCOLLECT) {
				collectCourse();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Portrait restores the title bar and the XML video height for both the video and the
		// audio background. Landscape hides the title bar and stretches both to fill the screen.
		// isZoomFlag records which mode is active.
		switch (getResources().getConfiguration().orientation) {
		// 竖屏幕
		case Configuration.ORIENTATION_PORTRAIT:
			setExitFullScreen();
			mrlTitleLayout.setVisibility(View.VISIBLE);

			RelativeLayout.LayoutParams paramNormal = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, miVideoWidthFromXml); // 非全屏模式
			mVideoView.setLayoutParams(paramNormal);

			FrameLayout.LayoutParams audioBgParamNormal = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, miVideoWidthFromXml);
			mivAudioBg.setLayoutParams(audioBgParamNormal);

			isZoomFlag = false;
			break;

		// 横屏幕
		case Configuration.ORIENTATION_LANDSCAPE:
			setEnterFullScreen();
			mrlTitleLayout.setVisibility(View.GONE);

			RelativeLayout.LayoutParams paramFull = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			mVideoView.setLayoutParams(paramFull); // 全屏模式

			FrameLayout.LayoutParams audioBgParamFull = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			mivAudioBg.setLayoutParams(audioBgParamFull);

			isZoomFlag = true;
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back while in full screen only returns to portrait and consumes the key. Otherwise,
		// elapsed watch time is reported and the player released before the default handling
		// closes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isZoomFlag) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				mMediaController.setmZoomFlag(false);
				return true;
			}

			if (startTime != null) {
				endTime = new Date(System.currentTimeMillis());

				// Elapsed milliseconds since playback began. For example, a start at 10:00:00.000
				// and Back at 10:02:30.000 reports 150000.
				int time = (int) (endTime.getTime() - startTime.getTime());

				Map<String, String> values = new HashMap<String, String>();

				values.put("name", mCourseInfo.getName());
				values.put("userName", mCourseInfo.getUsername());
				EventAgent.onEventDuration(DetailCourseACT.this,
						"event_watch_video_time", values, time);
			} else {
				LogUtil.log(TAG, "startTime开始时间为空");
			}

			mVideoView.release(true);

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// Granted is true only if no result is DENIED, so an empty result array counts as granted.
		boolean granted = true;
		for (int result : grantResults) {
			if (result == PackageManager.PERMISSION_DENIED) {
				granted = false;
				break;
			}
		}
		switch (requestCode) {
		case 10003:

			if (granted) {
				mboCanDownLoad = true;
			} else {
				ToastUtil.showToast(this, "由于权限被拒，您不能使用下载功能！");
				mboCanDownLoad = false;
			}

			break;
		default:
			break;
		}
	}

	/**
	 * 收费课程的报名处理
	 */
	private void noFreeSigUp() {

		// Builds a pre-order for the paid course and opens the payment popup above the sign-up
		// button. The outcome comes back through paySuccess or payFailed, or through the
		// "COURSE_ACTION" broadcast.
		Addpreorder mAddpreorder = new Addpreorder(
				OnlineEducationApplication.mApplication.getUseId(), 1,
				mCourseInfo.getCourseid(), "", mCourseInfo.getPrice());

		/* 在线支付弹窗 */
		
		PayPopupWindow mPopupWindow = new PayPopupWindow(
				DetailCourseACT.this, mAddpreorder);
		mPopupWindow.showAtLocation(sigup, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

		mPopupWindow.setDate(mCourseInfo.getName(),
				mCourseInfo.getUsername(),
				String.valueOf(NumberUtil.formatDecimal(
						mCourseInfo.getPrice(), 2)));

		mPopupWindow.setOnApiPayStateListener(this);

		if (mPopupWindow.isShowing()) {
			sigup.setClickable(true);
		}
		String productName = "课程名称";
		mPopupWindow.setOnlineName(productName);

	}

	// 报名
	private void signUp() {

		// Not logged in: opens the login screen with COURSE_SIGUP_LOGIN so that onActivityResult
		// continues the sign-up.
		if (OnlineEducationApplication.mApplication.getUserInfo() == null) {
			ToastUtil.showToast(this, "您还没有登录，请登录后再来吧");

			// 跳转到登录页面
			goLoginAct(COURSE_SIGUP_LOGIN);
			return;
		}

		// 免费课程报名请求
		if (mCourseInfo.getFree() == 2) {
			if (mCourseInfo.getPrice() == 0) {// 免费
				freeSigUp();
			} else {// 收费
				noFreeSigUp();
			}

		} else {
			freeSigUp();
		}

	}

	// 收藏
	private void collectCourse() {

		/* 收藏判断 */
		if (mResponseCourseInfo != null) {

			if (NetworkUtils.getNetworkType(this) == -1) {
				ToastUtil.showToastRes(instance, R.string.network_disable);
			} else if (OnlineEducationApplication.mApplication.user == null) {
				ToastUtil.showToast(DetailCourseACT.this, "您还没有登录哦");
				goLoginAct(COLLECTORCANCELCOLLECT);
			} else {
				if (isFavorited) {
					collectOrCancelCollect(2);
				} else {
					collectOrCancelCollect(1);
				}
			}
		}

	}

	final boolean isHasNextMultiMedia(MediaInfo currentmediainfo,
			List<MediaInfo> mMediaInfoList) {
		if (currentmediainfo != null && mMediaInfoList != null) {
			// The current item is last when its 1-based sn equals the list size; for example, sn 4
			// of 4 gives false. A null item or list also gives false.
			return currentmediainfo.getSn() == mMediaInfoList.size() ? false
					: true;
		}
		return false;
	}

	public boolean isHasPrevMultiMedia(MediaInfo currentmediainfo) {
		// A null item, or sn 1, has no previous item.
		if (currentmediainfo == null || currentmediainfo.getSn() == 1) {
			return false;
		} else {
			return true;
		}
	}

	private void playAudio(MediaInfo muliMediaInfo) {

		// Plays only when the course is ordered. The loading overlay is shown, the old player is
		// released, and the new URI is set, while the controller stays hidden until the user
		// brings it up.
		if (mResponseCourseInfo.isIsordered()) {

			mbtnPlay.setImageResource(R.drawable.media_pause);

			mCurrentMediaInfo = muliMediaInfo;

			mllLoadingLayout.setVisibility(View.VISIBLE);

			mVideoView.setVisibility(View.INVISIBLE);
			mVideoView.setVisibility(View.VISIBLE);
			mVideoView.release(true);
			mVideoView.setVideoURI(Uri.parse(mCurrentMediaInfo.getResourceurl()));

			mVideoView.setPreparing(true);

			mMediaController.hide();
		}

	}

	private void playVideo(MediaInfo muliMediaInfo) {

		// Works the same way as playAudio but also shows the zoom button and the file name. The
		// timing part below runs even when the course is not ordered: it reports the previous
		// media's time and restarts startTime for the new one.
		if (mResponseCourseInfo.isIsordered()) {

			if (!isPlaying()) {
				mbtnPlayScreen.setVisibility(View.GONE);
			}

			mCurrentMediaInfo = muliMediaInfo;

			mllLoadingLayout.setVisibility(View.VISIBLE);

			mVideoView.setVisibility(View.INVISIBLE);
			mVideoView.setVisibility(View.VISIBLE);
			mVideoView.release(true);
			mVideoView.setVideoURI(Uri.parse(mCurrentMediaInfo.getResourceurl()));

			mVideoView.setPreparing(true);

			mMediaController.setVisiableZoonBtn();
			mMediaController.setFileName(mCurrentMediaInfo.getName());

			mMediaController.hide();
		}

		if (startTime != null) {
			endTime = new Date(System.currentTimeMillis());

			int time = (int) (endTime.getTime() - startTime.getTime());

			Map<String, String> values = new HashMap<String, String>();

			values.put("name", mCourseInfo.getName());
			values.put("userName", mCourseInfo.getUsername());
			EventAgent.onEventDuration(DetailCourseACT.this, "event_watch_video_time",
					values, time);

		} else {
			LogUtil.log(TAG, "startTime开始时间为空");
		}

		startTime = new Date(System.currentTimeMillis());

	}

	/**
	 * The play overlay follows the error view's visibility, so it is shown whenever the error is.
	 */
	private void showNetErrorView(boolean show) {
		if (show) {
			mbtnPlayScreen.setVisibility(View.VISIBLE);
		} else {
			mbtnPlayScreen.setVisibility(View.GONE);
		}
		if (mllNetError != null) {
			if (show) {
				mllNetError.setVisibility(View.VISIBLE);
			} else {
				mllNetError.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Creates the dialog once and reuses it. Passing true makes it non-cancelable, and false
	 * leaves its cancelable setting as it was.
	 */
	private void showProgressDialog(boolean isTouchOutSide) {
		if (progressDialog == null)
			progressDialog = new MyProgressBarDialog(instance);
		if (isTouchOutSide)
			progressDialog.setCancelable(false);
		progressDialog.show();
	}

	public void dismissProgressDiaog() {
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	/**
	 * Opens LoginACT for a result; typeCode comes back as the request code in onActivityResult.
	 */
	private void goLoginAct(int typeCode) {
		ToastUtil.startForResult(DetailCourseACT.this, LoginACT.class,
				typeCode, null);
	}

	private MyProgressBarDialog progressDialog;

	@Override
	public void backTo() {

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		mMediaController.setmZoomFlag(false);
	}

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message m) {
			switch (m.what) {
			default:
				break;
			}
		}
	};

	public void setEnterFullScreen() {
		WindowManager.LayoutParams attr = getWindow().getAttributes();
		// FLAG_FULLSCREEN hides the status bar, and FLAG_LAYOUT_NO_LIMITS lets the window extend
		// past the screen decorations; setExitFullScreen clears both.
		attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().setAttributes(attr);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}

	public void setExitFullScreen() {
		WindowManager.LayoutParams attr = getWindow().getAttributes();
		attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setAttributes(attr);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}

	/* 播放课程的第一个媒体文件 */
	final void playMultiMedia() {

		// The checks run in order: with no response yet, it fetches one (or warns when offline);
		// then it requires the course to be ordered; then it requires a network connection.
		if (mResponseCourseInfo == null) {
			if (NetworkUtils.getNetworkType(this) == -1) {
				ToastUtil.showToast(getApplicationContext(), "没有网络");
			} else {
				showLoading();
				getCourseInfo(mCourseInfo.getCourseid());
			}
			return;
		}

		if (!mResponseCourseInfo.isIsordered()) {
			ToastUtil.showToast(this, "您还没有报名，不能观看");
			return;
		}

		if (NetworkUtils.getNetworkType(this) == -1) {
			ToastUtil.showToast(getApplicationContext(), "没有网络");
			return;
		}

		// An empty or missing media list starts a new fetch with bundleCourseId from the extras,
		// not with mCourseInfo's id. In that case nothing is played now, because the next block
		// needs a non-empty list.
		if (mCourseInfo == null || mCourseInfo.getMedialist() == null
				|| mCourseInfo.getMedialist().size() == 0) {
			showLoading();
			getCourseInfo(bundleCourseId);
			isFavorite();
			setFavourited();
			mbtnPlayScreen.setVisibility(View.GONE);
		}

		if (mCourseInfo != null && mCourseInfo.getMedialist() != null
				&& mCourseInfo.getMedialist().size() != 0) {

			// Always starts from the first media item, marks that the first play has happened, and
			// begins timing from now.
			mCurrentMediaInfo = mCourseInfo.getMedialist().get(0);

			isFirstPlayVideo = false;

            mllLoadingLayout.setVisibility(View.VISIBLE);

			mVideoView.setVideoURI(Uri.parse(mCurrentMediaInfo.getResourceurl()));

			mMediaController.setVisiableZoonBtn();

			mMediaController.setFileName(mCurrentMediaInfo.getSn() + "."
					+ mCurrentMediaInfo.getName());

			// setPreparing is passed false when getFree() is 2 and true for any other value.
			if (mCourseInfo.getFree() == 2) {
				mVideoView.setPreparing(false);
			} else {
				mVideoView.setPreparing(true);
			}

			if (!isPlaying()) {
				mbtnPlayScreen.setVisibility(View.GONE);
			}

			startTime = new Date(System.currentTimeMillis());
		}

	}

	@Override
	public void surfaceReady(boolean isSurfaceReady) {
		this.mSurfaceReady = isSurfaceReady;
	}

	/**
     * 文件下载相关 start
     */

	private boolean mboCanDownLoad = false;

	@OnClick(R.id.img_download)
	public void onDownloadClick(View v) {
		// Download needs a loaded, non-empty media list, a bound download service and an ordered
		// course. On API 23 and above, it stops when ToastUtil.requestPermissions returns false.
		if (mCourseInfo == null || mCourseInfo.getMedialist() == null || mCourseInfo.getMedialist().size() < 1
				|| this.downloadService == null) {
			ToastUtil.showToast(this, "视频信息还没加载完成,请稍候再试!");
			return;
		}
		if (!this.mResponseCourseInfo.isIsordered()) {
			ToastUtil.showToast(instance, "您还没有报名，请先报名");
		} else {
			if (Build.VERSION.SDK_INT >= 23) {
				List<String> mPermissionList = new ArrayList<String>();
				mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
				if (!ToastUtil.requestPermissions(this, mPermissionList, "下载功能需要，请容许操作！", 10003)) {
					ToastUtil.showToast(this, "没有现在权限，请从应用管理中打开相应权限后进行下载!");
					return;
				}
			}
			// The popup is sized with the bottom bar's height and shown above that same bar.
			PopupDownloadWindow mPopupDownloadWindow = new PopupDownloadWindow(this,
					this.mBottomLayout.getHeight(), this.mCourseInfo, this.downloadService);
			mPopupDownloadWindow.showAtLocation((View) findViewById(R.id.bottom_layout),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	private void registerWXPBoradcastReceiver() {

		IntentFilter mInFilter = new IntentFilter();
		mInFilter.addAction("COURSE_ACTION");
		// Registered with LocalBroadcastManager, so only broadcasts sent through the local manager
		// inside this app reach mWeiXinBroadcastReceiver.
		LocalBroadcastManager.getInstance(this).registerReceiver(mWeiXinBroadcastReceiver, mInFilter);

	}

	@Override
	public void payIng() {

	}

	@Override
	public void paySuccess() {
		signUpResult(true);
	}

	@Override
	public void payFailed() {
		signUpResult(false);
	}

	/**
	 * Forwards each tab check in the group to radioBtnChange. A static class holding the activity
	 * is used instead of an anonymous inner listener.
	 */
	static class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

		private final DetailCourseACT activity;

		CheckedChangeListener(DetailCourseACT activity) {
			this.activity = activity;
		}

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {

			activity.radioBtnChange(checkedId);

		}
	}

	/* 免费报名的Handler */
	static class FreeSigUpHandler extends BaseHandler{

		private final DetailCourseACT activity;

		public FreeSigUpHandler(DetailCourseACT activity, Context context) {
			super(context);
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Code 20017 carries the free sign-up reply: on "success" it marks the course ordered,
			// updates the button and starts the first media item. Code 100003 means a network
			// error.
			switch (msg.what) {

				// 报名
				case 20017:
					ResponseCourseFreeSigUp response = (ResponseCourseFreeSigUp)msg.obj;

					if(response.getDesc().equals("success")){
						ToastUtil.showToast(activity, "报名成功");
						activity.mResponseCourseInfo.setIsordered(true);//改变当前课程报名状态
						activity.setSigUpButton();
						activity.playMultiMedia();
					}else{
						ToastUtil.showToast(activity, "报名失败");
					}
					break;

				//网络错误
				case 100003:
					ToastUtil.showToast(activity, "网络错误，请重试");
					break;
			}

		}
	}

	// 发送评论的handle
	@SuppressLint("HandlerLeak")
	static class MyCommentHandler extends BaseHandler {

		private Button sendBtn;

		private final DetailCourseACT activity;

		public void setSendBtn(Button sendBtn) {
			this.sendBtn = sendBtn;
		}

		public MyCommentHandler(DetailCourseACT activity, Context context) {
			super(context);
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			int sign = msg.what;

			// The send button is made clickable again for every reply, including failures, so the
			// user can retry.
			if (sendBtn != null) {
				sendBtn.setClickable(true);
			}

			switch (sign) {
				// 评论发送成功
				case 100019:

					// Refreshes the first page of comments only when the reply object is non-null,
					// whatever its description says.
					BaseResponse resp = (BaseResponse) msg.obj;

					if (resp != null) {

						/** 默认刷新评论最新几条 */
						/*初始化评论数据参数*/
						activity.mDetailCommentView.setCourseIDAndMediaId(activity.mCourseInfo.getCourseid(),
								activity.mCurrentMediaInfo.getMediaid());
						activity.mDetailCommentView.getCommentLists(0);

						ToastUtil.showToastRes(activity,
								R.string.refresh_state2);
					}

					break;
			}

		}

	}

	// 课程信息Action
	@SuppressLint("HandlerLeak")
	static class MyCourseHandler extends BaseHandler {

		private final DetailCourseACT activity;

		public MyCourseHandler(DetailCourseACT activity, Context context) {
			super(context);
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);

			// The loading overlay is hidden for every reply before the code is checked.
			activity.hideLoading();
			switch (msg.what) {

				// Code 100007 is a successful course response. The "otherSetting" preferences
				// decide auto-play: "wifi" defaults to true and "phone" defaults to false.
				case 100007:
					activity.sharedPreferences = activity.getSharedPreferences("otherSetting",
							Activity.MODE_PRIVATE);

					activity.editor = activity.sharedPreferences.edit();

					Boolean wifi = activity.sharedPreferences.getBoolean("wifi", true);// 默认WiFi下自动播放
					Boolean phone = activity.sharedPreferences.getBoolean("phone",
							false);// 默认移动网络下不自动播放

					// Replaces mCourseInfo with the server's copy, so all later calls use the
					// server data rather than the intent's object.
					activity.mResponseCourseInfo = (ResponseCourseInfo) msg.obj;
					activity.mCourseInfo = activity.mResponseCourseInfo.getCourse();
					activity.mllNetError.setVisibility(View.GONE);

					/* 上报课程详情进入 */
					Map<String, String> value = new HashMap<String, String>();
					value.put("name", activity.mCourseInfo.getName());
					value.put("userName", activity.mCourseInfo.getUsername());
					EventAgent.onEvent(activity,
							"event_classVideo_detail_click", value);

					activity.setScoreHit();

					/* 收藏状态 */
					activity.isFavorite();
					activity.setFavourited();
					/* 报名按钮状态 */
					activity.setSigUpButton();
					/* 课程头信息显示 */
					activity.setPriceText();

					// With no media, it returns before the catalog, auto-play and download icon
					// are updated, so the download icon stays hidden.
					if (activity.mCourseInfo.getMedialist() == null
							|| activity.mCourseInfo.getMedialist().size() == 0) {
						return;
					}


					/* 初始化当前视频 */
					activity.mCurrentMediaInfo = activity.mCourseInfo.getMedialist().get(0);

					if (activity.mCurrentMediaInfo != null) {
						/*初始化评论数据参数*/
						activity.mDetailCommentView.setCourseIDAndMediaId(activity.mCourseInfo.getCourseid(),
								activity.mCurrentMediaInfo.getMediaid());
						// Type 1 (video) hides the audio header. Type 2 (audio) shows the header
						// with "sn.name" and enables prev/next from the item's position; for the
						// first item, previous is always disabled.
						int type = activity.mCurrentMediaInfo.getType();

						activity.mbtnPlayScreen.setVisibility(View.VISIBLE);

						//根据第一个文件的类型设置界面
						if (1 == type) {
							//视屏
							activity.mllAudioTitle.setVisibility(View.GONE);
							activity.mllAudio.setVisibility(View.GONE);
							activity.mbtnPlayScreen.setVisibility(View.VISIBLE);
						} else if (2 == type) {
							//音频
							activity.mVideoView.setMultiMediaVideo(true);
							activity.mllAudioTitle.setVisibility(View.VISIBLE);
							activity.mbtnPlayScreen.setVisibility(View.VISIBLE);
							activity.mtvCourseTitle.setText(activity.mCourseInfo.getName());
							activity.mtvVideoTitle.setText(activity.mCurrentMediaInfo.getSn() + "."
									+ activity.mCurrentMediaInfo.getName());
							activity.mVideoView.setMultiMediaVideo(true);

							if (activity.isHasPrevMultiMedia(activity.mCurrentMediaInfo)) {
								activity.mbtnPrevious.setEnabled(true);
							} else {
								activity.mbtnPrevious.setEnabled(false);
							}
							if (activity.isHasNextMultiMedia(activity.mCurrentMediaInfo,
									activity.mCourseInfo.getMedialist())) {
								activity.mbtnNext.setEnabled(true);
							} else {
								activity.mbtnNext.setEnabled(false);
							}
						}
					}

					/**课程简介*/
					activity.mDetailDescView.updateDescView(activity.mCourseInfo);

					/**课程目录*/
					activity.mDetailCatalogView.notifyDataView(activity.mCourseInfo.getMedialist());

					// Network type 1 auto-plays when the "wifi" setting allows it. Any other
					// connected type (not 1 and not -1) auto-plays only when "phone" allows it,
					// and no connection never auto-plays.
					if (NetworkUtils.getNetworkType(activity.instance) == 1) { //当前为wifi网络连接
						if (wifi) {
							activity.playMultiMedia();
						}
					} else if (NetworkUtils.getNetworkType(activity.instance) != 1
							&& NetworkUtils.getNetworkType(activity.instance) != -1) {
						//非wifi状态下或其他
						if (phone) {
							activity.playMultiMedia();
						}
					}

					activity.mImgDown.setVisibility(View.VISIBLE);

					break;

				// Codes 100006 and 100005 are handled the same way: a generic toast plus the
				// message text from msg.obj, with the audio header and play overlay hidden.
				case 100006:
					ToastUtil.showToast(activity.instance, activity.getString(R.string.detail_lecture));
					activity.mllAudioTitle.setVisibility(View.GONE);
					activity.mllAudio.setVisibility(View.GONE);
					activity.mbtnPlayScreen.setVisibility(View.GONE);
					ToastUtil.showToast(activity, (String) msg.obj); //顶部提示信息
					break;
				case 100005:
					ToastUtil.showToast(activity.instance, activity.getString(R.string.detail_lecture));
					activity.mllAudioTitle.setVisibility(View.GONE);
					activity.mllAudio.setVisibility(View.GONE);
					activity.mbtnPlayScreen.setVisibility(View.GONE);
					ToastUtil.showToast(activity, (String) msg.obj); //顶部提示信息
					break;
			}


		}
	}

	static class OneKeyShareCallback implements PlatformActionListener {

		private final DetailCourseACT activity;

		OneKeyShareCallback(DetailCourseACT activity) {
			this.activity = activity;
		}

		@Override
		public void onComplete(Platform platform, int action,
							   HashMap<String, Object> res) {

		}

		@Override
		public void onError(Platform platform, int action, Throwable t) {

		}

		@Override
		public void onCancel(Platform platform, int action) {
			// Sends message 3 to mHandler, whose handleMessage matches no cases.
			activity.mHandler.sendEmptyMessage(3);

			System.out.println("mVideoView =  onCancel  执行了！");
		}
	}

	static class OnePhoneStateListener extends PhoneStateListener {

		private final DetailCourseACT activity;

		OnePhoneStateListener(DetailCourseACT activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			// Ringing and off-hook share one branch and both pause playback through the
			// "CALL_COME" broadcast; idle does nothing.
			switch (state) {
				case TelephonyManager.CALL_STATE_RINGING: // 等待接电话
				case TelephonyManager.CALL_STATE_OFFHOOK: // 通话中
					Intent intent = new Intent("CALL_COME");
					activity.sendBroadcast(intent);
					break;
				case TelephonyManager.CALL_STATE_IDLE: // 通话状态空闲
				default:
					break;
			}
			super.onCallStateChanged(state, incomingNumber);
		}
	}

	static class ViewOnPageChangeListener implements ViewPager.OnPageChangeListener {

		private final DetailCourseACT activity;

		ViewOnPageChangeListener(DetailCourseACT activity) {
			this.activity = activity;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {

			// The related page (2) and the comments page (3) load their data when the view's
			// isInit() returns true. On the comments page the sign-up footer is hidden; every
			// other page shows it.
			if (position == 2 && activity.mDetailRelevantView.isInit()) {
				activity.mDetailRelevantView.getRelatedCourses(activity.mCourseInfo
						.getCourseid());
			}

			if (position == 3) {
				if (activity.mDetailCommentView.isInit()) {
					activity.mDetailCommentView.getCommentLists(1);
				}

				// 评论界面隐藏底部的布局
				activity.rl_immediately_sign_up_foot
						.setVisibility(View.GONE);

			} else {
				activity.rl_immediately_sign_up_foot.setVisibility(View.VISIBLE);
			}

			// Keeps the tab in step with a swipe. When the tab is already checked, performClick
			// leaves it checked, so the group fires no change and the page-to-tab-to-page cycle
			// stops.
			RadioButton checkedButton = activity.radioButtonList.get(position);
			checkedButton.performClick();// 模拟点击

		}

	}
}
