/*
 * Shows a poster banner that scrolls itself, with a title line naming the current poster and a row
 * of dots beneath it. initView inflates the layout, binds the pager and the title TextView, sets
 * cyclic scrolling every 5000 ms and sizes the pager to the screen width at a 16:9 height. setData
 * keeps one adapter between calls, swaps in the list, moves to page 1 and rebuilds the dots, which
 * also sets the first title. The nested listener maps each pager position to a poster index
 * shifted by one. It lights that dot, shows that poster's name and jumps back when the pager stops
 * at either end.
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
import android.widget.TextView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.adapter.AutoPosterAdapter;
import com.zendatec.oleducation.entity.PostersInfo;
import com.zendatec.oleducation.util.ScreenUtil;

import java.util.List;

/**
 * 自动轮播Viewpager
 * @TypeName: AutoPosterViewNew
 */
public class AutoPosterViewNew extends LinearLayout {

	private Context mContext;
	AutoScrollViewPager mAutoScrollViewPager;//自动轮播控件
	TextView mtvPosterName;
	private AutoPosterAdapter mAutoPosterAdapter;
	LinearLayout mPointerLayout;//轮播指示条目布局
	List<PostersInfo> mPosters;//当前加载的海报
	private int mImageScreenHeight;// 海报的高度
	
	public AutoPosterViewNew(Context context) {
		super(context);
		initView(context);
	}

	public AutoPosterViewNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	/**
	 * 初始化及绑定控件id
	 * @param context
	 */
	private void initView(Context context) {
		mContext = context;

		LayoutInflater.from(context).inflate(R.layout.autoposterviewnew, this);
		mAutoScrollViewPager = (AutoScrollViewPager) findViewById(R.id.autoscrollviewpager);
		// Holds the name of the poster on screen. It is written by drawPointer for the first
		// poster and by onPageSelected for every later selection.
		mtvPosterName = (TextView)findViewById(R.id.tv_posters);	
		mAutoScrollViewPager.setPageMargin(0);// 设置分页时两页之间的缝隙
		mAutoScrollViewPager.setCycle(true);//无限轮播
		mAutoScrollViewPager.setScrollDurationFactor(3.5);//轮播时动画时间
		mAutoScrollViewPager.setInterval(5000);
		mAutoScrollViewPager.setOnPageChangeListener(new MyOnPageChangeListener(AutoPosterViewNew.this));

		mPointerLayout = (LinearLayout) findViewById(R.id.layout_pointer);

		float mImageScreenWideth = ScreenUtil.getInstance().getScreenWidth();
		// For example, a 720 px wide screen gives 720 / 1.7777778 = 404.99..., truncated to 404.
		// The adapter gets the same height so its pages fill the pager.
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
		if (null != posters) {
			this.mPosters = posters;
			// The adapter is built only once. Later calls stop scrolling, replace its data and
			// notify it.
			if (mAutoPosterAdapter == null) {
				mAutoPosterAdapter = new AutoPosterAdapter(mContext,
						mImageScreenHeight).setInfiniteLoop(false);
				mAutoPosterAdapter.setData(posters);
				mAutoScrollViewPager.setAdapter(mAutoPosterAdapter);
			} else {
				mAutoScrollViewPager.stopAutoScroll();
				mAutoPosterAdapter.setData(posters);
				mAutoPosterAdapter.notifyDataSetChanged();
			}
			// Position 1 holds the first poster under the listener's mapping, so every load starts
			// there.
			mAutoScrollViewPager.setCurrentItem(1);
			mAutoScrollViewPager.startAutoScroll();
			drawPointer(posters);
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
		for (int i = 0; i < posters.size(); i++) {
			ImageView imageView = new ImageView(mContext);
			imageView.setId(i);
			LayoutParams params = new LayoutParams(
					LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);		
			imageView.setLayoutParams(params);
			imageView.setPadding(5, 5, 5, 5);
			if (i == 0) {
				imageView.setImageResource(R.drawable.posterwhite);
	        	// This runs only on the first pass of the loop, so an empty list never reaches
	        	// get(0) and leaves the title unchanged. mPosters has already been set by setData
	        	// to this same list.
	        	mtvPosterName.setText(mPosters.get(0).getName());
			} else {
				imageView.setImageResource(R.drawable.posterwite);
			}
		mPointerLayout.addView(imageView);
		}
	}

	/**
	 * 实现轮播滚动时监听
	 */
	public static class MyOnPageChangeListener implements OnPageChangeListener {

		private int mPosition;

		final AutoPosterViewNew autoPosterView;

		public MyOnPageChangeListener(AutoPosterViewNew apvn) {
			autoPosterView = apvn;
			// The value -1 means nothing has been selected yet, so idle events before the first
			// selection are ignored.
			mPosition = -1;
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// Repositions without animation once the scroll settles. For example, with 4 posters,
			// resting on 5 or higher jumps to 1, and resting on 0 jumps to 4.
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				if (mPosition >= 0) {
					if (mPosition > autoPosterView.mPosters.size()) {
						autoPosterView.mAutoScrollViewPager.setCurrentItem(1,
								false);
					} else if (mPosition == 0) {
						autoPosterView.mAutoScrollViewPager.setCurrentItem(
								autoPosterView.mPosters.size(), false);
					}
				}
			}
		}

		@Override
		public void onPageScrolled(int position, float offset, int offsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			mPosition = position;
			int mPageSelected = 0;
			// Maps a pager position to a poster index. With 4 posters, 0 maps to 3, 5 maps to 0,
			// and 1 to 4 map to 0 to 3. An empty list gives -1, so no dot is lit and the title
			// stays unchanged.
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
						imageView
								.setImageResource(R.drawable.posterwhite);
						// Only the matching dot updates the title, so the name always agrees with
						// the lit dot.
						autoPosterView.mtvPosterName
								.setText(autoPosterView.mPosters
										.get(mPageSelected).getName());
					} else {
						imageView
								.setImageResource(R.drawable.posterwite);

					}
				}
			}

		}
	}

}
