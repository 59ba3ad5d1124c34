/*
 * Runs a two-page login and registration screen whose pages sit in a ViewPager under a
 * radio-button tab bar with an animated cursor. LoginLayout and RegisterLayout report their
 * results through MyHandle. On success, the user is saved with UserDao and stored on the
 * application, and push is set up or stopped. The activity then returns result code 200 with a
 * "user_name" extra and finishes. Swiping and tapping stay in sync: onPageSelected clicks the
 * matching radio button, and rgListener then moves the cursor and sets the pager item.
 */
package com.zendatec.oleducation.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.analytics.agent.AnalyticsAgent;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.adapter.LoginAdapter;
import com.zendatec.oleducation.base.BaseACT;
import com.zendatec.oleducation.common.view.LoginLayout;
import com.zendatec.oleducation.common.view.RegisterLayout;
import com.zendatec.oleducation.db.UserDao;
import com.zendatec.oleducation.entity.UserInfo;
import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.util.ScreenUtil;
import com.zendatec.oleducation.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class LoginACT extends BaseACT {
	@ViewInject(R.id.tv_titlebar_titles)
	TextView mtvTitle;

	@ViewInject(R.id.btn_titlebar_back)
	ImageView mBtnBack;

	@ViewInject(R.id.iv_cursor)
	ImageView mCursor;

	@ViewInject(R.id.rb_login)
	RadioButton rbLogin;

	@ViewInject(R.id.rb_register)
	RadioButton rbRegister;

	private RadioGroup radioGroup;

	@ViewInject(R.id.vp_testpager)
	ViewPager mViewPager;

	private MyHandle mHandle;

	/**
	 * Intent extra that chooses the first page: absent extras open the login page, and false opens
	 * the register page.
	 */
	public static final String BUNDLE_LOGIN_KEY = "ISLOGIN";

	ArrayList<View> mViewList;

	List<RadioButton> radioButtonList;
	// 切换时的像素
	int defualtW;
	// 左边图片的位置
	float currentCheckedRadioButtonLeft;

	private SharedPreferences sharedPreferences;

	@Override
	public void addCurrentLayout() {
		super.addCurrentLayout();
		setContentView(R.layout.act_login);
	}

	@OnClick({ R.id.btn_titlebar_back, R.id.tv_titlebar_titles })
	private void onBackListener(View v) {
		switch (v.getId()) {
		case R.id.btn_titlebar_back:
		case R.id.tv_titlebar_titles:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Saves the user, then returns "user_name" to the caller, using the username when it is
	 * non-empty and the user id otherwise.
	 */
	final void loginSuccess(UserInfo userInfo) {

		dismissProgressDiaog();
		UserDao userDao = new UserDao(LoginACT.this);
		userDao.saveUser(userInfo);
		OnlineEducationApplication.mApplication.user = userInfo;
		// Runs after the application user is assigned, because initJpush reads the current user
		// back from the application.
		initJpush();
		Intent intent = new Intent();
		// 设置返回数据
		if (userInfo.getUsername() != null && !"".equals(userInfo.getUsername())) {
			intent.putExtra("user_name", userInfo.getUsername());
		} else {
			intent.putExtra("user_name", userInfo.getUserid());
		}
		setResult(200, intent);
		finish();
	}

	/**
	 * Same steps as loginSuccess, plus an analytics event just before the activity finishes.
	 */
	final void registerSuccess(UserInfo userInfo) {

		dismissProgressDiaog();
		UserDao userDao = new UserDao(LoginACT.this);
		userDao.saveUser(userInfo);
		OnlineEducationApplication.mApplication.user = userInfo;
		initJpush();
		Intent intent = new Intent();
		// 设置返回数据
		if (userInfo.getUsername() != null && !"".equals(userInfo.getUsername())) {
			intent.putExtra("user_name", userInfo.getUsername());
		} else {
			intent.putExtra("user_name", userInfo.getUserid());
		}
		setResult(200, intent);

		AnalyticsAgent.onEvent(LoginACT.this, "event_register_click");
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onResume(this);
	}

	// 初始化
	private void initView() {
		mtvTitle.setText(getString(R.string.title_login));
		mHandle = new MyHandle(this);
		radioGroup = (RadioGroup) findViewById(R.id.rg_testradio);
		// 为RadioGroup设置一个选择监听器
		radioGroup.setOnCheckedChangeListener(new rgListener());

		mViewPager.setOnPageChangeListener(new ViewOnPageChangeListener());

		// Each of the two tabs takes half the screen, so cursor offsets are index * defualtW; on a
		// 1080 px wide screen the register tab sits at 540.
		defualtW = ScreenUtil.getInstance().getScreenWidth() / 2;

		LoginLayout loginLayout = new LoginLayout(this);
		loginLayout.setHandle(mHandle);
		RegisterLayout registerLayout = new RegisterLayout(this);
		registerLayout.setHandle(mHandle);

		radioButtonList = new ArrayList<RadioButton>();
		radioButtonList.add(rbLogin);
		radioButtonList.add(rbRegister);

		mViewList = new ArrayList<View>();
		mViewList.add(loginLayout);
		mViewList.add(registerLayout);

		LoginAdapter mPagerAdapter = new LoginAdapter(mViewList);// 初始化viewpager的适配器
		mViewPager.setAdapter(mPagerAdapter);// 设置适配器
		Bundle bundle = getIntent().getExtras();
		boolean isLogin = true;
		if (bundle != null) {
			// When extras exist but lack this key, getBoolean returns false, so the register page
			// is shown.
			isLogin = bundle.getBoolean(BUNDLE_LOGIN_KEY);
		}
		if (true == isLogin) {
			// Checking the button fires rgListener, which sizes the cursor and moves it to this
			// tab.
			radioButtonList.get(0).setChecked(true);
			mViewPager.setCurrentItem(0);
		} else {
			radioButtonList.get(1).setChecked(true);
			mViewPager.setCurrentItem(1);
		}

		// Records where the cursor now rests so the next tab change animates from here.
		currentCheckedRadioButtonLeft = getCheckedRadioButtonLeft();

	}

	@SuppressLint("HandlerLeak")
	public class MyHandle extends BaseHandler {

		public MyHandle(Context context) {
			super(context);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 100003 and 100005 show a toast (the fixed credentials message, or the String carried
			// in obj), and 100006 only hides the progress dialog. 100009 and 100008 expect a
			// UserInfo in obj and go to the login or register success path.
			switch (msg.what) {
			case 100003:
				ToastUtil.show(instance, getString(R.string.msg_error_userid_psw));
				dismissProgressDiaog();
				break;
			case 100009:
				UserInfo userInfo = (UserInfo) msg.obj;
				loginSuccess(userInfo);
				break;
			case 100005:
				String message = (String) msg.obj;
				ToastUtil.show(instance, message);
				dismissProgressDiaog();
				break;
			case 100008:
				UserInfo userinfo = (UserInfo) msg.obj;
				registerSuccess(userinfo);
				break;
			case 100006:
				dismissProgressDiaog();
				break;
			default:
				break;
			}
		}
	}

	final void dismissProgressDiaog() {
		// Relies on the page order built in initView, with the login layout at 0 and the register
		// layout at 1; the null check covers calls made before initView.
		if (mViewList != null) {
			((LoginLayout) mViewList.get(0)).dismissProgressDiaog();
			((RegisterLayout) mViewList.get(1)).dismissProgressDiaog();
		}
	}

	/**
	 * 获得当前radiobutton距离左边距的距离
	 */
	final float getCheckedRadioButtonLeft() {
		// For example, page 1 with defualtW 540 gives 540f, and page 0 always gives 0f.
		return (float) mViewPager.getCurrentItem() * defualtW;
	}

	class ViewOnPageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			// Clicking the radio button checks it, which runs rgListener; setCurrentItem there on
			// the page already shown changes nothing.
			radioButtonList.get(position).performClick();
			// Focus is cleared from the login form whenever the user returns to page 0.
			if (0 == position && null != mViewList) {
				((LoginLayout) mViewList.get(0)).clearFocus();
			}
		}
	}

	class rgListener implements OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// 当前状态光标的动画
			AnimationSet mAnimationSet = new AnimationSet(true);
			LayoutParams layoutparams = mCursor.getLayoutParams();
			layoutparams.width = defualtW;
			mCursor.setLayoutParams(layoutparams);
			// Only the tab whose id matches checkedId gets an animation; the loop is bound to the
			// two buttons in radioButtonList.
			for (int index = 0; index < 2; index++) {
				if (checkedId == radioButtonList.get(index).getId()) {
					mAnimationSet
							.addAnimation(new TranslateAnimation(currentCheckedRadioButtonLeft, (float) defualtW * index, 0f, 0f));
					mAnimationSet.setFillBefore(true);
					// Fill-after keeps the cursor drawn at its end offset once the 500 ms
					// animation stops.
					mAnimationSet.setFillAfter(true);
					mAnimationSet.setDuration(500);

					mCursor.startAnimation(mAnimationSet);
					mViewPager.setCurrentItem(index);
				}
			}
			// Read after setCurrentItem, so it holds the new page's offset as the start point for
			// the next change.
			currentCheckedRadioButtonLeft = getCheckedRadioButtonLeft();// 将要发生改变的位置
		}
	}

	// 初始化jpush服务
	private void initJpush() {
		// Same "otherSetting" preferences file that MainACT opens.
		sharedPreferences = getSharedPreferences("otherSetting", Context.MODE_PRIVATE);// 获取相关设置的sharedPreferences
		Boolean clickButton = sharedPreferences.getBoolean("click", false);
		// The "click" flag defaults to false, so push is stopped unless the flag was saved as
		// true; when it is set, the alias is the current user id as a string.
		if (clickButton) {
			if (OnlineEducationApplication.mApplication.getUserInfo() != null) {
				JPushInterface.setAliasAndTags(getApplicationContext(),
						OnlineEducationApplication.mApplication.getUseId() + "", null, new TagAliasCallback() {

							@Override
							public void gotResult(int arg0, String arg1, Set<String> arg2) {
							}
						});
			}
		} else {
			JPushInterface.stopPush(OnlineEducationApplication.mApplication);
		}
	}

}
