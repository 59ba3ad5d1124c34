/*
 * Collects a feedback message and a contact detail and submits them to the server. submitClick
 * disables the button, checks the network, validates both fields, shows a progress dialog and
 * calls feedback, which runs ActionTask with the shared handler. The handler closes the dialog,
 * re-enables the button and shows a toast that depends on the reply code. It closes the screen
 * only on success.
 */
package com.zendatec.oleducation.act;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.base.BaseACT;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.task.ActionTask;
import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.util.PhoneNumberValidator;
import com.zendatec.oleducation.util.ToastUtil;
import com.zendatec.oleducation.util.ValidateUtil;
import com.zendatec.oleducation.view.MyProgressBarDialog;

@SuppressWarnings("unused")
public class FeedbackACT extends BaseACT {
	@ViewInject(R.id.et_feedback)EditText mEt_feedback;
	@ViewInject(R.id.et_feedback_contactway)EditText mEt_feedback_contactway;
	@ViewInject(R.id.btn_feedback_submit)Button mBtn_feedback_submit;
	@ViewInject(R.id.top_title)TextView tv_title;
	@ViewInject(R.id.top_backBtn)ImageView tv_back;
	private MyProgressBarDialog progressDialog;
	 
	private void initView() {
		tv_title.setText(getString(R.string.gfeedback_title));
	}

	/**
	 * 销毁加载条
	 */
	public void dismissProgressDialog(){
		// Guards against a dialog that was never created or is already hidden, so the handler can
		// call this for any reply.
		if(progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
	} 
	/**
	 * 显示进度条
	 */
	private void showProgressDialog(){
		if(progressDialog == null ){
			// The dialog is built once and reused. The isShowing check keeps a second show() from
			// running while it is already visible.
			progressDialog = new MyProgressBarDialog(instance);
		}
		if(!progressDialog.isShowing()){
			progressDialog.show();
		}
	} 
	/**
	 * 意见反馈
	 */
	public void feedback(String feedback,String contact){
		int userllid = OnlineEducationApplication.mApplication.getUseId();
		// The user id goes to the task as a string, together with the raw feedback and contact
		// text.
		ActionTask actionTask = new ActionTask(instance,
				String.valueOf(userllid), feedback, contact);
		actionTask.execute(new Handler[]{handler});
	}
	
	@OnClick({R.id.top_backBtn,R.id.top_title})
	public void goback(View view){
		finish();
	}
    
	@OnClick(R.id.btn_feedback_submit)
	public void submitClick (View view){
		// The button is disabled first so repeated taps cannot start several submissions. Each
		// early return below re-enables it, and so does the handler once a reply arrives.
		mBtn_feedback_submit.setClickable(false);
		int networkType = NetworkClient.checkNetworkType(instance);
		// A network type of 3 is treated as the network-fault case. The request is not started.
		if(3 == networkType){
			ToastUtil.show(instance, getString(R.string.activity_account_net_fault));
			mBtn_feedback_submit.setClickable(true);
			return;
		}
		String feedbackString = mEt_feedback.getText().toString();
		//验证反馈意见
		if(TextUtils.isEmpty(feedbackString)){
			ToastUtil.show(instance, getString(R.string.faeedback_toast));
			mBtn_feedback_submit.setClickable(true);
			return ;
		}
		String sString = mEt_feedback_contactway.getText().toString();
		//验证联系方式
		if(TextUtils.isEmpty(sString)){
			ToastUtil.show(instance, getString(R.string.contactway_toast));
			mBtn_feedback_submit.setClickable(true);
			return;
		} 
		// The contact is accepted if it passes any one of three checks: email address, phone
		// number or QQ number. All three are evaluated every time.
		boolean isEmail = ValidateUtil.isEmail(sString);
		boolean isPhone = new PhoneNumberValidator(sString).isValid();
		boolean isQQ = ValidateUtil.isQq(sString);
		if(!isEmail && !isPhone && !isQQ){
			mBtn_feedback_submit.setClickable(true);
			ToastUtil.show(instance, getString(R.string.contactway_error));
			return;
		}
		showProgressDialog();
		feedback(feedbackString, sString);
	}
//==========================//
	//  handler
//==========================//
	BaseHandler  handler =new BaseHandler(this) {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Runs for every message code, including unknown ones, so the dialog and button never
			// stay locked after a reply.
			dismissProgressDialog();
			mBtn_feedback_submit.setClickable(true);
			switch (msg.what) {
			// Success is the only case that closes the screen. The error codes leave the form
			// filled in so the user can retry.
			case 20020:
				ToastUtil.show(instance, getString(R.string.feedback_submit_success));
				finish();
				break;
			case 100003:
				ToastUtil.show(instance, getString(2131165618));
				break;
			case 100005:
			case 100006:
				ToastUtil.show(instance, getString(R.string.feedback_submit_fail));
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}
	@Override
	public void addCurrentLayout() {
		// The base layout step runs before this screen's own layout is set.
		super.addCurrentLayout();
		setContentView(R.layout.feedback);
	}
	
}
