/*
 * Edits a delivery address. The four fields are pre-filled from intent extras, and the save button
 * checks name, address, phone and zip code in turn, where each failed check shows a toast and
 * stops. On success it returns the cleaned values with result code 2 or 1, depending on the flag
 * extra. It then finishes and sends the same values to the server through CommitAddressTask.
 * HandlerCommitAddress reports a failed save or an error code with a toast.
 */
package com.zendatec.oleducation.act;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.business.entity.ResponseCommitResult;
import com.zendatec.oleducation.business.task.CommitAddressTask;
import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.util.PhoneNumberValidator;
import com.zendatec.oleducation.util.TextValidator;
import com.zendatec.oleducation.util.ToastUtil;

/**
 * 修改收货地址
 */
public class ReceiverAddressACT extends Activity implements TextWatcher,
		View.OnClickListener {

	private ImageView btn_back;
	private TextView tv_receiveraddresstitle;
	private Button btn_baocun;
	private EditText  et_receiveraddress;
	private EditText et_receiverphone;
	private EditText et_receivername;
	private EditText et_receiverzipcode;
	private LinearLayout ll_content;
	/**
	 * Comes from the addressid extra, with -1 when absent, and is passed unchanged to the commit
	 * task.
	 */
	private int addressid;
	private int position;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_receiveraddress);
		initView();
	}

	private void initView() {
		btn_baocun = (Button) findViewById(R.id.btn_baocun);
		tv_receiveraddresstitle = (TextView) findViewById(R.id.tv_receiveraddresstitle);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		ll_content = (LinearLayout) findViewById(R.id.ll_content);

		et_receiveraddress = (EditText) findViewById(R.id.et_receiveraddress);
		et_receiverphone = (EditText) findViewById(R.id.et_receiverphone);
		et_receivername = (EditText) findViewById(R.id.et_receivername);
		et_receiverzipcode = (EditText) findViewById(R.id.et_receiverzipcode);
		// The name field is the only one observed. The three TextWatcher callbacks have empty
		// bodies, so typing causes no side effect.
		et_receivername.addTextChangedListener(this);
		Intent intent = this.getIntent();
		addressid = intent.getIntExtra("addressid", -1);
		String name = intent.getStringExtra("name");
		String phone = intent.getStringExtra("phone");
		String address = intent.getStringExtra("address");
		String zipcode = intent.getStringExtra("zipcode");
		position = intent.getIntExtra("position", -1);
		// 修改界面发过来的信息
		if (name != null && phone != null && address != null && zipcode != null) {
			et_receiveraddress.setText(address);
			et_receiverphone.setText(phone);
			et_receivername.setText(name);
			et_receiverzipcode.setText(zipcode);
		}
		btn_back.setOnClickListener(this);
		btn_baocun.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回按钮
		case R.id.btn_back:
			finish();
			break;
		// 保存按钮
		case R.id.btn_baocun:
			// Only non-empty input is sanitized, so sanitizeName stays null for empty input and
			// the isEmpty check below rejects it. hasInvalidChars looks at the raw text. Both
			// checks share one toast.
			String jiebuName=et_receivername.getText().toString();
			String sanitizeName=null;
			if(!TextUtils.isEmpty(jiebuName)){
				sanitizeName=TextValidator.sanitize(ReceiverAddressACT.this, jiebuName);
			}
			if(TextValidator.hasInvalidChars(jiebuName)){
				ToastUtil.show(ReceiverAddressACT.this, "请输入收货人姓名且不能为表情!");
				return;
			}
			if(TextUtils.isEmpty(sanitizeName)){
				ToastUtil.show(ReceiverAddressACT.this, "请输入收货人姓名且不能为表情!");
				return;
			}
			
			// The address follows the same sanitize-then-check steps as the name.
			String dizhi = et_receiveraddress.getText().toString();
			String sanitizeDizhi=null;
			if(!TextUtils.isEmpty(dizhi)){
				sanitizeDizhi=TextValidator.sanitize(ReceiverAddressACT.this, dizhi);
			}
			if(TextValidator.hasInvalidChars(dizhi)){
				ToastUtil.show(ReceiverAddressACT.this, "请输入收货地址且不能为表情!");
				return;
			}
			if(TextUtils.isEmpty(sanitizeDizhi)){
				ToastUtil.show(ReceiverAddressACT.this, "请输入收货地址且不能为表情!");
				return;
			}
			// Length is measured after sanitizing and must be 5 to 30 inclusive: 4 characters are
			// rejected, while 5 and 30 are accepted.
			if(sanitizeDizhi.length()<5||sanitizeDizhi.length()>30){
				ToastUtil.show(ReceiverAddressACT.this, "收货地址字数请在5~30个字之间！");
				return;
			}
			// Phone and zip code are only trimmed, while name and address go through sanitize.
			String phonenum = et_receiverphone.getText().toString().trim();
			if(!checkPhoneNum(phonenum)){
				return;
			}
			String zipcode = et_receiverzipcode.getText().toString().trim();
			// Only the length is checked, so any 6 characters pass, for example 100000 or six
			// letters.
			if (zipcode.length() != 6) {
				ToastUtil.show(ReceiverAddressACT.this, "请输入6位正确邮编！");
				return;
			}
			// The flag extra defaults to true, which gives result code 2; false gives 1. The
			// result carries the sanitized name and address with the trimmed phone and zip code.
			boolean flag = this.getIntent().getBooleanExtra("flag", true);
			Intent intent=new Intent();
			intent.putExtra("name", sanitizeName);
			intent.putExtra("address", sanitizeDizhi);
			intent.putExtra("phone", phonenum);
			intent.putExtra("zipcode", zipcode);
			if(flag){
				setResult(2, intent);
			}else{
				setResult(1, intent);
			}
			// The screen finishes before the commit starts. The task still runs, and its handler
			// keeps this activity for its toasts.
			finish();
			commitAddressToService(addressid, sanitizeName, phonenum, sanitizeDizhi, zipcode);
			break;
		default:
			break;
		}
	}

	/**
	 * Shows the input_phone toast for empty input or the error_phone toast when
	 * PhoneNumberValidator rejects the number, returning false in both cases; otherwise it returns
	 * true.
	 */
	private boolean checkPhoneNum(String phoneNum) {
		boolean isRight = false;
		if (TextUtils.isEmpty(phoneNum)) {
			ToastUtil.show(this,getString(R.string.input_phone));
			return isRight;
		}
		PhoneNumberValidator numberValidator = new PhoneNumberValidator(phoneNum);
		if (!numberValidator.isValid()) {
			ToastUtil.show(this,getString(R.string.error_phone));
			return isRight;
		}
		isRight = true;
		return isRight;
	}
	private HandlerCommitAddress mHandlerCommitAddress;
	
	/**
	 * The handler is created on first use and reused. The task receives the application context
	 * and the user id from the application object along with the cleaned form values.
	 */
	private void commitAddressToService(int  addressid,String name, String phonenum,
			String dizhi, String zipcode) {
		if(mHandlerCommitAddress==null){
			mHandlerCommitAddress=new HandlerCommitAddress(this, this);
		}
		CommitAddressTask commitAddressTask = new CommitAddressTask(
				OnlineEducationApplication.mApplication
						.getApplicationContext(),OnlineEducationApplication.mApplication
						.getUseId(),addressid, name, phonenum,
				dizhi, zipcode);
		commitAddressTask
				.execute(new Handler[] { mHandlerCommitAddress });

	}

	@SuppressLint("HandlerLeak")
	class HandlerCommitAddress extends BaseHandler {

		final ReceiverAddressACT activity;

		public HandlerCommitAddress(ReceiverAddressACT activity, Context context) {
			super(context);
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			// msg.obj is the commit result. Only a failed save shows a toast, while success shows
			// nothing.
			case 100051:
				ResponseCommitResult responseCommitResult = (ResponseCommitResult) msg.obj;
				boolean succes = responseCommitResult.isCommitOk();
				if (!succes) {
					Toast.makeText(activity, "保存失败，请稍后再试！", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			// Each remaining code maps to a fixed toast, with 100005 and 100006 sharing the same
			// text. Unknown codes are ignored.
			case 100002:
				Toast.makeText(activity, "系统繁忙，请稍后再试！", Toast.LENGTH_SHORT)
						.show();
				break;
			case 100003:
				Toast.makeText(activity, "当前未联网，请连接网络设置", Toast.LENGTH_SHORT)
				.show();
				break;
			case 100005:
				Toast.makeText(activity, "其他错误", Toast.LENGTH_SHORT).show();
				break;
			case 100006:
				Toast.makeText(activity, "其他错误", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * These callbacks exist to satisfy TextWatcher for the name-field listener and leave the text
	 * untouched.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
