/*
 * Adds a click to each related-course row that opens OnlineDetailACT for that course under the key
 * liveTelecastInfo. The list is given later through updateCourseList.
 */
package com.zendatec.oleducation.adapter;

import android.content.Context;
import android.view.View;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.act.OnlineDetailACT;
import com.zendatec.oleducation.entity.OnlineCourseInfo;
import com.zendatec.oleducation.util.IntentUtil;

import java.util.List;

/**
 * 直播分类下的预告、直播中、回顾课程列表
 */
public class OnLineCourseListAdapter extends DetailOnlineRelativeCourseAdapter {

	public OnLineCourseListAdapter(Context context) {
		this(context, R.layout.item_online_course_list);
	}

	/**
	 * Package-private so OnLineHomeListAdapter can pass its own row layout.
	 */
	OnLineCourseListAdapter(Context context, int layout) {
		super(context, layout);
	}

	@Override
	void bind(View row, ViewHolder holder, final OnlineCourseInfo info) {
		// The base bind fills icon, name, teacher and time before the click is added.
		super.bind(row, holder, info);
		// No screen sets an item listener on these lists, so the row opens the live course itself.
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// info is final, so the listener captures this row's course; a new listener per
				// bind keeps recycled rows opening the right course.
				IntentUtil.startActivity(mContext, OnlineDetailACT.class, "liveTelecastInfo", info);
			}
		});
	}

	public void updateCourseList(List<OnlineCourseInfo> courseList) {
		setList(courseList);
	}
}
