/*
 * Shows a circle's detail page, starting from the CircleInfo passed in the launching intent under
 * "circleinfo". getBunde re-reads that extra, sizes the image area and reloads details through
 * CircleInfoTask into mHandler, which fills the views or switches to the error view. Entering the
 * circle goes through login if needed, then CircleCheckAuthTask and CheckHandle, which may call
 * addCircle and MaddCircleHandle; praising goes through PraiseTask and MyHandleNice. The handlers
 * read and write this activity's package-private fields, and each async request opens the shared
 * progress dialog that its reply handler closes.
 */
package com.zendatec.oleducation.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.base.BaseACT;
import com.zendatec.oleducation.business.task.CircleCheckAuthTask;
import com.zendatec.oleducation.business.task.CircleFlagTask;
import com.zendatec.oleducation.business.task.CircleInfoTask;
import com.zendatec.oleducation.business.task.PraiseTask;
import com.zendatec.oleducation.common.view.ScollTextView;
import com.zendatec.oleducation.entity.CircleInfo;
import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.util.NetworkUtils;
import com.zendatec.oleducation.util.ScreenUtil;
import com.zendatec.oleducation.util.ToastUtil;
import com.zendatec.oleducation.view.MyProgressBarDialog;

/**
 * 社团详情
 * 
 */
public class SocialityInformationACT extends BaseACT{
	/**
	 * Set from the intent extra, then replaced by the fuller object that mHandler receives; the
	 * handlers read its id, name and image URL.
	 */
	CircleInfo circleinfo;// 社团信息
	/**
	 * Set from server data by getIsNiceness and flipped by MyHandleNice after a successful toggle;
	 * it decides which action the next praise click sends.
	 */
	boolean isNiceness = false;// 是否点赞
	/**
	 * Read by mHandler: when true, a successful detail load goes straight on to intoCircle.
	 */
	boolean isLogin = false;
	@ViewInject(R.id.top_center_backBtn)
	ImageView mtop_center_backBtn;
	@ViewInject(R.id.top_title)
	TextView mTop_title;
	@ViewInject(R.id.rl_image)
	RelativeLayout mrl_image;
	@ViewInject(R.id.sociakity_information_img)
	ImageView msociakity_information_img;// 社团图片
	@ViewInject(R.id.sociality_tv_notice)
	ScollTextView msociality_tv_notice;// 公告
	@ViewInject(R.id.sociality_good_count)
	TextView msociality_good_count;// 点赞数
	@ViewInject(R.id.sociality_info_user)
	TextView msociality_info_user;// 创建者
	@ViewInject(R.id.sociality_info_name)
	TextView msociality_info_name;// 社团名字
	@ViewInject(R.id.sociality_info_classly)
	TextView msociality_info_classly;// 社团分类
	@ViewInject(R.id.socia_infor_good)
	ImageButton msocia_infor_good;// 点赞按钮
	@ViewInject(R.id.sociality_info_desc)
	TextView msociality_info_desc;// 社团描述

	private CheckHandle mCheckHandle;
	private MyHandleNice myHandleNice;
	private MaddCircleHandle maddCircleHandle;
	private MyProgressBarDialog progressDialog;

	@ViewInject(R.id.circle_detail_view)
	private View mCircleDetailView;
	@ViewInject(R.id.net_error_view)
	private View mNetErrorView;
	@ViewInject(R.id.tv_error_desc)
	private TextView mtvErrorDesc;

	/**
	 * Request code for the login screen; onActivityResult matches it to resume entering the
	 * circle.
	 */
	private static final int REQUEST_CODE = 10000;

	private void initView() {
		getBunde();

	}

	/**
	 * A null Bundle keeps any circleinfo already loaded; with no circleinfo at all, nothing is
	 * sized, loaded or shown.
	 */
	private void getBunde() {
		Bundle pMap = getIntent().getExtras();
		if (pMap != null) {
			circleinfo = (CircleInfo) pMap.getSerializable("circleinfo");
		}
		if (circleinfo != null) {
			mTop_title.setText(circleinfo.getName());
			// 图片区域高度按屏幕宽度 16:9 计算
			int width = (int) (ScreenUtil.getInstance().getScreenWidth() * 0.5625f);
			// The cast requires mrl_image's parent to be a LinearLayout; any other parent type
			// throws ClassCastException.
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mrl_image.getLayoutParams();
			lp.height = width;
			mrl_image.setLayoutParams(lp);
			mCheckHandle = new CheckHandle(this, this);
			loadData();
		}
	}

	@OnClick({ R.id.top_center_backBtn, R.id.top_title })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_center_backBtn:
		case R.id.top_title:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Receives the CircleInfoTask reply; the dialog opened by loadData is dismissed first for
	 * every code.
	 */
	BaseHandler mHandler = new BaseHandler(this) {
		public void handleMessage(android.os.Message msg) {
			dismissProgressDialog();
			int code = msg.what;
			switch (code) {
			case 20001:// 获取社团信息成功
				circleinfo = (CircleInfo) msg.obj;
				// A success message that carries no object is treated as a data error.
				if (circleinfo == null) {
					dataError();
					return;
				}
				isShowCircleDetail(true);
				ImageLoader.getInstance().displayImage(
						circleinfo.getImageurl1(), msociakity_information_img,
						ScreenUtil.getInstance().getDisplayImageOptions());
				msociality_tv_notice.setText(circleinfo.getNotice());
				msociality_tv_notice
						.setOnFocusChangeListener(new View.OnFocusChangeListener() {

							@Override
							public void onFocusChange(View v, boolean hasFocus) {
								msociality_tv_notice.setFocusable(true);
							}
						});
				msociality_good_count.setText(circleinfo.getHit() + "");
				msociality_info_name.setText(circleinfo.getObjname());
				msociality_info_classly.setText(circleinfo.getCategory());
				// getIsNiceness also stores the server's praise flag in isNiceness, so the next
				// click sends the opposite action.
				msocia_infor_good.setSelected(getIsNiceness(circleinfo
						.getIsclickpraise()));
				msociality_info_desc.setText(circleinfo.getDesc());
				if (isLogin) {
					intoCircle();
				}
				break;
			case 100005:
			case 100006:
				dataError();
				break;
			case 100003:// 网络错误
				netError();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/* 点赞提交 */
	private void Prasise(int prasisestate, long circleid) {
		// 1：点赞 2：取消点赞
		if (myHandleNice == null) {
			myHandleNice = new MyHandleNice(this, instance);
		}
		// When no user is logged in, the request is sent with user id 0.
		if (OnlineEducationApplication.mApplication.getUserInfo() == null) {
			new PraiseTask(this, 0, 7, circleid,
					prasisestate).execute(myHandleNice);
		} else {
			new PraiseTask(this, OnlineEducationApplication.mApplication
					.getUseId(), 7, circleid,
					prasisestate).execute(myHandleNice);
		}
	}

	/**
	 * Maps the server flag to isNiceness: 0 or 2 mean not praised and 1 means praised, while any
	 * other value keeps the previous state. It writes the field and returns it.
	 */
	final boolean getIsNiceness(int prasisestate) {
		switch (prasisestate) {
		case 0:
		case 2:
			isNiceness = false;
			break;
		case 1:
			isNiceness = true;
			break;
		default:
			break;
		}
		return isNiceness;
	}

	/**
	 * Called by CheckHandle for auth state 1; the progress dialog stays open until
	 * MaddCircleHandle handles the reply.
	 */
	final void addCircle() {
		if (maddCircleHandle == null) {
			maddCircleHandle = new MaddCircleHandle(this, this);
		}
		new CircleFlagTask(this, OnlineEducationApplication.mApplication
				.getUseId(), circleinfo.getCircleid(), true)
				.execute(maddCircleHandle);
	}

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.act_sociatly_information);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Hides the error view before reloading so a previous failure does not stay on screen
		// while the request runs.
		mNetErrorView.setVisibility(View.GONE);
		getBunde();
	};

	/**
	 * 显示对话框
	 */
	private void showProgressDialog() {
		// Created lazily and shown only if it is not already showing, so overlapping requests
		// share one dialog.
		if (progressDialog == null) {
			progressDialog = new MyProgressBarDialog(instance);
		}
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	/**
	 * 关闭对话框
	 */
	public void dismissProgressDialog() {
		// Does nothing when the dialog was never created or is already hidden, so each reply
		// handler can call it unconditionally.
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}

	@OnClick(R.id.btn_into_circle)
	public void intoCircleClick(View view) {
		// A network type of -1 is treated as no connection.
		if (NetworkUtils.getNetworkType(this) == -1) {
			ToastUtil.showToast(this, R.string.netError);
		} else {
			if (OnlineEducationApplication.mApplication.getUserInfo() == null) {
				ToastUtil.showToast(this, "请先登录");
				// When login returns, onActivityResult sees REQUEST_CODE and continues into the
				// circle.
				ToastUtil.openActivityForResult(this, LoginACT.class, REQUEST_CODE, null);
			} else {
				OnlineEducationApplication.mApplication.addQuitCircleActivity(this);
				intoCircle();
			}
		}
	}

	public void intoCircle() {
		// The dialog stays open until CheckHandle dismisses it or, for auth state 1, until
		// MaddCircleHandle does.
		showProgressDialog();
		new CircleCheckAuthTask(this, OnlineEducationApplication.mApplication
				.getUseId(), circleinfo.getCircleid())
				.execute(mCheckHandle);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the login request code is handled. resultCode is not checked; intoCircle runs
		// after a return from login only when a user is now logged in.
		if (requestCode == REQUEST_CODE
				&& OnlineEducationApplication.mApplication.getUserInfo() != null) {
			OnlineEducationApplication.mApplication.addQuitCircleActivity(this);
			intoCircle();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 点赞事件
	 * 
	 * @param v
	 */
	@OnClick(R.id.sociality_praise)
	public void sociakity_praiseOnClick(View v) {
		// isNiceness picks the action: 2 unpraises when the circle is already praised, 1 praises
		// otherwise.
		showProgressDialog();
		if (isNiceness) {
			Prasise(2, circleinfo.getCircleid());
		} else {
			Prasise(1, circleinfo.getCircleid());
		}
	}

	public void loadData() {
		showProgressDialog();
		// Anonymous users request the details with user id 0.
		if (OnlineEducationApplication.mApplication.getUserInfo() == null) {
			new CircleInfoTask(SocialityInformationACT.this, 0, circleinfo
					.getCircleid()).execute(mHandler);
		} else {
			new CircleInfoTask(
					SocialityInformationACT.this,
					OnlineEducationApplication.mApplication.getUseId(),
					circleinfo.getCircleid()).execute(mHandler);
		}
	}

	@OnClick(R.id.btn_retry)
	private void btn_click_retry(View v) {
		mNetErrorView.setVisibility(View.GONE);
		getBunde();
	}

	/**
	 * A network failure shows the error view with its description text visible.
	 */
	public void netError() {
		isShowCircleDetail(false);
		mtvErrorDesc.setVisibility(View.VISIBLE);
		ToastUtil.showToast(this, R.string.netError);
	}

	/**
	 * A data failure shows the same error view with the description hidden, so only the toast
	 * explains the error.
	 */
	public void dataError() {
		isShowCircleDetail(false);
		mtvErrorDesc.setVisibility(View.GONE);
		ToastUtil.showToast(this, R.string.data_load_error);
	}

	/**
	 * Exactly one of the detail view and the error view is visible after each call.
	 */
	public void isShowCircleDetail(boolean isvis) {
		if (isvis) {
			mCircleDetailView.setVisibility(View.VISIBLE);
			mNetErrorView.setVisibility(View.GONE);
		} else {
			mCircleDetailView.setVisibility(View.GONE);
			mNetErrorView.setVisibility(View.VISIBLE);
		}
	}
}
