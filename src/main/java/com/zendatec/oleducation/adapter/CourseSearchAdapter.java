/*
 * Rows of course search results, each showing its icon, its name and a teacher line built from the
 * class_teacher string with the course's username. setCoursesearchlist swaps in a new result list
 * and redraws.
 */
package com.zendatec.oleducation.adapter;

import android.content.Context;
import android.view.View;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.entity.CourseInfo;

import java.util.List;

//课程搜索适配器
public class CourseSearchAdapter extends CourseRowAdapter<CourseInfo> {

	public CourseSearchAdapter(Context context) {
		super(context, R.layout.course_search_item);
	}

	@Override
	void bind(View row, ViewHolder holder, CourseInfo item) {
		show(holder, item.getIconurl(), item.getName(), mContext.getString(R.string.class_teacher, item.getUsername()));
	}

	public void setCoursesearchlist(List<CourseInfo> coursesearchlist) {
		setList(coursesearchlist);
	}
}
