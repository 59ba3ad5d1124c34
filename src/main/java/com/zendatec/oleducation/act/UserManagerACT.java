/*
 * Shows the logged-in account and lets the user change the password, open the phone screen, or log
 * out. onCreate draws the application's cached user, then LoadUserInfoTask fetches the server's
 * copy, which UserManagerHandler draws over it. A password change keeps the new password in
 * mChangedPassword until the success reply. passwordChanged then writes it into the stored account
 * through UserDao and reloads the application's user from storage. Logging out clears the stored
 * account and the application's user before the screen finishes.
 */
package com.zendatec.oleducation.act;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.base.BaseACT;
import com.zendatec.oleducation.business.task.LoadUserInfoTask;
import com.zendatec.oleducation.business.task.StringQueryTask;
import com.zendatec.oleducation.db.UserDao;
import com.zendatec.oleducation.entity.UserInfo;
import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.util.ScreenUtil;
import com.zendatec.oleducation.util.ToastUtil;

/**
 * 用户管理: the logged-in user's account as the server has it, a password change, a phone change
 * (BindPhoneACT), and log out.
 * Only opened while logged in.
 */
public class UserManagerACT extends BaseACT {

	@ViewInject(R.id.tv_top_title)
	TextView mTitle;

	@ViewInject(R.id.iv_user_icon)
	ImageView mIcon;

	@ViewInject(R.id.tv_user_name)
	TextView mName;

	@ViewInject(R.id.tv_user_phone)
	TextView mPhone;

	@ViewInject(R.id.tv_user_points)
	TextView mPoints;

	@ViewInject(R.id.et_old_password)
	EditText mOldPassword;

	@ViewInject(R.id.et_new_password)
	EditText mNewPassword;

	private UserManagerHandler mHandler;
	/** The new password while its change is on the way. */
	String mChangedPassword;

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.activity_usermanager);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTitle.setText("用户管理");
		UserInfo user = OnlineEducationApplication.mApplication.getUserInfo();
		// With no logged-in user the screen closes before any view is filled or any task is
		// started.
		if (user == null) {
			finish();
			return;
		}
		showUser(user);
		// Created only after the login check, so a screen that closes never starts a task.
		mHandler = new UserManagerHandler(this, instance);
		new LoadUserInfoTask(getApplicationContext(), user.getUserid()).execute(mHandler);
	}

	final void showUser(UserInfo user) {
		mName.setText(TextUtils.isEmpty(user.getNickname()) ? user.getUsername() : user.getNickname());
		mPhone.setText(user.getPhone());
		// Points show as 积分： followed by the number, for example 积分：120.
		mPoints.setText("积分：" + user.getPoints());
		ImageLoader.getInstance().displayImage(user.getIconurl(), mIcon, ScreenUtil.getInstance().getDisplayImageOptions());
	}

	/** Back from BindPhoneACT, the account shows the phone it has now. */
	@Override
	protected void onRestart() {
		super.onRestart();
		// Reads the application's cached user rather than asking the server again, so only changes
		// already stored there appear.
		showUser(OnlineEducationApplication.mApplication.getUserInfo());
	}

	@OnClick(R.id.tv_change_phone)
	public void onChangePhoneClick(View view) {
		startActivity(new Intent(this, BindPhoneACT.class));
	}

	@OnClick(R.id.btn_change_password)
	public void onChangePasswordClick(View view) {
		String oldPassword = mOldPassword.getText().toString().trim();
		String newPassword = mNewPassword.getText().toString().trim();
		// Both fields are trimmed first, so input of only spaces counts as empty.
		if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword)) {
			ToastUtil.show(this, "请输入原密码和新密码");
			return;
		}
		// Only the new password's length is checked, at least 6 characters after trimming, so
		// "12345" is refused and "123456" accepted.
		if (newPassword.length() < 6) {
			ToastUtil.show(this, "新密码至少6位");
			return;
		}
		// Stored before sending because the success handler reads the password from here, since
		// its reply brings only a message text.
		mChangedPassword = newPassword;
		// The task sends userid, password (old) and newpwd in that order.
		new StringQueryTask(getApplicationContext(), String.valueOf(OnlineEducationApplication.mApplication.getUseId()),
				oldPassword, newPassword).execute(mHandler);
	}

	/** The stored account keeps the new password, so the next automatic login uses it. */
	final void passwordChanged(String desc) {
		UserDao dao = new UserDao(this);
		UserInfo user = dao.getUser();
		// Only an account that is already stored gets updated. If none is stored, the inputs are
		// still cleared and the toast still shows.
		if (user != null) {
			user.setPassword(mChangedPassword);
			// Both password fields of the stored account take the new value.
			user.setOriginalpassword(mChangedPassword);
			dao.saveUser(user);
			// The application's user is read back from storage so it matches what was just saved.
			OnlineEducationApplication.mApplication.user = dao.getUser();
		}
		mOldPassword.setText("");
		mNewPassword.setText("");
		// Shows the server's text when given, otherwise 密码修改成功.
		ToastUtil.show(this, TextUtils.isEmpty(desc) ? "密码修改成功" : desc);
	}

	@OnClick(R.id.btn_logout)
	public void onLogoutClick(View view) {
		// Logging out waits for the confirm button, and cancel does nothing.
		new AlertDialog.Builder(this).setMessage("确定退出当前账号?")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						logout();
					}
				}).setNegativeButton("取消", null).show();
	}

	final void logout() {
		// Clears the stored account and nulls the in-memory user before the application's logout
		// runs, then closes this screen.
		new UserDao(this).clearUser();
		OnlineEducationApplication.mApplication.user = null;
		OnlineEducationApplication.mApplication.logout(false, null);
		finish();
	}

	@OnClick(R.id.iv_top_back_btn)
	public void onBackClick(View view) {
		finish();
	}

	@SuppressLint("HandlerLeak")
	static class UserManagerHandler extends BaseHandler {
		final UserManagerACT act;

		UserManagerHandler(UserManagerACT act, Context context) {
			super(context);
			this.act = act;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// A server copy of the account redraws the screen, while a null reply keeps the cached
			// copy shown.
			case 100030:
				if (msg.obj != null) {
					act.showUser((UserInfo) msg.obj);
				}
				break;
			case 100047:
				// The success code passes the reply text, which may be null, to passwordChanged.
				act.passwordChanged((String) msg.obj);
				break;
			case 100003:
				ToastUtil.show(act, "网络连接失败，请检测网络！");
				break;
			case 100005:
			case 100006:
				// Failure codes show the server's text when present, otherwise 其他错误.
				ToastUtil.show(act, msg.obj == null ? "其他错误" : msg.obj.toString());
				break;
			default:
				break;
			}
		}
	}
}
