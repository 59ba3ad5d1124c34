package com.zendatec.oleducation.adapter;

import android.view.View;

import java.util.ArrayList;

/**
 * 下载（已下载、下载中）与优惠券页: one prebuilt View per page, as ConcernPagerAdapter pages them.
 */
public class DownloadPagerAdapter extends ConcernPagerAdapter {

	public DownloadPagerAdapter(ArrayList<View> mViewList) {
		super(mViewList);
	}
}
