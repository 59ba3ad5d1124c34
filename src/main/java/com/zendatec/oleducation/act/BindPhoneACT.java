package com.zendatec.oleducation.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.base.BaseACT;
import com.zendatec.oleducation.business.task.SmsVerifyCodeTask;
import com.zendatec.oleducation.business.task.StringRequestTask;
import com.zendatec.oleducation.common.view.RegisterLayout;
import com.zendatec.oleducation.db.UserDao;
import com.zendatec.oleducation.entity.UserInfo;
import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.util.ToastUtil;

/**
 * 更换手机号 in two steps through StringRequestTask: step 1 (activity_bindphone) the account's
 * password and the SMS code sent to the bound phone, step 2 (activity_bindphonenext) the new phone
 * and the code sent to it. On success the stored account takes the new phone. Opened from
 * UserManagerACT, so only while logged in.
 */
public class BindPhoneACT extends BaseACT {
	/** SMS code purpose "change the bound phone". */
	private static final int SMS_TYPE_BINDPHONE = 3;

	@ViewInject(R.id.tv_bindphone_phone)
	TextView mPhone;
	@ViewInject(R.id.et_bindphone_password)
	EditText mEtPassword;
	@ViewInject(R.id.et_bindphone_code)
	EditText mEtCode;
	@ViewInject(R.id.ll_bindphone_step1)
	View mStepOne;
	@ViewInject(R.id.ll_bindphone_step2)
	View mStepTwo;
	@ViewInject(R.id.et_bindphone_newphone)
	EditText mEtNewPhone;
	@ViewInject(R.id.et_bindphone_newcode)
	EditText mEtNewCode;

	private final BindPhoneHandler mHandler = new BindPhoneHandler(this, instance);
	/** The code button that asked last, the step on the way and the new phone. */
	Button mCodeButton;
	int mStep;
	String mNewPhone;

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.activity_bindphone);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPhone.setText(OnlineEducationApplication.mApplication.getUserInfo().getPhone());
	}

	@OnClick({ R.id.btn_bindphone_getcode, R.id.btn_bindphone_newcode })
	public void onGetCodeClick(View v) {
		String phone = v.getId() == R.id.btn_bindphone_getcode ? mPhone.getText().toString()
				: RegisterLayout.checkedPhone(this, mEtNewPhone);
		if (phone != null) {
			mCodeButton = (Button) v;
			new SmsVerifyCodeTask(getApplicationContext(), phone, SMS_TYPE_BINDPHONE).execute(new Handler[] { mHandler });
		}
	}

	@OnClick(R.id.btn_bindphone_next)
	public void onNextClick(View v) {
		if (TextUtils.isEmpty(mEtPassword.getText()) || TextUtils.isEmpty(mEtCode.getText())) {
			ToastUtil.show(this, "请输入密码和验证码");
		} else {
			send(1, null, null);
		}
	}

	@OnClick(R.id.btn_bindphone_confirm)
	public void onConfirmClick(View v) {
		String phone = RegisterLayout.checkedPhone(this, mEtNewPhone);
		if (phone == null) {
			return;
		}
		if (TextUtils.isEmpty(mEtNewCode.getText())) {
			ToastUtil.show(this, "请输入验证码");
		} else {
			mNewPhone = phone;
			send(2, phone, mEtNewCode.getText().toString().trim());
		}
	}

	private void send(int step, String newPhone, String newCode) {
		mStep = step;
		new StringRequestTask(getApplicationContext(), String.valueOf(OnlineEducationApplication.mApplication.getUseId()),
				mEtPassword.getText().toString(), mEtCode.getText().toString().trim(), newPhone, newCode, step)
				.execute(new Handler[] { mHandler });
	}

	/** The stored account takes the new phone, and the username where it was the phone, so the next start logs in with it. */
	final void phoneChanged(String desc) {
		UserDao dao = new UserDao(this);
		UserInfo user = dao.getUser();
		if (user != null) {
			if (TextUtils.equals(user.getUsername(), user.getPhone())) {
				user.setUsername(mNewPhone);
			}
			user.setPhone(mNewPhone);
			dao.saveUser(user);
			OnlineEducationApplication.mApplication.user = dao.getUser();
		}
		ToastUtil.show(this, TextUtils.isEmpty(desc) ? "手机号修改成功" : desc);
		finish();
	}

	@OnClick(R.id.iv_top_back_btn)
	public void onBackClick(View view) {
		finish();
	}

	/** 100046: a code was sent; 100049: the step passed. */
	@SuppressLint("HandlerLeak")
	static class BindPhoneHandler extends BaseHandler {
		final BindPhoneACT act;

		BindPhoneHandler(BindPhoneACT act, Context context) {
			super(context);
			this.act = act;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100046:
				ToastUtil.show(act, "验证码已发送");
				RegisterLayout.startCountDown(act.mCodeButton);
				break;
			case 100049:
				if (act.mStep == 1) {
					act.mStepOne.setVisibility(View.GONE);
					act.mStepTwo.setVisibility(View.VISIBLE);
				} else {
					act.phoneChanged((String) msg.obj);
				}
				break;
			case 100003:
			case 100005:
			case 100006:
				ToastUtil.show(act, msg.obj == null ? "其他错误" : String.valueOf(msg.obj));
				break;
			default:
				break;
			}
		}
	}
}
