package com.zendatec.oleducation.adapter;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程/电子书详情的简介、目录、相关、评论页: one prebuilt View per page, as ConcernPagerAdapter pages them.
 */
public class DetailCoursePagerAdapter extends ConcernPagerAdapter {

	public DetailCoursePagerAdapter(List<View> mViewList) {
		super(new ArrayList<View>(mViewList));
	}
}
