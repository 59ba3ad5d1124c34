/*
 * Shows a banner of posters that scrolls itself, with a row of dots beneath it marking the current
 * poster. initView inflates the layout, sets the pager to cycle every 5000 ms and sizes it to the
 * screen width at a 16:9 height. setData gives the list to one adapter that is kept between calls,
 * moves to page 1 and rebuilds the dots. The nested listener maps each pager position back to a
 * poster index, shifted by one, to light the matching dot and to jump back when the pager stops at
 * either end.
 */
package com.zendatec.oleducation.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.adapter.AutoPosterAdapter;
import com.zendatec.oleducation.entity.PostersInfo;
import com.zendatec.oleducation.util.ScreenUtil;

import java.util.List;

/**
 * 自动轮播Viewpager
 * @TypeName: AutoPosterView
 */
public class AutoPosterView extends LinearLayout {

	private Context mContext;
	AutoScrollViewPager mAutoScrollViewPager;//自动轮播控件	
	private AutoPosterAdapter mAutoPosterAdapter;//自动轮播适配器
	LinearLayout mPointerLayout;//轮播指示条目布局
	/**
	 * Set only by setData; the listener reads its size to map pages, so it stays null until a
	 * non-null list arrives.
	 */
	List<PostersInfo> mPosters;//当前加载的海报
	private int mImageScreenHeight;// 海报的高度
	
	public AutoPosterView(Context context) {
		super(context);
		initView(context);
	}

	public AutoPosterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	/**
	 * 初始化及绑定控件id
	 * @param context
	 */
	private void initView(Context context) {
		mContext = context;

		LayoutInflater.from(context).inflate(R.layout.autoposterview, this);
		mAutoScrollViewPager = (AutoScrollViewPager) findViewById(R.id.autoscrollviewpager);		
		mAutoScrollViewPager.setPageMargin(0);// 设置分页时两页之间的缝隙
		mAutoScrollViewPager.setCycle(true);//无限轮播
		// Stretches the library's page-change animation time by a factor of 3.5, so each automatic
		// slide is slower than a normal swipe.
		mAutoScrollViewPager.setScrollDurationFactor(3.5);
		mAutoScrollViewPager.setInterval(5000);
		mAutoScrollViewPager.setOnPageChangeListener(new MyOnPageChangeListener(AutoPosterView.this));

		mPointerLayout = (LinearLayout) findViewById(R.id.layout_pointer);

		float mImageScreenWideth = ScreenUtil.getInstance().getScreenWidth();
		// This gives about a 16:9 height. For example, a 1080 px wide screen gives 1080 /
		// 1.7777778 = 607.49..., truncated to 607.
		mImageScreenHeight = (int) (mImageScreenWideth / 1.7777778f);//海报的高度

		ViewGroup.LayoutParams layoutParam = mAutoScrollViewPager
				.getLayoutParams();
		layoutParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
		layoutParam.height = mImageScreenHeight;

	}
	
	/**
	 * 为控件设置数据
	 * @param posters
	 */
	public void setData(List<PostersInfo> posters) {
		if(null!=posters){
		this.mPosters = posters;
		// The adapter is built only once. Later calls stop scrolling, swap in the new data and
		// notify the adapter instead of replacing it.
		if (mAutoPosterAdapter == null) {
			mAutoPosterAdapter = new AutoPosterAdapter(mContext,mImageScreenHeight).setInfiniteLoop(false);
			mAutoPosterAdapter.setData(posters);
			mAutoScrollViewPager.setAdapter(mAutoPosterAdapter);
		} else {
			mAutoScrollViewPager.stopAutoScroll();
			mAutoPosterAdapter.setData(posters);
			mAutoPosterAdapter.notifyDataSetChanged();			
		}
		// Under the listener's shift-by-one mapping, position 1 is the first poster, so each load
		// starts again from it.
		mAutoScrollViewPager.setCurrentItem(1);//设置bannner起始位置
		mAutoScrollViewPager.startAutoScroll();//开始轮播
         drawPointer(posters);//轮播条目数量变化				
		}

	}
	
	public void startAutoScroll(){
		if (mAutoScrollViewPager != null){
			mAutoScrollViewPager.startAutoScroll();
		}
	}
	
	public void stopAutoScroll(){
		if (mAutoScrollViewPager != null){
			mAutoScrollViewPager.stopAutoScroll();
		}
	}
	
	/**
	 * 轮播指示条目数量调整
	 * @param posters 海报集合
	 */
	private void drawPointer(List<PostersInfo> posters) {
		mPointerLayout.removeAllViews();
		// Draws one dot per poster, using its index as the view id. Index 0 starts highlighted to
		// match page 1.
		for (int i = 0; i < posters.size(); i++) {
			ImageView imageView = new ImageView(mContext);
			imageView.setId(i);
			// Density is cast to an int before the multiply, so a density of 1.5 gives 10 px and a
			// density of 3.0 gives 30 px.
			LayoutParams params = new LayoutParams(
					(int) ScreenUtil.getInstance().getDensity() * (int) 10,
					(int) ScreenUtil.getInstance().getDensity() * (int) 10);		
			imageView.setLayoutParams(params);
				imageView.setPadding(5, 5, 5, 5);
           if(i==0)
			imageView.setImageResource(R.drawable.default_poster_pointer);
           else
        	imageView.setImageResource(R.drawable.lanuch_poster_pointer);  
		mPointerLayout.addView(imageView);
		}
	}

	/**
	 * 实现轮播滚动时监听
	 */
	public static class MyOnPageChangeListener implements OnPageChangeListener {

		private int mPosition;

		final AutoPosterView autoPosterView;

		public MyOnPageChangeListener(AutoPosterView autoView) {
			autoPosterView = autoView;
			// The value -1 means no page has been selected yet, so an idle event before any
			// selection does nothing.
			mPosition = -1;
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// Jumps only after scrolling has settled, and without animation. For example, with 3
			// posters, settling on 4 or higher jumps to 1, and settling on 0 jumps to 3.
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				if (mPosition >= 0) {
					if (mPosition > autoPosterView.mPosters.size()) {
						autoPosterView.mAutoScrollViewPager.setCurrentItem(1, false);
					} else if (mPosition == 0) {
						 autoPosterView.mAutoScrollViewPager.setCurrentItem(
								 autoPosterView.mPosters.size(), false);
					}
				}
			}
		}

		@Override
		public void onPageScrolled(int position, float offset,
				int offsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			mPosition = position;
			int mPageSelected = 0;
			// Turns the pager position into a poster index. With 3 posters, 0 maps to 2, 4 maps to
			// 0, and 1 to 3 map to 0 to 2. An empty list gives -1, which matches no dot.
			if (position == 0) {
				mPageSelected = autoPosterView.mPosters.size() - 1;
			} else if (position == autoPosterView.mPosters.size() + 1) {
				mPageSelected = 0;
			} else {
				mPageSelected = position - 1;
			}

			for (int i = 0; i < autoPosterView.mPosters.size(); i++) {
				ImageView imageView = (ImageView) autoPosterView.mPointerLayout
						.getChildAt(i);
				if (imageView != null) {
					if (mPageSelected == i) {
						imageView.setImageResource(R.drawable.default_poster_pointer);
					} else {
						imageView.setImageResource(R.drawable.lanuch_poster_pointer);
					}
				}
			}

		}
	}

}
