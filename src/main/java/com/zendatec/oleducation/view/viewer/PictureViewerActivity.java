package com.zendatec.oleducation.view.viewer;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.base.BaseACT;
import com.zendatec.oleducation.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over "image_urls" (file:/// paths or http urls; null slots are skipped),
 * opened at "image_index". A tap closes it.
 */
public class PictureViewerActivity extends BaseACT implements ViewPager.OnPageChangeListener, View.OnClickListener {

    @ViewInject(R.id.vp_picture_viewer)
    ViewPager mPager;

    @ViewInject(R.id.tv_picture_index)
    TextView mIndex;

    final List<String> mUrls = new ArrayList<String>();

    @Override
    public void addCurrentLayout() {
        setContentView(R.layout.activity_picture_viewer);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] urls = getIntent().getStringArrayExtra("image_urls");
        int index = getIntent().getIntExtra("image_index", 0);
        if (urls != null) {
            for (int i = 0; i < urls.length; i++) {
                if (urls[i] != null) {
                    mUrls.add(urls[i]);
                } else if (i < index) {
                    index--;
                }
            }
        }
        if (mUrls.isEmpty()) {
            finish();
            return;
        }
        index = Math.max(0, Math.min(index, mUrls.size() - 1));
        mPager.setAdapter(new PicturePagerAdapter());
        mPager.setOnPageChangeListener(this);
        mPager.setCurrentItem(index);
        onPageSelected(index);
    }

    @Override
    public void onPageSelected(int position) {
        mIndex.setText((position + 1) + "/" + mUrls.size());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    class PicturePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = LayoutInflater.from(PictureViewerActivity.this).inflate(R.layout.pictureview, container, false);
            ImageView image = (ImageView) page.findViewById(R.id.iv_picture);
            ImageLoader.getInstance().displayImage(mUrls.get(position), image, ScreenUtil.getDisplayOptions());
            page.setOnClickListener(PictureViewerActivity.this);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
