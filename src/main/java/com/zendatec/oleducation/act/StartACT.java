/*
 * Runs the launch sequence, passing control through three static handler classes that each keep a
 * reference back to the activity. onCreate reads the "otherSetting" preferences and either shows
 * the consent dialog or goes straight to initData and getPolicy. PolicyHandle then sets the push
 * state through getDate and either starts a version check, answered by MyHandleApp, or starts
 * splashAnimation. When the animation ends, a stored user is logged in and MyHandle routes the
 * result. The preferences and their single editor are created in onCreate before any of these
 * paths can write through the editor.
 */
package com.zendatec.oleducation.act;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AlphaAnimation;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.PushService;

import com.jesgoo.sdk.a_2;
import com.jesgoo.sdk.b_2;
import com.jesgoo.sdk.c_2;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.base.BaseACT;
import com.zendatec.oleducation.business.task.LoadAppTask;
import com.zendatec.oleducation.business.task.LoadPolicy;
import com.zendatec.oleducation.business.ApiConfig;
import com.zendatec.oleducation.business.entity.Responsepolicy;
import com.zendatec.oleducation.business.task.LoginTask;
import com.zendatec.oleducation.cache.CacheTest;
import com.zendatec.oleducation.db.UserDao;
import com.zendatec.oleducation.entity.App;
import com.zendatec.oleducation.entity.UserInfo;
import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.util.IntentUtil;
import com.zendatec.oleducation.util.LogUtil;
import com.zendatec.oleducation.util.NetworkUtils;
import com.zendatec.oleducation.util.ToastUtil;

import org.json.JSONObject;

/**
 * Splash screen. It shows the consent popup or loads the policy, may check the version, then
 * auto-logs in or opens MainACT. The four onAd* callbacks only print to stdout.
 */
public class StartACT extends BaseACT implements c_2 {

	/**
	 * Created on the first checkVersion call and reused by later calls.
	 */
	private MyHandleApp mHandleApp;
	private AlphaAnimation anim;
	App app;
	private boolean net;
	private PolicyHandle policyHandle;
	/**
	 * Set by PolicyHandle on code 100052; its push and update flags decide the next step.
	 */
	Responsepolicy responsepolicy;
	/**
	 * Both are opened in onCreate; every write in this class goes through this one editor and is
	 * saved by commit.
	 */
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	AlertDialog dialog;

	private AlertDialog.Builder alert;
	private Boolean click;
	private Boolean isNet;
	/**
	 * Read with a default of true, so the consent dialog shows until a button stores false.
	 */
	private boolean alltitle;

	protected boolean conture = false;
	protected boolean conturehint = false;
	int stateint = 0;

	/**
	 * A network type of -1 shows a toast and starts nothing more. Types 1 to 4 start LoadAppTask,
	 * whose result goes to MyHandleApp. For any other value, neither branch runs.
	 */
	final void checkVersion() {
		int netType = NetworkUtils.getNetworkType(instance);
		if (netType == -1) {
			Toast.makeText(StartACT.this, getString(R.string.netError), Toast.LENGTH_SHORT).show();
		} else if (netType == 1 || netType == 2 || netType == 3 || netType == 4) {
			if (mHandleApp == null) {
				mHandleApp = new MyHandleApp(this, instance);
			}
			new LoadAppTask(StartACT.this).execute(mHandleApp);
		}

	}

	/**
	 * Builds a JSON string with "mac" and "device_id". Any exception thrown while reading these is
	 * printed and turns the result into null.
	 */
	public static String getDeviceInfo(Context context) {

		try {

			JSONObject json = new JSONObject();

			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);

			String device_id = tm.getDeviceId();

			WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);

			String mac = wifi.getConnectionInfo().getMacAddress();

			json.put("mac", mac);

			// Fallback order for device_id: telephony id, then MAC, then ANDROID_ID. With an empty
			// telephony id and a MAC of "m", device_id becomes "m".
			if (TextUtils.isEmpty(device_id)) {

				device_id = mac;

			}

			if (TextUtils.isEmpty(device_id)) {

				device_id = android.provider.Settings.Secure.getString(
						context.getContentResolver(),

						android.provider.Settings.Secure.ANDROID_ID);

			}

			json.put("device_id", device_id);

			return json.toString();

		} catch (Exception e) {

			e.printStackTrace();

		}

		return null;

	}

	final void initData() {
		
		ApiConfig.serverHost = CacheTest.getUrlIP(this);
		ApiConfig.apiBaseUrl = ApiConfig.serverHost + "/openapi";

	}

	private void initView() {
		showAllPopup();
	}

	private void showAllPopup() {

		// When alltitle is false, the dialog is skipped and the policy loads at once.
		if (alltitle) {
			alert = new AlertDialog.Builder(this);
			View v = LayoutInflater.from(this).inflate(R.layout.popup_layout,
					null);
			final CheckBox box = (CheckBox) v
					.findViewById(R.id.contracture_checkbox);
			TextView tv = (TextView) v.findViewById(R.id.StartClick);
			TextView refuse = (TextView) v.findViewById(R.id.refuse);
			TextView contenternity = (TextView) v
					.findViewById(R.id.rontracturerole_content);
			contenternity.setText(R.string.rontracturerole_content);
			alert.setView(v);
			// The dialog cannot be cancelled, so it closes only through one of its two buttons.
			alert.setCancelable(false);
			alert.setTitle(R.string.app_name);
			dialog = alert.show();
			tv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// A ticked box stores alltitle true, so the dialog shows again next launch; an
					// unticked box stores false.
					if (box.isChecked()) {
						editor.putBoolean("alltitle", true);
					} else {
						editor.putBoolean("alltitle", false);
					}
					editor.commit();
					// This path turns push off and starts the splash timer without calling
					// initData or getPolicy.
					OnlineEducationApplication.mApplication.isGetNet = false;
					JPushInterface
							.stopPush(OnlineEducationApplication.mApplication);
					
					splashAnimation();
					finish();
					dialog.dismiss();

				}
			});

			refuse.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// The mapping is the inverse of the other button: ticked stores false,
					// unticked stores true.
					if (box.isChecked()) {
						editor.putBoolean("alltitle", false);
					} else {
						editor.putBoolean("alltitle", true);
					}
					editor.commit();
					// The timer starts here only when com.b.a.a.a_2.a() returns false; the policy
					// request below runs either way.
					if (!com.b.a.a.a_2.a()) {
						splashAnimation();
					}
					initData();
					getPolicy();
					dialog.dismiss();

				}
			});
		} else {
			initData();
			getPolicy();
		}
	}

	/**
	 * The user argument is not read; MainACT opens and the splash closes in every case.
	 */
	final void skipMainAct(UserInfo user) {
		IntentUtil.startActivity(this, MainACT.class);
		finish();
	}

	final void splashAnimation() {
		// Alpha from 1 to 1 shows no visible change, so the 500 ms animation acts as a delay whose
		// end triggers the login step.
		anim = new AlphaAnimation(1, 1);
		View splash = findViewById(R.id.iv_splash);
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				/*
				 * 判断用户是否是曾经登录过的用户
				 */
				UserDao dao = new UserDao(StartACT.this);
				UserInfo user = dao.getUser();
				// A stored user is logged in again, and MyHandle routes the result. Without one,
				// MainACT opens directly.
				if (user != null) {
					// Sends the stored username, password and original password; MyHandle receives
					// the result.
					new LoginTask(StartACT.this, user.getUsername(), user.getPassword(), user.getOriginalpassword()).execute(new MyHandle(StartACT.this,
							StartACT.this));
				} else {
					skipMainAct(null);
				}
			}
		});
		anim.setDuration(500);
		splash.startAnimation(anim);
	}

	@Override
	public void addCurrentLayout() {
		super.addCurrentLayout();
		setContentView(R.layout.splash_layout);
	}

	/**
	 * Restarts PushService and initialises the push library before deciding the push state.
	 */
	public void getDate(boolean getSuccess) {
		
		stopService(new Intent(this, PushService.class));
		
		startService(new Intent(this, PushService.class));
		
		JPushInterface.setDebugMode(true);
		
		JPushInterface.init(getApplicationContext());

		// With true, "click" is stored as true and push resumes. With false, push resumes only if
		// "click" was stored true earlier, otherwise it stops. The final commit saves the "click"
		// value.
		if (getSuccess) {
			editor.putBoolean("click", true);
			JPushInterface.resumePush(OnlineEducationApplication.mApplication);
		} else {
			if (sharedPreferences.getBoolean("click", false)) {
				JPushInterface
						.resumePush(OnlineEducationApplication.mApplication);
			} else {
				JPushInterface
						.stopPush(OnlineEducationApplication.mApplication);
			}
		}
		editor.commit();
	}

	public void getPolicy() {

		// One handler is kept and reused; the LoadPolicy result arrives in
		// PolicyHandle.handleMessage.
		if (policyHandle == null) {
			policyHandle = new PolicyHandle(StartACT.this, instance);
		}
		new LoadPolicy(instance).execute(policyHandle);

	}

	@Override
	public void onAdClick() {
		System.out.println("click");
	}

	@Override
	public void onAdFailed(String message) {
		System.out.println("failed:" + message);
	}

	@Override
	public void onAdReady(b_2 ad) {
		System.out.println("ready");
	}

	@Override
	public void onAdShow() {
		System.out.println("show");
	}

	@SuppressLint("CommitPrefEdits")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//是否展示广告
		if(OnlineEducationApplication.mApplication.ShowAdOrNot){
			b_2.a(this, "YOUR_APP_ID");
			new b_2(this, a_2.Initial,
					"YOUR_AD_SLOT_ID");
		}
		
		// Mode 0 is private. The editor must exist before initView, because the dialog buttons and
		// the handlers write through it.
		sharedPreferences = getSharedPreferences("otherSetting", 0);
		editor = sharedPreferences.edit();
		isNet = sharedPreferences.getBoolean("isNet", false);
		click = sharedPreferences.getBoolean("click", false);
		alltitle = sharedPreferences.getBoolean("alltitle", true);

		initView();
		
		com.e.a.b_2.a(true);
		
		// Logs the device JSON, which is null if getDeviceInfo failed.
		LogUtil.d("----->", getDeviceInfo(this));

	}

	@Override
	public void onEvent(String event) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key press stores "click" as true and starts the splash timer before the default key
		// handling runs.
		editor.putBoolean("click", true);
		editor.commit();
		splashAnimation();
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		com.e.a.b_2.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		com.e.a.b_2.b(this);
	}

	@SuppressLint("HandlerLeak")
	static class MyHandle extends BaseHandler {

		final StartACT act;

		public MyHandle(StartACT act, Context context) {
			super(context);
			this.act = act;
		}

		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);
			// Codes 100003, 100005 and 100006 open MainACT without a user; any other code is
			// ignored, and the splash stays open.
			switch (message.what) {
			case 100009:
				/*
				 * 自动登陆后缓存用户信息
				 */
				OnlineEducationApplication.mApplication.user = (UserInfo) message.obj;
				act.skipMainAct((UserInfo) message.obj);
				break;
			case 100003:
				ToastUtil.show(act.instance, act.getString(R.string.errorLogin));
				act.skipMainAct(null);
				break;
			case 100005:
			case 100006:
				act.skipMainAct(null);
				break;
			default:
				break;
			}

		}

	}

	/**
	 * Every message ends in check(); only code 100032 first stores the received App.
	 */
	final static class MyHandleApp extends BaseHandler {

		final StartACT act;

		public MyHandleApp(StartACT act, Context context) {
			super(context);
			this.act = act;
		}

		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);
			switch (message.what) {
			case 100032:
				act.app = (App) message.obj;
				check();
				break;
			default:
				check();
				break;
			}
		}

		/**
		 * Compares the installed versionName with the server version. If they match, only the
		 * timer starts. If they differ and an App with a non-empty version exists, a
		 * non-cancellable dialog appears, and both of its buttons start the timer.
		 */
		private void check() {
			PackageInfo pinfo = null;
			try {
				pinfo = act.getApplicationContext().getPackageManager()
						.getPackageInfo(act.getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			String versionName = pinfo.versionName;
			// Adding "" turns a null versionName into the text "null" before the comparison. If
			// installed "1.2" meets server "1.3", the dialog shows.
			if (!(versionName + "").equals(getNewVersonCode())) {
				try {
					AlertDialog.Builder builder = new AlertDialog.Builder(act);
					// When the App is missing or its version is empty, getNewVersonCode has
					// already started the timer and returned "". That differs from a non-empty
					// versionName, so this guard is what keeps a dialog from showing.
					if (act.app != null && !"".equals(act.app.getVersion())) {
					builder.setTitle("检测到最新版本.")
							.setMessage(act.app.getDescription())
							.setPositiveButton("更新",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialogInterface, int which) {
											act.splashAnimation();
											// "Update" also opens the download URL with
											// ACTION_VIEW, after starting the timer.
											Uri uri = Uri.parse(act.app
													.getDownloadurl());
											Intent intent = new Intent(
													Intent.ACTION_VIEW, uri);
											act.startActivity(intent);
											dialogInterface.dismiss();
										}
									})
							.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialogInterface, int which) {

											act.splashAnimation();
											dialogInterface.dismiss();
										}
									});
					builder.setCancelable(false);
					builder.create().show();
					}
				} catch (NoSuchMethodError e) {
					e.printStackTrace();
				}

			} else {
				act.splashAnimation();
			}
		}

		/**
		 * Has a side effect: with no App or an empty version, it starts splashAnimation as well as
		 * returning "".
		 */
		private String getNewVersonCode() {
			if (act.app != null && !"".equals(act.app.getVersion())) {
				return act.app.getVersion();
			} else {
				act.splashAnimation();
				return "";
			}
		}
	}

	static class PolicyHandle extends BaseHandler {

		final StartACT act;

		public PolicyHandle(StartACT act, Context context) {
			super(context);
			this.act = act;
		}

		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);
			// Codes 100003, 100005 and 100006 start the timer directly and skip the push and
			// version steps; other codes are ignored.
			switch (message.what) {

			case 100003:
				act.splashAnimation();
				
				break;

			case 100005:
				act.splashAnimation();
				break;

			case 100006:

				act.splashAnimation();
				break;
			case 100052:
				act.responsepolicy = (Responsepolicy) message.obj;
				/*
				 * 判断是否自动推送信息
				 */
				if (!Boolean.valueOf(act.sharedPreferences.getBoolean(
						"userclick", false))&& act.responsepolicy.isIsautopushmsg() ) {
					act.getDate(true);
				} else {
					act.getDate(false);
				}

					// The version check runs when the policy asks for auto-update or when
					// com.b.a.a.a_2.a() returns true; otherwise the timer starts directly.
					if (act.responsepolicy.isIsautoupdate()) {
						act.checkVersion();
					} else {
						if (com.b.a.a.a_2.a()) {
							act.checkVersion();
						}else{
							act.splashAnimation();
						}
					}

					// The answer value is divided by 60, 60 and 24, so 172800 gives 2. The teacher
					// value is divided by 60 only, so 600 gives 10.
					OnlineEducationApplication.mApplication.answerChangeTime = act.responsepolicy.getAnswerChangeTime()/ 60 / 60 / 24;
					OnlineEducationApplication.mApplication.teacherChangeTime = act.responsepolicy.getTeacherChangeTime() / 60;
					break;
			}
		}
	}

}
