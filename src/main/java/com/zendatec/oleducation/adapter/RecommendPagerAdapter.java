package com.zendatec.oleducation.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播分类的预告、直播中、回顾页: one prebuilt View per page.
 */
public class RecommendPagerAdapter extends PagerAdapter {

    private List<View> mViewList;

    public RecommendPagerAdapter(List<View> mViewList) {
        super();
        this.mViewList = mViewList;
        if (this.mViewList == null) {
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

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mViewList.get(position));
        return mViewList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detached: the page stays in the list and is added again when it comes back.
        container.removeView(mViewList.get(position));
    }
}
