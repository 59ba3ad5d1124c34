/*
 * Header for the question detail list. initView inflates the header layout, injects the annotated
 * views and the arrow click handler, and creates the top grid adapter while no question is set
 * yet. setData then hands the question to that adapter and fills the course icon, course name,
 * user, question text and time. It also shows or hides the image grid and builds the URL array
 * that a tapped cell sends to PictureViewerActivity. onClick reads mQuestion, so setData must have
 * stored a question before the arrow is tapped.
 */
package com.zendatec.oleducation.common.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.act.DetailBookACT;
import com.zendatec.oleducation.act.DetailCourseACT;
import com.zendatec.oleducation.adapter.QuestionInformationAda_top;
import com.zendatec.oleducation.entity.Question;
import com.zendatec.oleducation.util.ScreenUtil;
import com.zendatec.oleducation.view.SGridView;
import com.zendatec.oleducation.view.viewer.PictureViewerActivity;

/**
 * 问题详情 headerview
 */
public class QuestionInformationLvHeadView extends RelativeLayout {
	@ViewInject(R.id.question_icon)
	ImageView mquestion_icon;
	@ViewInject(R.id.question_title)
	TextView mquestion_title;
	@ViewInject(R.id.question_teacher)
	TextView mquestion_teacher;
	@ViewInject(R.id.question_information)
	TextView mquestion_information;
	@ViewInject(R.id.question_time)
	TextView mquestion_time;
	@ViewInject(R.id.iv_gotoInformation)
	ImageView mgotoInformation;
	@ViewInject(R.id.noScrollgridview)
	SGridView mnoScrollgridview;
	@ViewInject(R.id.my_account_layout)
	FrameLayout mmy_account_layout;

	Context mContext;
	private Question mQuestion;
	private QuestionInformationAda_top questionInformationAda_top;

	public QuestionInformationLvHeadView(Context context) {
		super(context);
		initView(context);
	}

	public QuestionInformationLvHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		mContext = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.question_information_headerview, this);
		ViewUtils.inject(this, view); // 注入view和事件
		// mQuestion is still null at this point; setData later passes the real question to the
		// adapter through setQuestion.
		questionInformationAda_top = new QuestionInformationAda_top(mContext, mQuestion);
	}

	/**
	 * Filled by initdata and sent to PictureViewerActivity; an early return in initdata leaves
	 * whatever an earlier call stored.
	 */
	String[] urls;

	private void initdata() {
		// Returns early when there is no image list, the list is empty, or its first entry is not
		// an image.
		if (mQuestion.getImagelist() == null || mQuestion.getImagelist().size() == 0 || !mQuestion.getImagelist().get(0).isImg()) {
			return;
		}
		// The array is sized to the whole list, but the copy stops at the first empty URL. For
		// example, with three entries whose second URL is "", only urls[0] is filled and urls[1]
		// and urls[2] stay null.
		urls = new String[mQuestion.getImagelist().size()];
		// 遇到空地址即停止
		for (int i = 0; i < urls.length; i++) {
			if ("".equals(mQuestion.getImagelist().get(i).getIconurl())) {
				break;
			}
			urls[i] = mQuestion.getImagelist().get(i).getIconurl();
		}
	}

	@OnClick({ R.id.iv_gotoInformation })
	public void onClick(View v) {
		Intent intent = null;
		// Course type 0 opens the course detail and 1 opens the book detail.
		if (mQuestion.getCoursetype() == 0) {
			intent = new Intent(mContext, DetailCourseACT.class);
		} else if (mQuestion.getCoursetype() == 1) {
			intent = new Intent(mContext, DetailBookACT.class);
		}
		// Uses the same two keys as the arrow click in QuestionInformationItemOneView.
		Bundle bundle = new Bundle();
		bundle.putSerializable("questioncourseid", mQuestion.getCourseid());
		bundle.putSerializable("questiongoto", "questiongoto");
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}

	public void setData(Question q) {
		mQuestion = q;
		if (mQuestion != null) {
			questionInformationAda_top.setQuestion(mQuestion);
			ScreenUtil.getInstance();
			// The icon comes from the course icon URL here, not from the image list.
			ImageLoader.getInstance().displayImage(mQuestion.getCourseiconurl(), mquestion_icon, ScreenUtil.getDisplayOptions());
			mquestion_title.setText(mQuestion.getCoursename());
			mquestion_teacher.setText(mQuestion.getUsername());
			// The question text is shown below the literal prefix "问：", which sits on its own
			// line.
			mquestion_information.setText("问：\n" + mQuestion.getQuestioncontent());
			mquestion_time.setText(mQuestion.getTime());
			// The grid is shown only when the list is non-null and non-empty and its first entry
			// is non-null and an image; in all other cases it is hidden.
			if (null != mQuestion.getImagelist() && mQuestion.getImagelist().size() != 0 && null != mQuestion.getImagelist().get(0) && mQuestion.getImagelist().get(0).isImg()) {
				mnoScrollgridview.setVisibility(VISIBLE);
			} else {
				mnoScrollgridview.setVisibility(GONE);
			}
			// The adapter is attached even when the grid is hidden.
			mnoScrollgridview.setAdapter(questionInformationAda_top);
			// Runs after setQuestion so that urls and the grid's adapter both come from the same
			// question.
			initdata();
			mnoScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent();
					intent.setClass(mContext, PictureViewerActivity.class);
					// The tapped cell's position is sent as the starting index into the urls
					// array.
					intent.putExtra("image_index", position);
					intent.putExtra("image_urls", urls);
					mContext.startActivity(intent);
				}
			});
		}
		// The account layout becomes visible even when q is null.
		mmy_account_layout.setVisibility(VISIBLE);
	}
}
