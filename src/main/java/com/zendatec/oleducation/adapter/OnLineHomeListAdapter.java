/*
 * Same rows and clicks as OnLineCourseListAdapter, drawn with the item_online_home_list layout.
 */
package com.zendatec.oleducation.adapter;

import android.content.Context;

import com.zendatec.oleducation.R;

/**
 * 直播首页的预告、直播中、回顾课程列表
 */
public class OnLineHomeListAdapter extends OnLineCourseListAdapter {

	public OnLineHomeListAdapter(Context context) {
		super(context, R.layout.item_online_home_list);
	}
}
