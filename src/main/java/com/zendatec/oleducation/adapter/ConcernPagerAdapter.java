/*
 * Pages through a fixed list of prebuilt views in a ViewPager. Each page's key object is its own
 * View, so isViewFromObject compares by identity, instantiateItem adds the view and destroyItem
 * removes it.
 */
package com.zendatec.oleducation.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ConcernPagerAdapter extends PagerAdapter {

	private ArrayList<View> mViewList;

	public ConcernPagerAdapter(ArrayList<View> mViewList) {
		super();
		this.mViewList = mViewList;
		// A null list becomes an empty one, giving zero pages.
		if(this.mViewList==null){
			this.mViewList = new ArrayList<View>();
		}
	}

	@Override
	public int getCount() {
		return mViewList.size();
	}

	@Override
	public boolean isViewFromObject(View dest, Object value) {
		return dest == value;
	}

	/**
	 * 返回view对象
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		// The container has to be a ViewPager, or this cast throws.
		ViewPager pViewPager = (ViewPager) container;
		pViewPager.addView(mViewList.get(position));
		return mViewList.get(position);
	}
	/**
	 * 销毁view对象
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the view by position, which is the same View that instantiateItem returned as
		// that page's key.
		container.removeView(mViewList.get(position));
		
	}

}
