package com.zendatec.oleducation.adapter;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播分类的预告、直播中、回顾页: one prebuilt View per page, as ConcernPagerAdapter pages them.
 */
public class RecommendPagerAdapter extends ConcernPagerAdapter {

	public RecommendPagerAdapter(List<View> mViewList) {
		super(new ArrayList<View>(mViewList));
	}
}
