/*
 * Rows of live-course search results through CourseRowAdapter: icon, name and a teacher line, with
 * no start time and no click handling of its own.
 */
package com.zendatec.oleducation.adapter;

import android.content.Context;
import android.view.View;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.entity.OnlineCourseInfo;

import java.util.List;

//直播课程搜索适配器
public class OnLineSearchAdapter extends CourseRowAdapter<OnlineCourseInfo> {

	public OnLineSearchAdapter(Context context) {
		super(context, R.layout.online_search_item);
	}

	@Override
	void bind(View row, ViewHolder holder, OnlineCourseInfo item) {
		show(holder, item.getIconurl(), item.getName(), mContext.getString(R.string.class_teacher, item.getUsername()));
	}

	/**
	 * Replaces the results through the base class's setList.
	 */
	public void setOnlinesearchlist(List<OnlineCourseInfo> onlinesearchlist) {
		setList(onlinesearchlist);
	}
}
