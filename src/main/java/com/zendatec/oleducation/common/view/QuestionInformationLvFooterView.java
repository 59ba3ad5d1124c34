/*
 * Footer for the question detail list: it inflates question_information_footerview into itself and
 * lets xUtils fill the two annotated fields. setData shows the frame and, for a non-null question,
 * makes the button open QuestionACT with the question id and course id. Until setData runs with a
 * question, this code sets no click listener on the button.
 */
package com.zendatec.oleducation.common.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.act.QuestionACT;
import com.zendatec.oleducation.entity.Question;

/**
 * 问题详情 footerview
 */
public class QuestionInformationLvFooterView extends RelativeLayout {

	@ViewInject(R.id.question_information_footer_fl)
	FrameLayout mquestion_information_footer_fl;
	@ViewInject(R.id.question_information_lv_footer_btn)
	Button mquestion_information_lv_footer_btn;
	Context mContext;
	Question mQuestion;

	public QuestionInformationLvFooterView(Context context) {
		super(context);
		initView(context);
	}

	public QuestionInformationLvFooterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		mContext = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.question_information_footerview, this);
		// Injection must run before setData, which dereferences both annotated fields.
		ViewUtils.inject(this, view); // 注入view和事件
	}

	public void setData(Question q) {
		// The frame becomes visible even when q is null.
		mquestion_information_footer_fl.setVisibility(VISIBLE);
		mQuestion = q;
		// With a null question no listener is set in this call.
		if (mQuestion != null)
			mquestion_information_lv_footer_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(mContext, QuestionACT.class);
					// Both ids are read from mQuestion at click time, so they reflect the question
					// stored by the latest setData call.
					intent.putExtra("question_id", mQuestion.getQuestionid());
					intent.putExtra("course_id", mQuestion.getCourseid());
					mContext.startActivity(intent);
				}
			});
	}
}
