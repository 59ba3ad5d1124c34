/*
 * Resets a forgotten password in two requests. Asking for a code first checks the phone with
 * UserStatusTask. Only if the reply says the phone is registered does the handler ask for the SMS
 * code, for the phone kept in mCodePhone. The get-code button starts its countdown once the send
 * is confirmed. Confirming validates the phone, the code and the password length, then sends all
 * three through UserInfoTask. Every task replies to the one GetBackHandler, which switches on the
 * message code and reaches back into the activity's fields.
 */
package com.zendatec.oleducation.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.base.BaseACT;
import com.zendatec.oleducation.business.entity.ResponseUserStatus;
import com.zendatec.oleducation.business.task.SmsVerifyCodeTask;
import com.zendatec.oleducation.business.task.UserInfoTask;
import com.zendatec.oleducation.business.task.UserStatusTask;
import com.zendatec.oleducation.common.view.RegisterLayout;
import com.zendatec.oleducation.entity.UserInfo;
import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.util.ToastUtil;

/**
 * 找回密码: a registered phone, the SMS code sent to it and a new password, reset through
 * UserInfoTask. Opened from the log-in page, to which it returns on success.
 */
public class GetBackPasswordACT extends BaseACT {
	/** SMS code purpose "reset the password". */
	private static final int SMS_TYPE_RESET = 2;

	@ViewInject(R.id.et_getback_phone)
	EditText mEtPhone;
	@ViewInject(R.id.et_getback_code)
	EditText mEtCode;
	@ViewInject(R.id.et_getback_password)
	EditText mEtPassword;
	@ViewInject(R.id.btn_getback_getcode)
	Button mBtnGetCode;

	/**
	 * One handler receives the replies of all three tasks. It is built along with the activity,
	 * using the base class's instance as its context.
	 */
	private final GetBackHandler mHandler = new GetBackHandler(this, instance);
	/** The phone the last code was asked for. */
	String mCodePhone;

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.activity_getbackpassword);
	}

	@OnClick(R.id.btn_getback_getcode)
	public void onGetCodeClick(View v) {
		// A null result means the phone was not accepted, so nothing is requested.
		String phone = RegisterLayout.checkedPhone(this, mEtPhone);
		if (phone != null) {
			// Kept so that the SMS request, sent later from the handler, goes to the phone that
			// was checked and not to whatever the field holds by then.
			mCodePhone = phone;
			new UserStatusTask(getApplicationContext(), phone).execute(new Handler[] { mHandler });
		}
	}

	@OnClick(R.id.btn_getback_confirm)
	public void onConfirmClick(View v) {
		String phone = RegisterLayout.checkedPhone(this, mEtPhone);
		if (phone == null) {
			return;
		}
		// The code is trimmed but the password is taken as typed, so spaces count toward its
		// length.
		String code = mEtCode.getText().toString().trim();
		String password = mEtPassword.getText().toString();
		if (TextUtils.isEmpty(code)) {
			ToastUtil.show(this, "请输入验证码");
		} else if (password.length() < 6) {
			ToastUtil.show(this, "密码至少6位");
		} else {
			new UserInfoTask(getApplicationContext(), phone, password, code).execute(new Handler[] { mHandler });
		}
	}

	@OnClick(R.id.iv_top_back_btn)
	public void onBackClick(View view) {
		finish();
	}

	/**
	 * 100045: the phone's status (1 registered, 2 not yet), 100046: the code was sent, 100048: the
	 * reset's answer, whose code tells whether the password changed.
	 */
	@SuppressLint("HandlerLeak")
	static class GetBackHandler extends BaseHandler {
		final GetBackPasswordACT act;

		GetBackHandler(GetBackPasswordACT act, Context context) {
			super(context);
			this.act = act;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100045:
				if (((ResponseUserStatus) msg.obj).getStatus() == 1) {
					// This handler is passed on so that the SMS task's reply also comes back here.
					new SmsVerifyCodeTask(act, act.mCodePhone, SMS_TYPE_RESET).execute(new Handler[] { this });
				} else {
					ToastUtil.show(act, "该手机号未注册");
				}
				break;
			case 100046:
				ToastUtil.show(act, "验证码已发送");
				RegisterLayout.startCountDown(act.mBtnGetCode);
				break;
			case 100048:
				UserInfo user = (UserInfo) msg.obj;
				// Only this exact code counts as success. Any other code shows the server's
				// description and keeps the page open.
				if ("00000000".equals(user.getCode())) {
					ToastUtil.show(act, "密码重置成功，请重新登录");
					act.finish();
				} else {
					ToastUtil.show(act, user.getDesc());
				}
				break;
			case 100003:
			case 100005:
			case 100006:
				// Failures show the text their message carries, or a generic message when it
				// carries none.
				ToastUtil.show(act, msg.obj == null ? "其他错误" : String.valueOf(msg.obj));
				break;
			default:
				break;
			}
		}
	}
}
