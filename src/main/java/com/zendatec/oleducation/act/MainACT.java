/*
 * Hosts the app's main screen: a bottom tab bar swaps fragments registered under root ids 1000 to
 * 1004, and the window shows no title bar. It binds the online reader service and starts Baidu
 * location, on API 23+ only once permissions are granted. Location results store the city name on
 * the application. A non-empty city sends a LOCATION_ACTION broadcast back to this activity's own
 * receiver, which stops the location client. On destroy it unbinds the service, stops
 * DownloadService, blanks the saved city entries and stops location.
 */
package com.zendatec.oleducation.act;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.base.BaseLevelFragmentACT;
import com.zendatec.oleducation.down.DownloadService;
import com.zendatec.oleducation.down.ReaderServiceConnection;
import com.zendatec.oleducation.fragment.ClassifyFragment;
import com.zendatec.oleducation.fragment.FoundFragment;
import com.zendatec.oleducation.fragment.MyInformationFragment;
import com.zendatec.oleducation.fragment.OnlineFragment;
import com.zendatec.oleducation.fragment.HomePageFragment;
import com.zendatec.oleducation.util.LogUtil;
import com.zendatec.oleducation.util.ToastUtil;
import com.vcread.android.online.service.OnlineService;

import java.util.ArrayList;
import java.util.List;

public class MainACT extends BaseLevelFragmentACT {
	private static final String TAG = "MainACT";
	@ViewInject(R.id.iv_recommend)
	ImageView mivRecommed;

	@ViewInject(R.id.tv_recommend)
	TextView mtvRecommend;

	@ViewInject(R.id.iv_classify)
	ImageView mivClassify;

	@ViewInject(R.id.tv_classify)
	TextView mtvClassify;

	@ViewInject(R.id.iv_found)
	ImageView mivFound;

	@ViewInject(R.id.tv_found)
	TextView mtvFound;

	@ViewInject(R.id.iv_my_information)
	ImageView mivMyInformation;

	@ViewInject(R.id.tv_my_information)
	TextView mtvMyInformation;

	@ViewInject(R.id.top_layout)
	LinearLayout mtop_layout;

	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;

	private MyInformationFragment mMyInformationFragment;

	private FoundFragment mFoundFragment;

	private HomePageFragment mRecommendFragment;

	private ClassifyFragment mClassifyFragment;

	private OnlineFragment mOnlineFragment;

	public LocationClient mLocationClient = null;

	public BDLocationListener myListener = new MyLocationListener();

	AlertDialog dialog;

	/**
	 * Root ids: initFragment registers each fragment under one of these, and replace switches the
	 * visible fragment by the same value.
	 */
	private static final int recommend = 1000;

	private static final int online = 1001;

	private static final int classify = 1002;

	private static final int found = 1003;

	private static final int my_information = 1004;

	private ReaderServiceConnection readerConnection;

	// 创建广播接收者
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Only LOCATION_ACTION is registered, so this runs once a non-empty city has been
			// found.
			if (action.equals("LOCATION_ACTION")) {
				stopListener();

			}

		}
	};

	private void bindReaderService() {
		readerConnection = new ReaderServiceConnection();
		Intent intent = new Intent(MainACT.this, OnlineService.class);
		// The connection is kept in a field so onDestroy can unbind it; BIND_AUTO_CREATE creates
		// the service if it is not running.
		bindService(intent, readerConnection, BIND_AUTO_CREATE);
	}

	/**
	 * The selected state is what the tab's icon and label use to show the active tab.
	 */
	private void changeUi(boolean isSelected, ImageView imageView, TextView textView) {
		if (isSelected) {
			imageView.setSelected(true);
			textView.setSelected(true);
		} else {
			imageView.setSelected(false);
			textView.setSelected(false);
		}
	}

	/**
	 * 初始化定位地址，向服务器请求定位服务
	 */
	private void initLocation() {

		mLocationClient = new LocationClient(MainACT.this);
		// 声明定位监听
		mLocationClient.registerLocationListener(myListener);
		// 设置白定位的一些参数
		LocationClientOption option = new LocationClientOption();

		option.setOpenGps(true);

		option.setAddrType("all");
		// 返回的定位结果包含地址信息
		option.setCoorType("bd09ll");
		// 可选，默认gcj02，设置返回的定位结果坐标系，如果配合百度地图使用，建议设置为bd09ll;
		option.setScanSpan(3000);
		// 可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
		option.disableCache(false);
		option.setPriority(2);
		// 可选，设置定位优先级，网络优先或gps优先，目前只有网络定位和gps定位，设置这个属性fix为false。
		mLocationClient.setLocOption(option);

		// 定位相关其他请参考官方开发者文档

		/**
		 * 启动sdk请求定位
		 */
		mLocationClient.start();
		// Asks for a fix right after start rather than waiting for the first scan interval.
		mLocationClient.requestLocation();
		mLocationClient.setLocOption(option);

	}

	public class MyLocationListener implements BDLocationListener {

		public MyLocationListener() {
			super();
		}

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A missing city becomes an empty string, so no broadcast is sent and the client keeps
			// scanning every 3000 ms until a city arrives. A null location sets a fixed default
			// city and shows a toast, while the client keeps running.
			if (null != location) {

				StringBuffer strBuffer = new StringBuffer(128);
				strBuffer.append(null != location.getCity() ? location.getCity() : "");
				OnlineEducationApplication.mApplication.city_name = strBuffer.toString().trim();
				if (!(TextUtils.isEmpty(OnlineEducationApplication.mApplication.city_name))) {
					// 发送广播，停止监听
					Intent intent = new Intent();
					intent.setAction("LOCATION_ACTION");
					MainACT.this.sendBroadcast(intent);
				}
			} else {
				Toast.makeText(MainACT.this.getApplicationContext(), "无法定位，默认为北京市", Toast.LENGTH_LONG).show();
				OnlineEducationApplication.mApplication.city_name = "北京市";
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The editor is taken here so onDestroy can later clear the city entries in this same
		// "otherSetting" file.
		sharedPreferences = getSharedPreferences("otherSetting", Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		// 去除抬头横条
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// requestWindowFeature must come before the content view is set, so it precedes
		// super.onCreate and setContentView.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_main);
		// Field injection needs the layout set first, which is why it follows setContentView.
		ViewUtils.inject(this);
		// Shows the fragment stored under 1000, the recommend id, and marks that tab selected to
		// match.
		replace(states.get(1000));
		changeUi(true, mivRecommed, mtvRecommend);
		bindReaderService();
		registerBoradcastReceiver();
		// On API 23 and above, location and share setup start at once when their permissions are
		// granted already, else wait for onRequestPermissionsResult under codes 10001 and 10002.
		// Below 23 both start at once.
		if (Build.VERSION.SDK_INT >= 23) {
			List<String> permissions = new ArrayList<String>();
			permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
			permissions.add(Manifest.permission.READ_PHONE_STATE);
			if (ToastUtil.requestPermissions(this, permissions, "定位功能需要，请容许操作！", 10001)) {
				initLocation();
			}

			List<String> phonePermissions = new ArrayList<String>();
			phonePermissions.add(Manifest.permission.READ_PHONE_STATE);

			if (ToastUtil.requestPermissions(this, phonePermissions, "分享功能需要，请容许操作！", 10002)) {
				ShareSDK.initSDK(this);
			}

		} else {
			// 初始化定位功能
			initLocation();
			// 初始化分享功能
			ShareSDK.initSDK(this);
		}
	}

	@Override
	protected void onDestroy() {
		if (null != readerConnection) {
			unbindService(readerConnection);
		}
		Intent intent = new Intent(MainACT.this, DownloadService.class);
		stopService(intent);
		super.onDestroy();
		// Blanks the stored city on every destroy, so the next launch starts without a saved city.
		editor.putString("cityId", "");
		editor.putString("cityName", "");
		editor.commit();
		// 取消广播注册
		unregisterReceiver(mBroadcastReceiver);
		// 停止定位
		stopListener();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed: the activity only finishes when the dialog's confirm button is
		// pressed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			View view2 = (View) LayoutInflater.from(this).inflate(R.layout.dialog_quit, null);
			final TextView cancel = (TextView) view2.findViewById(R.id.tv_dialog_cancel);
			final TextView sure = (TextView) view2.findViewById(R.id.tv_dialog_sure);
			builder.setView(view2);
			builder.setTitle(R.string.dialog_title);
			// Kept in a field so both click listeners can dismiss it; each back press builds a new
			// dialog and overwrites the field.
			dialog = builder.show();
			// 设置确定按钮的点击
			sure.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					MainACT.this.finish();
					dialog.dismiss();
				}
			});
			// 设置取消按钮的点击
			cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	// 底部四个标签页的点击区域
	@OnClick({ 2131493266, 2131493269, 2131493272, 2131493275 })
	public void onclick(View v) {
		// Each branch shows the fragment for one root id and selects only its tab, clearing the
		// other three; the online fragment has no tab here.
		switch (v.getId()) {
		case 2131493266:
			replace(recommend);
			changeUi(true, mivRecommed, mtvRecommend);
			changeUi(false, mivClassify, mtvClassify);
			changeUi(false, mivFound, mtvFound);
			changeUi(false, mivMyInformation, mtvMyInformation);
			break;
		case 2131493269:
			replace(classify);
			changeUi(true, mivClassify, mtvClassify);
			changeUi(false, mivRecommed, mtvRecommend);
			changeUi(false, mivFound, mtvFound);
			changeUi(false, mivMyInformation, mtvMyInformation);
			break;
		case 2131493272:
			replace(found);
			changeUi(true, mivFound, mtvFound);
			changeUi(false, mivRecommed, mtvRecommend);
			changeUi(false, mivClassify, mtvClassify);
			changeUi(false, mivMyInformation, mtvMyInformation);
			break;
		case 2131493275:
			replace(my_information);
			changeUi(true, mivMyInformation, mtvMyInformation);
			changeUi(false, mivRecommed, mtvRecommend);
			changeUi(false, mivClassify, mtvClassify);
			changeUi(false, mivFound, mtvFound);
			break;

		default:
			break;
		}
	}

	// 动态注册广播接收者，接收定位返回的地址信息
	public void registerBoradcastReceiver() {

		IntentFilter filter = new IntentFilter();
		filter.addAction("LOCATION_ACTION");
		// 注册广播
		registerReceiver(mBroadcastReceiver, filter);

	}

	@Override
	protected void initView() {

	}

	/**
	 * 当查询到当前所在城市赋值完之后，释放定位资源
	 */
	public void stopListener() {
		// The isStarted check makes repeat calls from the receiver and onDestroy harmless, and
		// nulling the field lets a later initLocation start a new client.
		if (null != mLocationClient && mLocationClient.isStarted()) {
			mLocationClient.stop();
			mLocationClient = null;
		}
	}

	@Override
	protected void initFragment() {
		// Every fragment gets its root id before putFragment, and those ids must match the values
		// passed to replace.
		mRecommendFragment = new HomePageFragment();
		mRecommendFragment.setRootId(recommend);
		mOnlineFragment = new OnlineFragment();
		mOnlineFragment.setRootId(online);
		mClassifyFragment = new ClassifyFragment();
		mClassifyFragment.setRootId(classify);
		mFoundFragment = new FoundFragment();
		mFoundFragment.setRootId(found);
		mMyInformationFragment = new MyInformationFragment();
		mMyInformationFragment.setRootId(my_information);
		putFragment(mRecommendFragment);
		putFragment(mOnlineFragment);
		putFragment(mClassifyFragment);
		putFragment(mFoundFragment);
		putFragment(mMyInformationFragment);
	}

	@Override
	public int preContentView() {
		return R.layout.act_main;
	}

	@Override
	public int getRootContentId() {
		return R.id.container;
	}

	// 重写权限返回方法，选择是否允许使用相应功能
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Any single denial fails the whole request; an empty grantResults array leaves success
		// true.
		boolean success = true;
		for (int grantResult : grantResults) {
			if (PackageManager.PERMISSION_DENIED == grantResult) {
				// 如果有一个权限被拒绝，则为失败
				success = false;
				break;
			}
		}
		// These codes match the ones passed to ToastUtil.requestPermissions in onCreate: 10001 for
		// location, 10002 for sharing.
		switch (requestCode) {
		case 10001:
			if (success) {
				// 初始化定位服务
				initLocation();
			} else {
				ToastUtil.show(this, "由于权限被拒，您不能使用该软件的定位功能！");
			}
			break;
		case 10002:
			if (success) {
				// 初始化分享服务
				ShareSDK.initSDK(this);
			} else {
				ToastUtil.show(this, "由于权限被拒，您不能使用该软件的分享功能！");
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.d(TAG, "onResume execute.....");
	}

}
