/*
 * Registration form with a code request in two steps: the get-code button runs UserStatusTask, and
 * CodeHandler either refuses a registered phone or starts SmsVerifyCodeTask for mCodePhone, then
 * counts the button down for a minute once the code is sent. The register button checks the phone,
 * code and password length again and starts Login with the screen's handler. From the get-code
 * click, the button stays disabled until a refusal, an error or the end of the countdown.
 */
package com.zendatec.oleducation.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.act.ProtocolACT;
import com.zendatec.oleducation.business.entity.ResponseUserStatus;
import com.zendatec.oleducation.business.task.Login;
import com.zendatec.oleducation.business.task.SmsVerifyCodeTask;
import com.zendatec.oleducation.business.task.UserStatusTask;
import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.util.PhoneNumberValidator;
import com.zendatec.oleducation.util.ToastUtil;
import com.zendatec.oleducation.view.MyProgressBarDialog;

/**
 * 修改后的注册界面: phone number, SMS code and password. The code is asked for only when the
 * phone is not registered yet; the registration result goes to the handle set by the screen
 * (100008 with the UserInfo, or 100003 / 100005 / 100006).
 */
public class RegisterLayout extends LinearLayout {
	/** SMS code purpose "register"; user type "student". */
	private static final int SMS_TYPE_REGISTER = 1;
	private static final int USER_TYPE_STUDENT = 1;

	@ViewInject(R.id.et_register_phone)
	EditText mEtPhone;
	@ViewInject(R.id.et_register_code)
	EditText mEtCode;
	@ViewInject(R.id.et_register_password)
	EditText mEtPassword;
	@ViewInject(R.id.btn_register_getcode)
	Button mBtnGetCode;

	private Handler mHandle;
	/**
	 * Created once and used only for the code flow; the registration result goes to mHandle.
	 */
	private final Handler mCodeHandler;
	private MyProgressBarDialog mProgressDialog;
	/** The phone the last code was asked for. */
	private String mCodePhone;

	public RegisterLayout(Context context) {
		super(context);
		View view = LayoutInflater.from(context).inflate(R.layout.layout_register, this);
		ViewUtils.inject(this, view);
		mCodeHandler = new CodeHandler(this, context);
	}

	public void setHandle(Handler handle) {
		mHandle = handle;
	}

	/** The phone typed in field, or null after a toast when it is empty or not a phone number. */
	public static String checkedPhone(Context context, EditText field) {
		String phone = field.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.show(context, R.string.input_phone);
		} else if (!new PhoneNumberValidator(phone).isValid()) {
			ToastUtil.show(context, R.string.error_phone);
		} else {
			return phone;
		}
		return null;
	}

	@OnClick(R.id.btn_register_getcode)
	public void onGetCodeClick(View v) {
		String phone = checkedPhone(getContext(), mEtPhone);
		if (phone != null) {
			// Kept so the SMS goes to the phone checked at click time, even if the field changes
			// before the status arrives.
			mCodePhone = phone;
			// Disabled to block further requests while the status and SMS tasks run.
			mBtnGetCode.setEnabled(false);
			new UserStatusTask(getContext(), phone).execute(new Handler[] { mCodeHandler });
		}
	}

	@OnClick(R.id.btn_register)
	public void onRegisterClick(View v) {
		// The phone is read again from the field rather than taken from mCodePhone.
		String phone = checkedPhone(getContext(), mEtPhone);
		if (phone == null) {
			return;
		}
		String code = mEtCode.getText().toString().trim();
		String password = mEtPassword.getText().toString();
		if (TextUtils.isEmpty(code)) {
			ToastUtil.show(getContext(), "请输入验证码");
		} else if (password.length() < 6) {
			ToastUtil.show(getContext(), "密码至少6位");
		} else {
			if (mProgressDialog == null) {
				mProgressDialog = new MyProgressBarDialog(getContext());
			}
			mProgressDialog.show();
			// The password is passed twice, third and last.
			new Login(getContext(), phone, password, code, USER_TYPE_STUDENT, password)
					.execute(new Handler[] { mHandle });
		}
	}

	@OnClick(R.id.tv_register_protocol)
	public void onProtocolClick(View v) {
		getContext().startActivity(new Intent(getContext(), ProtocolACT.class));
	}

	public void dismissProgressDiaog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	/** A code button waits a minute before it can ask again. */
	public static void startCountDown(final Button button) {
		button.setEnabled(false);
		// 60,000 ms in steps of 1,000 ms; integer division shows 59,400 ms left as "59秒后重发".
		new CountDownTimer(60000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				button.setText(millisUntilFinished / 1000 + "秒后重发");
			}

			@Override
			public void onFinish() {
				button.setText("获取验证码");
				// The button becomes usable again only here, when the minute is over.
				button.setEnabled(true);
			}
		}.start();
	}

	/**
	 * 100045: the phone's status (1 registered, 2 not yet), then 100046: the code was sent.
	 */
	@SuppressLint("HandlerLeak")
	static class CodeHandler extends BaseHandler {
		final RegisterLayout layout;

		CodeHandler(RegisterLayout layout, Context context) {
			super(context);
			this.layout = layout;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Context context = layout.getContext();
			switch (msg.what) {
			case 100045:
				// Only status 1 is refused; any other value, not just 2, goes on to request the
				// code.
				if (((ResponseUserStatus) msg.obj).getStatus() == 1) {
					ToastUtil.show(context, "该手机号已注册，请直接登录");
					layout.mBtnGetCode.setEnabled(true);
				} else {
					// The handler passes itself, so the result of the SMS task, or its error,
					// comes back to this switch.
					new SmsVerifyCodeTask(context, layout.mCodePhone, SMS_TYPE_REGISTER).execute(new Handler[] { this });
				}
				break;
			case 100046:
				ToastUtil.show(context, "验证码已发送");
				startCountDown(layout.mBtnGetCode);
				break;
			case 100003:
			case 100005:
			case 100006:
				// The text in msg.obj is shown when present, a default otherwise; the button is
				// enabled again so the user can retry.
				ToastUtil.show(context, msg.obj == null ? "获取验证码失败" : String.valueOf(msg.obj));
				layout.mBtnGetCode.setEnabled(true);
				break;
			default:
				break;
			}
		}
	}
}
