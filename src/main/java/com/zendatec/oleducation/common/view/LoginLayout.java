/*
 * Login form: on the login button it checks the phone and the password, hides the keyboard, shows
 * a progress dialog and starts a LoginTask that reports to the handler set through setHandle. The
 * layout never closes the dialog itself; the screen does so through dismissProgressDiaog. The
 * forgot-password link opens GetBackPasswordACT.
 */
package com.zendatec.oleducation.common.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.act.GetBackPasswordACT;
import com.zendatec.oleducation.business.task.LoginTask;
import com.zendatec.oleducation.util.PhoneNumberValidator;
import com.zendatec.oleducation.util.ToastUtil;
import com.zendatec.oleducation.view.MyProgressBarDialog;

/**
 * 新版登陆界面: phone number and password. The login result goes to the handle set by the
 * screen (100009 with the UserInfo, or 100003 / 100005 / 100006).
 */
public class LoginLayout extends LinearLayout {

	@ViewInject(R.id.et_login_phone)
	EditText mEtPhone;
	@ViewInject(R.id.et_login_password)
	EditText mEtPassword;

	private Handler mHandle;
	private MyProgressBarDialog mProgressDialog;

	public LoginLayout(Context context) {
		super(context);
		View view = LayoutInflater.from(context).inflate(R.layout.layout_login, this);
		// Binds the @ViewInject fields and the @OnClick methods to the inflated views.
		ViewUtils.inject(this, view);
	}

	/**
	 * Whatever handler is set when the button is pressed receives that login's result.
	 */
	public void setHandle(Handler handle) {
		mHandle = handle;
	}

	@OnClick(R.id.btn_login)
	public void onLoginClick(View v) {
		// The phone is trimmed; the password is kept as typed, so leading and trailing spaces
		// count.
		String phone = mEtPhone.getText().toString().trim();
		String password = mEtPassword.getText().toString();
		// The checks stop at the first failure and show a single toast: empty phone first, then
		// invalid phone, then empty password.
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.show(getContext(), R.string.input_phone);
		} else if (!new PhoneNumberValidator(phone).isValid()) {
			ToastUtil.show(getContext(), R.string.error_phone);
		} else if (TextUtils.isEmpty(password)) {
			ToastUtil.show(getContext(), "请输入密码");
		} else {
			((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(getWindowToken(), 0);
			// One dialog is created and reused for later attempts.
			if (mProgressDialog == null) {
				mProgressDialog = new MyProgressBarDialog(getContext());
			}
			mProgressDialog.show();
			// The password as typed is also kept as the original one (used by the live plugin).
			new LoginTask(getContext(), phone, password, password).execute(new Handler[] { mHandle });
		}
	}

	@OnClick(R.id.tv_login_forget)
	public void onForgetClick(View v) {
		getContext().startActivity(new Intent(getContext(), GetBackPasswordACT.class));
	}

	public void dismissProgressDiaog() {
		// Does nothing when no dialog was created or it is already hidden.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}
}
