/*
 * Shows a course description as up to four sections, each visible only when the data gives it
 * text. getView inflates the layout and injects the widgets, and it must run before
 * updateDescView. updateDescView hides every section and the empty layout, shows each section
 * whose entry carries text, and falls back to the empty prompt when none did.
 */
package com.zendatec.oleducation.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.business.entity.ResponseOnlineDetailDesc;

import java.util.List;

public class DetailOnlineDescExView extends View {

	@ViewInject(R.id.llCourseObject)
	LinearLayout mllCourseObject;
	@ViewInject(R.id.tvCourseObject)
	TextView mtvCourseObject;

	@ViewInject(R.id.llCourseFeatures)
	LinearLayout mllCourseFeatures;
	@ViewInject(R.id.tvCourseFeatures)
	TextView mtvCourseFeatures;

	@ViewInject(R.id.llApplicablePeople)
	LinearLayout mllApplicablePeople;
	@ViewInject(R.id.tvApplicablePeople)
	TextView mtvApplicablePeople;

	@ViewInject(R.id.llCourseContent)
	LinearLayout mllCourseContent;
	@ViewInject(R.id.tvCourseContent)
	TextView mtvCourseContent;

	@ViewInject(R.id.inc_detail_online_empty)
	View mEmptyLayout; // 没有简介时视图

	@ViewInject(R.id.tvEmptyPrompt)
	TextView mtvEmptyPrompt;// 空项

	private LayoutInflater inflater;
	private Context mContext;
	/**
	 * These are the values of getType() that select a section; an entry with any other type is
	 * skipped.
	 */
	private static final int COURSE_OBJECT = 1;
	private static final int COURSE_FEATURES = 2;
	private static final int APPLICABLE_PEOPLE = 3;
	private static final int COURSE_CONTENT = 4;

	public DetailOnlineDescExView(Context context) {
		super(context);
		init(context);
	}

	public DetailOnlineDescExView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public DetailOnlineDescExView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Each call inflates a new layout and re-injects the fields, so updateDescView writes to the
	 * view from the latest call.
	 */
	public View getView() {
		View contentView = inflater.inflate(R.layout.detail_online_desc_view,
				null);
		ViewUtils.inject(this, contentView);
		return contentView;
	}

	public void init(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(context);
	}

	public void updateDescView(List<ResponseOnlineDetailDesc> descList) {
		// Counts entries shown, not sections. Example: two type-1 entries with text count 2, but
		// only one section appears, holding the second entry's text.
		int realDescCount = 0;
		// Everything starts hidden, so a section from an earlier call does not linger when the new
		// list lacks it.
		mllCourseObject.setVisibility(View.GONE);
		mllCourseFeatures.setVisibility(View.GONE);
		mllApplicablePeople.setVisibility(View.GONE);
		mllCourseContent.setVisibility(View.GONE);
		mEmptyLayout.setVisibility(View.GONE);
		// With a null list, all sections and the empty layout stay hidden, so no prompt appears.
		if (descList != null) {
			for (ResponseOnlineDetailDesc responseOnlineDetailDesc : descList) {
				switch (responseOnlineDetailDesc.getType()) {
				case COURSE_OBJECT:// 课程目标
					// TextUtils.isEmpty treats null and empty text alike, so such an entry neither
					// shows its section nor counts.
					if (!TextUtils.isEmpty(responseOnlineDetailDesc
							.getCoursedesc())) {
						mllCourseObject.setVisibility(View.VISIBLE);
						mtvCourseObject.setText(responseOnlineDetailDesc
								.getCoursedesc());
						realDescCount++;
					}
					break;
				case COURSE_FEATURES:// 课程特点
					if (!TextUtils.isEmpty(responseOnlineDetailDesc
							.getCoursedesc())) {
						mllCourseFeatures.setVisibility(View.VISIBLE);
						mtvCourseFeatures.setText(responseOnlineDetailDesc
								.getCoursedesc());
						realDescCount++;
					}
					break;
				case APPLICABLE_PEOPLE:// 适应人群
					if (!TextUtils.isEmpty(responseOnlineDetailDesc
							.getCoursedesc())) {
						mllApplicablePeople.setVisibility(View.VISIBLE);
						mtvApplicablePeople.setText(responseOnlineDetailDesc
								.getCoursedesc());
						realDescCount++;
					}
					break;
				case COURSE_CONTENT:// 课程内容
					if (!TextUtils.isEmpty(responseOnlineDetailDesc
							.getCoursedesc())) {
						mllCourseContent.setVisibility(View.VISIBLE);
						mtvCourseContent.setText(responseOnlineDetailDesc
								.getCoursedesc());
						realDescCount++;
					}
					break;
				}
			}
			// Reached only with a non-null list. An empty list, or one with only blank or unknown
			// entries, shows the empty prompt.
			if (realDescCount == 0) {
				mEmptyLayout.setVisibility(View.VISIBLE);
				mtvEmptyPrompt.setText("当前课程暂无简介");
			}
		}
	}
}
