/*
 * Lets a student rate and comment on the teacher who answered one of their questions. onCreate
 * builds the image options, then initView reads the teacher and question ids from the launching
 * Intent, and then loadData starts AnswerTeacherInfoTask. GetTeacherInfoHandler takes the task's
 * reply and fills in the teacher's name, description and avatar. Taps on the checkbox switch the
 * cryptonym flag between 0 and 1. The submit tap turns the star rating into a score and sends it
 * through SendEvaluateTask, along with the comment and that flag.
 */
package com.zendatec.oleducation.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.base.BaseACT;
import com.zendatec.oleducation.business.entity.ResponseAnswerTeacherInfo;
import com.zendatec.oleducation.business.task.AnswerTeacherInfoTask;
import com.zendatec.oleducation.service.SendEvaluateTask;
import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.util.ScreenUtil;
import com.zendatec.oleducation.util.ToastUtil;
import com.zendatec.oleducation.view.RoundedImageView;

@SuppressWarnings("unused")
public class EvaluateTeacherACT extends BaseACT {
	@ViewInject(R.id.iv_teachericon)
	RoundedImageView iv_teachericon;
	@ViewInject(R.id.tv_teachname)
	TextView tv_teachname;
	@ViewInject(R.id.tv_teachcontent)
	TextView tv_teachcontent;
	@ViewInject(R.id.iv_studenticon)
	RoundedImageView iv_studenticon;
	@ViewInject(R.id.iv_is_anonymous_ornot)
	ImageView iv_is_anonymous_ornot;
	@ViewInject(R.id.tv_talkdetail)
	TextView tv_talkdetail;
	@ViewInject(R.id.btn_commitevaluate)
	Button btn_commitevaluate;
	@ViewInject(R.id.top_title)
	TextView top_title;
	@ViewInject(R.id.top_backBtn)
    ImageView top_backBtn;
	@ViewInject(R.id.teacher_score_ratingbar)
	RatingBar teacher_score_ratingbar;
	private SendEvaluateTask mSendEvaluateTeacher;
	private GetTeacherInfoHandler mGetTeacherInfoHandler;
	/**
	 * Options for the student's own avatar only. The teacher avatar in the handler uses
	 * ScreenUtil's display options instead.
	 */
	private DisplayImageOptions options;
	private int teachid;
	private int questionid;
	/**
	 * Mirrors cryptonym: false goes with 0 and true goes with 1. The checkbox click keeps the two
	 * in step.
	 */
	private boolean isAnonymousOrNot = false;
	
    String teachurl ;      
    String teachname ;
    String teachdesc ;
    private String teachurlnative ;
	/**
	 * The anonymity value passed to SendEvaluateTask.send. 0 is the default and 1 is set while the
	 * checkbox is checked.
	 */
	private int cryptonym = 0 ;
	
	private SuccessEvaluateListener onSuccessEvaluateListener;
	public  interface SuccessEvaluateListener {
		public void onSuccessEvaluateListener(boolean isSuccess);
	}

	public void setOnSuccessEvaluateListener(
			SuccessEvaluateListener onSuccessEvaluateListener) {
		this.onSuccessEvaluateListener = onSuccessEvaluateListener;
	}

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.evaluateteacher);
	}

	public int getCryptonym() {
		return cryptonym;
	}

	@OnClick({R.id.btn_commitevaluate,R.id.iv_is_anonymous_ornot,R.id.top_backBtn,R.id.top_title})
	public void onClick(View view){
		switch (view.getId()) {
		case R.id.top_backBtn:
		case R.id.top_title:
			// Hides the soft keyboard before closing, but only when a view has focus, because
			// getCurrentFocus() can be null.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);   
			 if(imm.isActive() && getCurrentFocus() != null){     
			     imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 0);   
			 } 
			finish();
			break;
		case R.id.iv_is_anonymous_ornot://匿名问题选择效果 
			 // Each tap flips the flag, swaps the checkbox drawable and updates cryptonym
			 // together, so the sent value always matches what the user sees.
			 if (isAnonymousOrNot ) {
				 isAnonymousOrNot = false;
				 iv_is_anonymous_ornot.setBackgroundResource(R.drawable.pen_checkbox_default);
				 setCryptonym(0);
			}else {
				isAnonymousOrNot = true ;
				iv_is_anonymous_ornot.setBackgroundResource(R.drawable.pen_checkbox_checked);
				setCryptonym(1);
			}
			break;
		case R.id.btn_commitevaluate://评价回答问题的老师、
			String evluatetext = tv_talkdetail.getText().toString().trim();
			// 星级换算为分数，并加上 -10 到 -1 的随机偏移
		   int  score = (int) (((int)(Math.random()*10)+20*teacher_score_ratingbar.getRating())-10);
		   System.out.println("Score  ======"+score);
		   int  rateType =questionid ;
		   String comment = evluatetext;
		   
		   // The comment was trimmed above, so input made only of spaces is rejected here too. The
		   // score is not checked.
		   if ("".equals(comment)) {
			   ToastUtil.show(EvaluateTeacherACT.this, "评价内容不能为空");
			   return;
		   }
		   
		   // The logged-in user id is passed in two argument positions. Evaluation is keyed by
		   // questionid and teachid, which are -1 if the Intent lacked them.
		   mSendEvaluateTeacher.send(EvaluateTeacherACT.this, OnlineEducationApplication.mApplication.getUseId(), questionid,OnlineEducationApplication.mApplication.getUseId(),teachid,score,comment,getCryptonym());
			
		break;
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only the pair requestCode 1 and resultCode 1 is acted on. It passes result 15 back to
		// this screen's caller and closes this screen.
		if (requestCode == 1 && resultCode == 1) {
			setResult(15);
			finish();
		}
	}
	@SuppressLint("HandlerLeak")
	class GetTeacherInfoHandler extends BaseHandler{
		/**
		 * Holds the activity, but the message code below writes the outer activity's fields
		 * directly.
		 */
		EvaluateTeacherACT act;
		public GetTeacherInfoHandler(EvaluateTeacherACT act,Context context) {
			super(context);
			this.act=act;
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// The reply object is cast without a null check. Name and avatar URL are shown as
			// returned. Only the description gets a placeholder when it is null or empty.
			case 100068://加载回答问题所选择的老师信息
				
				ResponseAnswerTeacherInfo ART=(ResponseAnswerTeacherInfo)msg.obj;
	             
	                teachurl = ART.getTeachheadurl();      
	                teachname = ART.getTeachname();
	                teachdesc = ART.getTeachdesc();
	                tv_teachname.setText(teachname);
	                
	                if (teachdesc == null || "".equals(teachdesc)) {
	                	  tv_teachcontent.setText("这个家伙很懒，什么都没留下！");
					}else{
						  tv_teachcontent.setText(teachdesc);
					}
	               
	                ImageLoader.getInstance().displayImage(teachurl, iv_teachericon,ScreenUtil.getInstance().getDisplayOptions());
			    	break;
			}
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The placeholder image is used while loading, for an empty URI and on failure. Bitmaps
		// are decoded as RGB_565 and cached in both memory and disk.
		options = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.qie_errorpic)
        .showImageForEmptyUri(R.drawable.qie_errorpic)
        .showImageOnFail(R.drawable.qie_errorpic)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .imageScaleType(ImageScaleType.EXACTLY)
        .build();
		
		// initView must run before loadData, because loadData sends the teachid and questionid
		// that initView reads from the Intent.
		initView();
		loadData();
	}
	
	private void initView() {
		mSendEvaluateTeacher = new SendEvaluateTask();
		
		top_title.setText("评价老师");
		// Assumes getUserInfo() returns a user, because getIconurl() is called on it directly.
		ImageLoader.getInstance().displayImage(OnlineEducationApplication.mApplication.getUserInfo().getIconurl(), iv_studenticon,options);
		
		Intent intent = getIntent();
		if (intent != null) {
			// A missing extra yields -1. If the Intent were null, both ids would keep their field
			// default of 0.
			teachid = intent.getIntExtra("teachid", -1);
			questionid = intent.getIntExtra("questionid", -1);
		}
	}
	
	public void loadData() {
		// The handler is created once and reused if loadData is called again.
		if (mGetTeacherInfoHandler == null) {
			mGetTeacherInfoHandler = new GetTeacherInfoHandler(this,this);
		}
		// Requests the teacher's info for this question on behalf of the current user. The reply
		// arrives on mGetTeacherInfoHandler.
		AnswerTeacherInfoTask task = new AnswerTeacherInfoTask(this, OnlineEducationApplication.mApplication.getUseId(), teachid,questionid, 1);
		task.execute(new Handler[] { mGetTeacherInfoHandler});
	}
	
	
	public void setCryptonym(int cryptonym) {
		this.cryptonym = cryptonym;
	}
}
