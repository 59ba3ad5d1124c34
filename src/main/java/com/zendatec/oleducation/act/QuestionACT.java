/*
 * Lets the user write a question, or an answer when a positive question_id extra is present,
 * attach pictures, and send it through QuestionSubmitter. The photoselects list backs the picture
 * grid and ends with an empty-string entry, which stands for the add-picture cell. Tapping a real
 * picture opens PictureViewerActivity with file URIs. Tapping the empty cell opens
 * SelectPictureActivity, whose result replaces the list in onActivityResult. A long press removes
 * a picture after confirmation. submit reads the stored user id, checks the text, strips the
 * trailing empty entry and passes text, ids and paths to the submitter, whose listener finishes
 * the screen or re-adds the empty entry.
 */
package com.zendatec.oleducation.act;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.adapter.PhotoAdapter;
import com.zendatec.oleducation.base.BaseACT;
import com.zendatec.oleducation.db.UserDao;
import com.zendatec.oleducation.submit.QuestionSubmitListener;
import com.zendatec.oleducation.submit.QuestionSubmitter;
import com.zendatec.oleducation.util.ToastUtil;
import com.zendatec.oleducation.view.viewer.PictureViewerActivity;
import com.zendatec.oleducation.view.viewer.SelectPictureActivity;

import java.util.ArrayList;

/**
 * 问答提问界面
 */
public class QuestionACT extends BaseACT implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {
	@ViewInject(R.id.top_center_back_btn)
	ImageView mtopcenterbackBtn;
	@ViewInject(R.id.top_center_question_submit)
	TextView mtopcenterquestionsubmit;
	@ViewInject(R.id.tv_title)
	TextView mtoptitle;

	@ViewInject(R.id.edit_question)
	EditText mEditQuestion;  //提问内容
	
	@ViewInject(R.id.noScrollgridview)
	GridView mnoScrollgridview;

	@ViewInject(R.id.question_layout)
	LinearLayout question_layout;  //提问整体布局
	


	/**
	 * Local picture paths shown in the grid. An empty string marks the add-picture placeholder and
	 * is kept as the last entry.
	 */
	ArrayList<String> photoselects;  //提问图片集合
	PhotoAdapter photoAdapter;   //提问图片适配器
	public final static int MAX_PHOTO=10;//提问最大图片数；
	public static final int MAX_RAISE_PHOTO=1;
	/**
	 * Request code used when opening the picture picker with startActivityForResult.
	 */
	public static final int PHOTOZOOM = 0; 
	private String stringQuestion;  //提问内容
	public Dialog alertDialog;

	@Override
	public void addCurrentLayout() {
		super.addCurrentLayout();
		setContentView(R.layout.activity_question);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		initView();
	}

	/**
	 * Hides the soft keyboard, if the input method reports it is active, using the layout's window
	 * token before finishing the screen.
	 */
	@OnClick({ R.id.top_center_back_btn, R.id.tv_title })
	public void backBtnOnclick(View view) {
		InputMethodManager inputMethodManager=(InputMethodManager)question_layout.getContext().getSystemService(INPUT_METHOD_SERVICE);
		if(inputMethodManager.isActive()){
			inputMethodManager.hideSoftInputFromWindow(question_layout.getApplicationWindowToken(), 0);
		}
		this.finish();
	}
	/**
	 * A missing question_id extra defaults to 0, which selects the new-question title. Any
	 * positive id selects the answer title.
	 */
	private void getInit() {
		int question_id = getIntent().getIntExtra("question_id", 0);
		if (question_id>0) {
			mtoptitle.setText(getString(R.string.add_answer));
		}else{
			mtoptitle.setText(getString(R.string.add_question));
		}
	}

	/**
	 * Seeds the list with a single empty entry so the grid starts with only the add cell. The
	 * adapter is given this same list object, so later edits to photoselects only need
	 * notifyDataSetChanged.
	 */
	private void initView() {
		
		mtopcenterquestionsubmit.setVisibility(View.VISIBLE);
		photoselects=new ArrayList<String>();
		photoselects.add("");
		photoAdapter=new PhotoAdapter(instance, photoselects);
		mnoScrollgridview.setAdapter(photoAdapter);
		mnoScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mnoScrollgridview.setOnItemClickListener(this);
		mnoScrollgridview.setOnItemLongClickListener(this);
		getInit();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A non-empty entry is an existing picture and opens the viewer. The empty entry is the
		// placeholder and opens the picker.
		if(!"".equals(photoselects.get(position))){ //查看大图
			String [] PicturePath;
			// The array leaves out a trailing placeholder: ["a","b",""] gives length 2, and
			// ["a","b"] also gives 2.
			if("".equals(photoselects.get(photoselects.size()-1))){
				PicturePath=new String [photoselects.size()-1];
			}else{
				PicturePath=new String [photoselects.size()];
			}
			for(int i=0;i<photoselects.size();i++){
				if(!"".equals(photoselects.get(i))){
					PicturePath[i]="file:///"+photoselects.get(i);
				}else {
					i=photoselects.size()+1;
				}
			}
			Intent intent=new Intent();
			intent.setClass(getApplicationContext(), PictureViewerActivity.class);
			// The grid position matches the index in PicturePath because all pictures come before
			// the placeholder.
			intent.putExtra("image_index", position); 
			intent.putExtra("image_urls", PicturePath);
			startActivity(intent);
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}else{ //加入图片
			Intent intent=new Intent();
			// The current list, placeholder included, goes to the picker under the photoselects
			// key.
			intent.putStringArrayListExtra("photoselects", photoselects);
			intent.setClass(this, SelectPictureActivity.class);
			this.startActivityForResult(intent, PHOTOZOOM);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When the picker returns data, its intent_selected_picture list replaces every current
		// path and a new placeholder is appended, so two selected paths become [p1, p2, ""].
		// requestCode and resultCode are not examined.
		if(data!=null){ //添加图片
			photoselects.clear();
			for(String photopath:data.getStringArrayListExtra("intent_selected_picture")){
				photoselects.add(photopath);
			}
			photoselects.add("");
		}else{ //列表为空时补回添加图片的占位项
			// With no data, the list is reset only when it is empty, so a cancelled pick keeps the
			// pictures already chosen.
			if(photoselects==null || photoselects.size()==0){
				photoselects.clear();
				photoselects.add("");
			}
		}
		photoAdapter.notifyDataSetChanged();
		super.onActivityResult(requestCode, resultCode, data);
	}

	@OnClick(R.id.top_center_question_submit)
	public void submitOnclick(View v) {
		submit();
	}

	/**
	 * useid stays 0 when reading the stored user throws.
	 */
	public void submit() {
		Intent intent = getIntent();
		int useid = 0;
		UserDao userdao=new UserDao(this);
		try{
			useid = userdao.getUser().getUserid();
		}catch(Exception ex){
			
		}
		
		stringQuestion = mEditQuestion.getText().toString().trim();
		// Text is trimmed first. More than 200 characters is rejected with the limit toast, and an
		// empty result is rejected next.
		if (stringQuestion.length()>200) {
			ToastUtil.show(instance, getString(R.string.limit));
		}else{
			String course_id = intent.getStringExtra("courseid");
			if (TextUtils.isEmpty(stringQuestion) || "".equals(stringQuestion)) {
				Toast.makeText(QuestionACT.this, getString(R.string.nullquestion),
						Toast.LENGTH_SHORT).show();
			} else {
				// The submit button is disabled while the submitter is set up and is enabled again
				// as soon as submitter.submit returns.
				mtopcenterquestionsubmit.setClickable(false);
				QuestionSubmitter submitter=new QuestionSubmitter();
				submitter.setSubmitListener(new QuestionSubmitListener() {
					
					@Override
					public void close() {
						
						QuestionACT.this.finish();
					}

					@Override
					public void check() {
						// Puts back the placeholder that is removed below before sending.
						photoselects.add("");
					}
				});
				int question_id = intent.getIntExtra("question_id", 0);
				// Drops the last entry only when a picture precedes it: ["a",""] is sent as ["a"],
				// while [""] is sent unchanged.
				if (photoselects.size()>1) {
					photoselects.remove(photoselects.size()-1);
				}
				// An answer takes the integer course_id extra and the question id. A new question
				// parses the string courseid extra, so Integer.parseInt needs that extra to be a
				// numeric string.
				if(question_id > 0){
					int courseid = intent.getIntExtra("course_id", 0);
					submitter.submit(instance, courseid, stringQuestion, useid, photoselects,question_id);
				}else {
					submitter.submit(instance, Integer.parseInt(course_id), stringQuestion, useid, photoselects, 0);
				}
				mtopcenterquestionsubmit.setClickable(true);
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		// Any cell except the last can be deleted after confirmation, because the last cell is
		// taken to be the placeholder. Returning true consumes the long press so no item click
		// follows.
		if(position != (photoselects.size()-1)){
			new AlertDialog.Builder(this).setTitle(getString(R.string.delete_photos)).setPositiveButton(getString(R.string.sure), 
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							photoselects.remove(position);
							photoAdapter.notifyDataSetChanged();
						}
					}).setNegativeButton(getString(R.string.cancle), null).show();
		}
	    return true;
	}
	@Override
	protected void onResume() {
		super.onResume();
		// JPush is told about resume here and about pause in onPause, keeping the two calls paired
		// with the activity lifecycle.
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

}
