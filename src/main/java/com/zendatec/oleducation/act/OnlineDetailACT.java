/*
 * Shows one live course. The header is drawn at once from the intent's course. The
 * LoadOnlineCourseInfoTask reply then replaces mCourse and fills mDetail, and until mDetail
 * arrives the favourite and join buttons do nothing. Joining follows one of two paths. A user
 * already signed up gets the plug-in's app info handed to UpdateChecker. Anyone else is signed up
 * through UpdateReceiver, and the join button stays disabled while either request runs. Tabs and
 * pager are kept in step in both directions. Picking a related course swaps the whole screen to
 * that course in place.
 */
package com.zendatec.oleducation.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.adapter.DetailCoursePagerAdapter;
import com.zendatec.oleducation.base.BaseACT;
import com.zendatec.oleducation.business.entity.BaseResponse;
import com.zendatec.oleducation.business.entity.ResponseOnlineQueryCourseInfo;
import com.zendatec.oleducation.business.task.ClassOperationTask;
import com.zendatec.oleducation.business.task.LoadAppTask;
import com.zendatec.oleducation.business.task.LoadOnlineCourseInfoTask;
import com.zendatec.oleducation.business.task.UpdateReceiver;
import com.zendatec.oleducation.common.popup.SendCommentPopupWindow;
import com.zendatec.oleducation.common.view.DetailOnlineCommentExView;
import com.zendatec.oleducation.common.view.DetailOnlineDescExView;
import com.zendatec.oleducation.common.view.DetailOnlineRelativeCourseView;
import com.zendatec.oleducation.entity.App;
import com.zendatec.oleducation.entity.OnlineCourseInfo;
import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.util.DateFormatUtil;
import com.zendatec.oleducation.util.ScreenUtil;
import com.zendatec.oleducation.util.ToastUtil;
import com.zendatec.oleducation.util.UpdateChecker;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A live course ("liveTelecastInfo"): its header, favourite, the pages description / related
 * courses / comments, and the button that signs the user up and opens the live plug-in.
 */
public class OnlineDetailACT extends BaseACT implements RadioGroup.OnCheckedChangeListener,
		ViewPager.OnPageChangeListener, DetailOnlineRelativeCourseView.UpdateOnlineCourseInfo {

	/** The live plug-in; UpdateChecker asks the server for its newest version. */
	private static final String PLUGIN_PACKAGE = "air.com.vcread.meeting";
	/**
	 * onActivityResult checks only this request code and whether someone is logged in afterwards.
	 */
	private static final int REQUEST_LOGIN = 1;
	/** ClassOperationTask type of a live course. */
	private static final int FAVOURITE_TYPE = 2;

	/** The screen shown now; UpdateChecker and its dialog callbacks release its button. */
	public static OnlineDetailACT onlineDetailACT;

	/** 进入直播; made unclickable while the plug-in check runs. */
	@ViewInject(R.id.btn_online)
	public Button mbtnOnline;

	@ViewInject(R.id.tv_top_title)
	TextView mTitle;

	@ViewInject(R.id.iv_online_icon)
	ImageView mIcon;

	@ViewInject(R.id.tv_online_name)
	TextView mName;

	@ViewInject(R.id.tv_online_teacher)
	TextView mTeacher;

	@ViewInject(R.id.tv_online_time)
	TextView mTime;

	@ViewInject(R.id.tv_online_price)
	TextView mPrice;

	@ViewInject(R.id.iv_online_favourite)
	ImageView mFavourite;

	@ViewInject(R.id.rg_online_detail)
	RadioGroup mTabs;

	@ViewInject(R.id.vp_online_detail)
	ViewPager mPager;

	OnlineCourseInfo mCourse;
	ResponseOnlineQueryCourseInfo mDetail;
	DetailOnlineDescExView mDescView;
	DetailOnlineRelativeCourseView mRelativeView;
	DetailOnlineCommentExView mCommentView;
	private OnlineHandler mHandler;

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.activity_online_detail);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		// Without extras or a course, the screen closes before the handler, the pages or the
		// static reference are set.
		mCourse = bundle == null ? null : (OnlineCourseInfo) bundle.getSerializable("liveTelecastInfo");
		if (mCourse == null) {
			finish();
			return;
		}
		onlineDetailACT = this;
		mHandler = new OnlineHandler(this, instance);
		mDescView = new DetailOnlineDescExView(this);
		mRelativeView = new DetailOnlineRelativeCourseView(this);
		mCommentView = new DetailOnlineCommentExView(this);
		// The page order (description, related, comments) must match the tab order. onPageSelected
		// and onCommentClick rely on indexes 1 and 2.
		List<View> pages = new ArrayList<View>();
		pages.add(mDescView.getView());
		pages.add(mRelativeView.getView());
		pages.add(mCommentView.getView());
		// The related-courses page calls updateOnlineCourse through this when a course is chosen
		// there.
		mRelativeView.setOnUpdateOnlineCourseInfo(this);
		mPager.setAdapter(new DetailCoursePagerAdapter(pages));
		mPager.setOnPageChangeListener(this);
		mTabs.setOnCheckedChangeListener(this);
		showCourse();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The field is cleared only if it still points here, so an older screen finishing does not
		// clear a newer one.
		if (onlineDetailACT == this) {
			onlineDetailACT = null;
		}
	}

	/** Shows what the caller gave and asks the server for the rest. */
	final void showCourse() {
		showHeader();
		mRelativeView.setCourseId(mCourse.getCourseid());
		mRelativeView.setFirstLoadData(true);
		mCommentView.setCourseID(mCourse.getCourseid());
		// This returns to the description page, which matters when a related course replaces the
		// current one.
		mPager.setCurrentItem(0);
		loadDetail();
	}

	private void showHeader() {
		mTitle.setText(mCourse.getName());
		mName.setText(mCourse.getName());
		mTeacher.setText(getString(R.string.class_teacher, mCourse.getUsername()));
		// new Date treats the start time as milliseconds since the epoch.
		mTime.setText(DateFormatUtil.format("yyyy-MM-dd HH:mm", new Date(mCourse.getStarttime())));
		// Any positive price shows with a ￥ prefix, and anything else reads 免费.
		mPrice.setText(mCourse.getPrice() > 0 ? "￥" + mCourse.getPrice() : "免费");
		ImageLoader.getInstance().displayImage(mCourse.getIconurl(), mIcon, ScreenUtil.getImageOptions());
	}

	final void loadDetail() {
		// The task's arguments go on as userid, courseid.
		new LoadOnlineCourseInfoTask(getApplicationContext(), OnlineEducationApplication.mApplication.getUseId(),
				mCourse.getCourseid()).execute(mHandler);
	}

	final void showDetail(ResponseOnlineQueryCourseInfo detail) {
		mDetail = detail;
		// The server's course, when present, replaces the intent's course and redraws the header.
		// The description page is filled only from this.
		if (detail.getOnlinecourseinfo() != null) {
			mCourse = detail.getOnlinecourseinfo();
			showHeader();
			mDescView.updateDescView(mCourse.getDetail());
		}
		mFavourite.setImageResource(detail.isIsfavourited() ? R.drawable.selector_collect_press_click
				: R.drawable.selector_collect_normal_click);
		mbtnOnline.setText(detail.isIsordered() ? "进入直播" : "立即报名");
	}

	/** True when logged in; otherwise opens the login page, and the detail is reloaded on return. */
	private boolean checkLogin() {
		if (OnlineEducationApplication.mApplication.getUserInfo() != null) {
			return true;
		}
		ToastUtil.show(this, "您还没有登录哦");
		// The page is opened for a result so the detail can be reloaded on return. The tapped
		// action itself is not repeated.
		ToastUtil.startForResult(this, LoginACT.class, REQUEST_LOGIN, null);
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result code is not checked. A reload is worth doing only once a user exists, because
		// loadDetail sends that user's id.
		if (requestCode == REQUEST_LOGIN && OnlineEducationApplication.mApplication.getUserInfo() != null) {
			loadDetail();
		}
	}

	@OnClick(R.id.iv_online_favourite)
	public void onFavouriteClick(View view) {
		// Nothing happens until the detail arrives, because the current favourite state comes from
		// it. The last argument depends on that state.
		if (mDetail != null && checkLogin()) {
			new ClassOperationTask(getApplicationContext(), OnlineEducationApplication.mApplication.getUseId(),
					mCourse.getCourseid(), FAVOURITE_TYPE, mDetail.isIsfavourited() ? 2 : 1).execute(mHandler);
		}
	}

	@OnClick(R.id.btn_online)
	public void onOnlineClick(View view) {
		// mDetail is tested before the login check, so a logged-out user tapping before the detail
		// arrives is not sent to the login page.
		if (mDetail == null || !checkLogin()) {
			return;
		}
		// Every reply in the handler that ends a sign-up or a failed request turns the button back
		// on. When the plug-in info arrives, that is left to UpdateChecker.
		mbtnOnline.setClickable(false);
		if (mDetail.isIsordered()) {
			new LoadAppTask(getApplicationContext(), PLUGIN_PACKAGE).execute(mHandler);
		} else {
			new UpdateReceiver(getApplicationContext(), OnlineEducationApplication.mApplication.getUseId(),
					mCourse.getCourseid()).execute(mHandler);
		}
	}

	@OnClick(R.id.btn_online_comment)
	public void onCommentClick(View view) {
		if (checkLogin()) {
			// Checking the comments tab also moves the pager there, through onCheckedChanged.
			mTabs.check(mTabs.getChildAt(2).getId());
			new SendCommentPopupWindow(this, mCommentView, mCourse.getCourseid())
					.showAtLocation(mPager, Gravity.BOTTOM, 0, 0);
		}
	}

	@OnClick(R.id.iv_top_back_btn)
	public void onBackClick(View view) {
		finish();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The tab's index is found from its id. An id outside the group gives -1 and is ignored.
		// The pager is moved only when it differs, which stops the tab and page listeners from
		// calling each other back and forth.
		int index = group.indexOfChild(group.findViewById(checkedId));
		if (index >= 0 && mPager.getCurrentItem() != index) {
			mPager.setCurrentItem(index);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// This assumes exactly one tab per page, in the same order.
		mTabs.check(mTabs.getChildAt(position).getId());
		if (position == 1) {
			mRelativeView.firstLoadData();
			// Each visit to the related page asks for its courses again.
			mRelativeView.getRelatedCourses(mCourse.getCourseid());
		} else if (position == 2) {
			mCommentView.getCommentLists(0);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void updateOnlineCourse(OnlineCourseInfo onlineCourseInfo) {
		mCourse = onlineCourseInfo;
		// mDetail is cleared so the favourite and join buttons stay inactive until the new
		// course's detail arrives.
		mDetail = null;
		// Comment paging is reset to the first page before the reload below.
		mCommentView.setPullDown(true);
		mCommentView.setCurrentPageNo(1);
		showCourse();
		// getCommentLists(0) loads only once, so the new course's comments are asked for here.
		mCommentView.getCommentLists(1);
	}

	@SuppressLint("HandlerLeak")
	static class OnlineHandler extends BaseHandler {
		final OnlineDetailACT act;

		OnlineHandler(OnlineDetailACT act, Context context) {
			super(context);
			this.act = act;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100107:
				if (msg.obj != null) {
					act.showDetail((ResponseOnlineQueryCourseInfo) msg.obj);
				}
				break;
			case 100111:
				BaseResponse response = (BaseResponse) msg.obj;
				if (response != null && "success".equals(response.getDesc())) {
					// A favourite reply arriving after a course swap has no detail to update, so
					// it is dropped without a toast.
					if (act.mDetail == null) {
						break;
					}
					// The reply carries no state, so the flag is flipped locally and the screen
					// redrawn. For example, true becomes false and the toast reads 取消收藏成功.
					boolean favourited = !act.mDetail.isIsfavourited();
					act.mDetail.setIsfavourited(favourited);
					act.showDetail(act.mDetail);
					ToastUtil.show(act, favourited ? "收藏成功" : "取消收藏成功");
				} else {
					ToastUtil.show(act, "操作失败");
				}
				break;
			case 100112:
				if (act.mDetail != null) {
					// The button is redrawn from the updated flag, so it now reads 进入直播 and the
					// next tap takes the plug-in path.
					act.mDetail.setIsordered(true);
					act.showDetail(act.mDetail);
				}
				ToastUtil.show(act, "报名成功");
				act.mbtnOnline.setClickable(true);
				break;
			case 100032:
				if (msg.obj == null) {
					act.mbtnOnline.setClickable(true);
					ToastUtil.show(act, "获取直播插件信息失败");
				} else {
					// The room id is the source the plug-in logs in to.
					new UpdateChecker(act, (App) msg.obj, String.valueOf(act.mCourse.getRoomID())).checkUpdate();
				}
				break;
			case 100003:
			case 100005:
			case 100006:
				act.mbtnOnline.setClickable(true);
				// These failures may come from either join request, so the button is released here
				// too.
				ToastUtil.show(act, msg.obj == null ? "网络连接失败" : msg.obj.toString());
				break;
			default:
				break;
			}
		}
	}
}
