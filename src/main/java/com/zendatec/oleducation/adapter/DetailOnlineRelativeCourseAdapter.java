/*
 * Fills rows for a list of OnlineCourseInfo through CourseRowAdapter. The overridden bind passes
 * show the course's icon URL, its name and a teacher line built from the class_teacher string,
 * then writes the start time into the holder. OnLineCourseListAdapter builds on it through the
 * package-private layout constructor.
 */
package com.zendatec.oleducation.adapter;

import android.content.Context;
import android.view.View;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.entity.OnlineCourseInfo;
import com.zendatec.oleducation.util.DateFormatUtil;

import java.util.Date;
import java.util.List;

/**
 * 直播详情的相关课程列表（点击由 DetailOnlineRelativeCourseView 处理）
 */
public class DetailOnlineRelativeCourseAdapter extends CourseRowAdapter<OnlineCourseInfo> {

	public DetailOnlineRelativeCourseAdapter(Context context, List<OnlineCourseInfo> courseList) {
		super(context, R.layout.item_online_relative_course);
		// The caller's list is kept as given, not copied; update later replaces it through
		// setList.
		mList = courseList;
	}

	/**
	 * Lets subclasses use their own row layout; no list is set here.
	 */
	DetailOnlineRelativeCourseAdapter(Context context, int layout) {
		super(context, layout);
	}

	@Override
	void bind(View row, ViewHolder holder, OnlineCourseInfo info) {
		show(holder, info.getIconurl(), info.getName(), mContext.getString(R.string.class_teacher, info.getUsername()));
		// starttime is epoch milliseconds.
		holder.mTime.setText(DateFormatUtil.format("MM-dd HH:mm", new Date(info.getStarttime())));
	}

	public void update(List<OnlineCourseInfo> courseList) {
		setList(courseList);
	}
}
