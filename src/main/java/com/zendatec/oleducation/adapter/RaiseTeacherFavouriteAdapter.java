/*
 * A teacher list that reuses the parent's rows, binding and selection mark unchanged.
 */
package com.zendatec.oleducation.adapter;

import android.content.Context;

import com.zendatec.oleducation.business.entity.RaiseTeacherDetail;

import java.util.List;

/**
 * 提问/换老师弹窗的常用教师列表：行与在线教师列表相同
 */
public class RaiseTeacherFavouriteAdapter extends RaiseTeacherOnlineAdapter {

	public RaiseTeacherFavouriteAdapter(Context context, List<RaiseTeacherDetail> teachers) {
		super(context, teachers);
	}

	/**
	 * Replaces the inherited list without notifying, so the caller redraws afterwards.
	 */
	public void setTeachfavouritelist(List<RaiseTeacherDetail> teachers) {
		mTeachers = teachers;
	}
}
