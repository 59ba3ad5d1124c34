/*
 * Shows the details of one circle the user belongs to and lets the user quit it or turn group
 * message alerts on or off. onCreate reads the circle name and id from the intent, sizes the
 * header views from the screen width, reads the current push state and starts CircleInfoTask.
 * Results come back to mHandler as Messages, whether from that task, from CircleFlagTask or from
 * the local alert toggle. The handler picks its branch from msg.what and, for error codes, from
 * requestState, which records the request that was last started.
 */
package com.zendatec.oleducation.act;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.base.BaseACT;
import com.zendatec.oleducation.business.task.CircleFlagTask;
import com.zendatec.oleducation.business.task.CircleInfoTask;
import com.zendatec.oleducation.common.view.MyCircleMembersView;
import com.zendatec.oleducation.entity.CircleInfo;
import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.util.ScreenUtil;
import com.zendatec.oleducation.util.ToastUtil;
import com.zendatec.oleducation.view.MyProgressBarDialog;

/**
 * <p>
 * PackageName:com.zendatec.oleducation.act
 * </p>
 * <p>
 * ClassName: 我的圈子详情
 * </p>
 */
public class MyCircleDetailACT extends BaseACT {
	// 请求参数
	public  static final int MY_CIRCLE_DETAIL=1;// 我的圈子详情
	/**
	 * Stored in requestState by quitCircle, so error codes reaching the handler show a toast
	 * instead of the error page used for MY_CIRCLE_DETAIL.
	 */
	public  static final int QUIT_CIRCLE=3;// 退出圈子
	@ViewInject(R.id.sv_my_circle_detail)
	private ScrollView msvMyCircleDetailView;
	@ViewInject(R.id.rl_circle_notice_bg)
	private RelativeLayout mrlBgNotice;
	@ViewInject(R.id.rl_mycircle_black_board)
	private RelativeLayout mrlBlackBoard;
	@ViewInject(R.id.include_net_error)
	private View mNetErrorView;// 网络错误页面
	@ViewInject(R.id.tv_error_desc)
	private TextView mtvErrorDesc;// 错误描述
	@ViewInject(R.id.tv_top_title)
	TextView mtvTitle;// 我的圈子详情标题
	@ViewInject(R.id.iv_top_back_btn)
	private ImageView mivBack;
	@ViewInject(R.id.tv_notice_content)
	TextView mtvNoticeContent;// 公告内容
	@ViewInject(R.id.tv_updatetime)
	TextView updatetime;// 更新时间
	@ViewInject(R.id.iv_circle_icon)
	ImageView mivCircleIcon;// 我的圈子图标

	@ViewInject(R.id.tv_course_name)
	TextView mtvCourseName;// 课程名称
	
	@ViewInject(R.id.tv_category)//分类
	TextView mtvCategory;
	
	@ViewInject(R.id.tv_course_person_num)
	TextView mtvCoursePersonNum;// 总人数
	@ViewInject(R.id.btn_quit_circle)
	private Button mbtnQuitCircle;// 退出圈子

	@ViewInject(R.id.cb_message_switch)
	Button mcbxMessageSwitch;// 消息提醒
	@ViewInject(R.id.my_circle_members_view)
	MyCircleMembersView myCircleMembersView;

	int mUserId;
	CircleInfo mCircleInfo = null;

	private int screenWidth, screenHeight;
	/**
	 * isPush mirrors the current group push state; setIsPush holds the requested new state from
	 * the click until the 20015 message, and only then is copied into isPush.
	 */
	boolean isPush = true;// 是否已开启消息推送
	boolean setIsPush = false;// 设置消息推送

	private MyProgressBarDialog progressDialog;

	private String circilename;
	long mCircleId;// 我的圈子详情id
	/**
	 * Starts at 1, which equals MY_CIRCLE_DETAIL, so errors from the first load show the error
	 * page.
	 */
	int requestState = 1;// 当前请求状态
	/**
	 * Receives the result of every request this screen starts; loadData, quitCircle and
	 * setMessageNotification all show the loading dialog, so each message dismisses it first.
	 */
	BaseHandler mHandler = new BaseHandler(this) {

		@Override
		public void handleMessage(Message msg) {
			// 去除加载dialog
			dismissProgressDialog();
			switch (msg.what) {

			case 20001:// 我的圈子详情请求成功
				mCircleInfo = (CircleInfo) msg.obj;
				// A success code with a null payload is treated as bad data: the error page is
				// shown without the description line.
				if (mCircleInfo == null) {
					dataError();
					return;
				}
				isShowMyCircleDetail(true);
				mtvCourseName.setText(mCircleInfo.getObjname());// 课程名
				mtvTitle.setText(mCircleInfo.getName());// title
				mtvNoticeContent.setText( mCircleInfo.getNotice());// 公告
				updatetime.setText( mCircleInfo.getTime());// 更新时间
				String url= mCircleInfo.getImageurl1();
				ImageLoader.getInstance()
				.displayImage(url, mivCircleIcon, ScreenUtil.getInstance().getDisplayImageOptions());
				mtvCategory.setText(mCircleInfo.getCategory());//分类
				mtvCoursePersonNum.setText( mCircleInfo.getTotalusercount()
						+ "人");
				// The member list is loaded by the members view itself, using the same user and
				// circle ids as the detail request.
				myCircleMembersView.getCircleMembersView(mUserId, mCircleId);
				break;
			case 100003:// 网络错误
				// The same network failure code is handled per request: the detail load swaps to
				// the error page, while a failed quit only shows a toast and leaves the details on
				// screen.
				switch (requestState) {
				case MY_CIRCLE_DETAIL:
					netError();
					break;
				case QUIT_CIRCLE:// 取消圈子
					ToastUtil.show(MyCircleDetailACT.this,
							R.string.net_outtime_please_again);
					break;
				}

				break;
			// Both codes are handled alike, split by requestState in the same way as the network
			// error.
			case 100005:
			case 100006:

				switch (requestState) {
				case MY_CIRCLE_DETAIL:
					dataError();
					break;
				case QUIT_CIRCLE:// 取消圈子失败
					ToastUtil.show(MyCircleDetailACT.this,
							R.string.data_error);
					break;
				}

				break;
			case 20004:// 取消圈子成功
				// Registers this activity with the application object, then calls
				// finishedQuitCircleActivities; finish() is not called here.
				OnlineEducationApplication.mApplication.addQuitCircleActivity(MyCircleDetailACT.this);
				ToastUtil.show(MyCircleDetailACT.this,
						R.string.quit_circle_success);
		
				OnlineEducationApplication.mApplication.finishedQuitCircleActivities();
				break;
			case 20015:// 设置群消息提醒
				// 恢复按钮功能

				mcbxMessageSwitch.setEnabled(true);

				// Re-enables the switch disabled in onClick and applies setIsPush through the chat
				// SDK helper, keyed by the circle id as a string. Example: isPush true, a tap sets
				// setIsPush false, so setGroupPushOff runs, the close toast shows, isPush becomes
				// false and the close icon is drawn.
				if (setIsPush) {
					OnlineEducationApplication.hxSDKHelper.setGroupPushOn(String
							.valueOf(mCircleId));
					ToastUtil.show(MyCircleDetailACT.this,
							R.string.message_open);
				} else {
					OnlineEducationApplication.hxSDKHelper.setGroupPushOff(String
							.valueOf(mCircleId));
					ToastUtil.show(MyCircleDetailACT.this,
							R.string.message_close);
				}
				isPush = setIsPush;
				isShowMessageIcon(isPush);

				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.act_my_circle_detail);
		super.addCurrentLayout();
	}

	/**
	 * 初始化界面
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	@SuppressWarnings("deprecation")
	private void initView() {
		Bundle bundle = getIntent().getExtras();
		// Without extras the name stays null and mCircleId stays 0, and that 0 is then used for
		// the push lookup and the detail request.
		if (bundle != null) {			
			circilename = bundle.getString("circlename");
			mCircleId = bundle.getLong("circleid");
			
			
		}
		
		mtvTitle.setText(circilename);
		mUserId = OnlineEducationApplication.mApplication
				.getUseId();
        //动态加载布局显示
		screenWidth = ScreenUtil.getInstance().getScreenWidth();
		screenHeight = ScreenUtil.getInstance().getScreenHeight();
		// 0.5625 is 9/16, so the header and icon get a 16:9 height; a 1080 px width gives 607.5,
		// cast to 607.
		float height = screenWidth * 0.5625F;
		
		// The casts require mrlBgNotice to sit in a LinearLayout and the other two views in
		// RelativeLayouts; any other parent type throws ClassCastException.
		LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) mrlBgNotice
                .getLayoutParams();
		params1.height = (int) height;
		mrlBgNotice.setLayoutParams(params1);
			
		RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) mivCircleIcon
                .getLayoutParams();
		params2.height = (int) height;
		mivCircleIcon.setLayoutParams(params2);
		
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mrlBlackBoard
                .getLayoutParams();
		// Multiplying before dividing keeps integer precision: 1080 * 40 / 50 = 864, 80 percent of
		// the width, whereas 40 / 50 alone would be 0.
		params.width = screenWidth * 40 / 50;
		mrlBlackBoard.setLayoutParams(params);
				
       
		// 设置初始消息推送的状态
		isPush = OnlineEducationApplication.hxSDKHelper
				.isGroupPush(String.valueOf(mCircleId)); 
		
		isShowMessageIcon(isPush);
		loadData();

	}

	/**
	 * 展示加载dialog
	 */
	private void showProgressDialog() {
		// The dialog is created once and reused; the isShowing check stops repeated calls from
		// showing it twice.
		if (progressDialog == null) {
			progressDialog = new MyProgressBarDialog(instance);
		}
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	/**
	 * 请求数据
	 */
	public void loadData() {
		showProgressDialog();
		// The result reaches mHandler; success arrives as code 20001 with a CircleInfo in msg.obj.
		new CircleInfoTask(this, mUserId, mCircleId)
				.execute(mHandler);
	}

	/**
	 * Both error methods swap to the error page; dataError hides the error description while
	 * netError shows it, and each shows a different toast.
	 */
	public void dataError() {
		isShowMyCircleDetail(false);
		mtvErrorDesc.setVisibility(View.GONE);
		ToastUtil.show(this, R.string.error);
	}

	public void netError() {
		isShowMyCircleDetail(false);
		mtvErrorDesc.setVisibility(View.VISIBLE);
		ToastUtil.show(this, R.string.net_outtime_please_again);
	}

	/**
	 * 页面元素切换显示
	 * 
	 * @param isNetSuccess
	 */
	public void isShowMyCircleDetail(boolean isNetSuccess) {
		if (isNetSuccess) {
			msvMyCircleDetailView.setVisibility(View.VISIBLE);// 显示详情
			mNetErrorView.setVisibility(View.GONE);// 隐藏错误页面
		} else {
			msvMyCircleDetailView.setVisibility(View.GONE);// 隐藏详情
			mNetErrorView.setVisibility(View.VISIBLE);// 显示错误页面
		}
	}

	/**
	 * 取消圈子
	 */
	public void quitCircle() {
		showProgressDialog();
		// Set before the task starts, so any error message it posts is routed to the quit branches
		// of the handler.
		requestState = QUIT_CIRCLE;
		new CircleFlagTask(this, mUserId, mCircleId,false).execute(mHandler);

	}

	/**
	 * 设置消息提醒状态
	 * 
	 * @param isShow
	 */
	public void isShowMessageIcon(boolean isShow) {
		if (isShow) {
			mcbxMessageSwitch
					.setBackgroundResource(R.drawable.switch_open_icon);
		} else {
			mcbxMessageSwitch
					.setBackgroundResource(R.drawable.switch_close_icon);
		}
	}

	/**
	 * 设置群消息免打扰
	 */
	public void setMessageNotification(boolean isSetPush) {
		showProgressDialog();
		// No request is made here; message 20015 is posted straight to mHandler, which applies the
		// value held in setIsPush.
		mHandler.sendEmptyMessage(20015);// 模拟数据
	}

	@OnClick(value = { R.id.iv_top_back_btn, R.id.tv_top_title,
			R.id.btn_quit_circle, R.id.btn_error_reload, R.id.cb_message_switch })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_quit_circle://退出圈子
			quitCircle();
			break;
		case R.id.cb_message_switch:
			// Disabled here and re-enabled only in the handler's 20015 branch, so a second tap
			// cannot flip setIsPush before the first change is applied.
			mcbxMessageSwitch.setEnabled(false);// 防止快速点击设置无效
			// The target state is always the opposite of the current one.
			setIsPush = !isPush;
			setMessageNotification(setIsPush);

			break;
		case R.id.iv_top_back_btn:// 返回
		case R.id.tv_top_title:
			finish();
			break;
		// Reload reruns loadData with the user and circle ids read in initView.
		case R.id.btn_error_reload:// 重新加载网络
			loadData();
			break;
		default:
			break;
		}
	}

	/**
	 * 取消加载对话框
	 */
	public void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

}
