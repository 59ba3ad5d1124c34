/*
 * Hosts two pages in a ViewPager, course news and circle management, with a radio button tab for
 * each and a cursor image that slides under the checked tab. Tabs and pages are tied by index
 * through radioButtonList and mViewList. Checking a tab moves the pager and animates the cursor,
 * and swiping to a page clicks the matching tab, which runs the same listener.
 * currentCheckedRadioButtonLeft keeps the cursor's x offset from one animation to the next.
 */
package com.zendatec.oleducation.act;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.adapter.ConcernPagerAdapter;
import com.zendatec.oleducation.base.BaseACT;
import com.zendatec.oleducation.common.view.ConcernManagerView;
import com.zendatec.oleducation.common.view.ConcernNewsView;
import com.zendatec.oleducation.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <p>
 * PackageName:com.zendatec.oleducation.act
 * </p>
 * <p>
 * ClassName: 我的关注
 * </p>
 */
public class MyConcernACT extends BaseACT {

	@ViewInject(R.id.radiogroup)
	RadioGroup mRadioGroup;

	@ViewInject(R.id.radio_news)
	RadioButton rbNews;// 课程动态

	@ViewInject(R.id.radio_manager)
	RadioButton rbMenager;// 圈子管理

	@ViewInject(R.id.viewPager)
	ViewPager mViewPager;

	@ViewInject(R.id.curser)
	ImageView mCursor;
	/**
	 * Half the screen width, the width of one tab; it is set in initView after the listeners are
	 * added and is 0 until then.
	 */
	int defualtW;// 每次移动的宽度

	private ArrayList<View> mViewList;

	List<RadioButton> radioButtonList;

	/**
	 * The cursor's x offset after the last animation, used as the start point of the next one.
	 */
	float currentCheckedRadioButtonLeft;

	/**
	 * 获得被选中的RadioButton与最左边的距离
	 * 
	 * @return
	 */
	final float getCheckedRadioButtonLeft() {
		// For a 1080 px screen defualtW is 540, so page 1 gives 540 and page 0 gives 0.
		return mViewPager.getCurrentItem() * defualtW;
	}

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.act_my_concern);
	}

	/**
	 * 返回
	 * 
	 * @param view
	 */
	@OnClick(value = { R.id.img_left_back_btn, R.id.tv_top_back_btn })
	public void onBackClick(View view) {
		finish();
	}

	/**
	 * 初始化界面
	 * 
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {

		radioButtonList = new ArrayList<RadioButton>();
		radioButtonList.add(rbNews);
		radioButtonList.add(rbMenager);

		mRadioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				AnimationSet animation = new AnimationSet(true);

				LayoutParams params = mCursor.getLayoutParams();
				params.width = defualtW;
				mCursor.setLayoutParams(params);

				// The bound of 2 matches the two tabs; only the index whose id equals checkedId
				// animates the cursor and changes the page.
				for (int index = 0; index < 2; index++) {

					if (checkedId == radioButtonList.get(index).getId()) {// 根据id判断选中哪一个

						// Slides from the previous offset to index times the tab width; fill after
						// keeps the cursor drawn at the end point once the animation stops.
						animation.addAnimation(new TranslateAnimation(
								currentCheckedRadioButtonLeft, index * defualtW,
								0, 0));

						animation.setFillBefore(true);
						animation.setFillAfter(true);
						animation.setDuration(500);
						mCursor.startAnimation(animation);
						mViewPager.setCurrentItem(index);
					}

				}

				// Read after setCurrentItem, so the stored offset belongs to the newly chosen
				// page.
				currentCheckedRadioButtonLeft = getCheckedRadioButtonLeft();
			}
		});

		mViewPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int position) {
				// performClick checks the tab, so page swipes also go through onCheckedChanged,
				// keeping cursor and tab in step.
				radioButtonList.get(position).performClick();

			}
		});

		mViewList = new ArrayList<View>();

		View concernNewsView = new ConcernNewsView(instance);
		View concenManagerView = new ConcernManagerView(instance);

		mViewList.add(concernNewsView);
		mViewList.add(concenManagerView);

		PagerAdapter mPagerAdapter = new ConcernPagerAdapter(mViewList);
		mViewPager.setAdapter(mPagerAdapter);

		// Computed before the first tab is checked below, so the cursor width and offsets are not
		// zero.
		defualtW = ScreenUtil.getInstance().getScreenWidth() / 2;
		// 初始化起点、终点
		currentCheckedRadioButtonLeft = getCheckedRadioButtonLeft();

		// Checking the first tab, if not already checked, runs the listener that sizes the cursor;
		// page 0 is then set explicitly.
		radioButtonList.get(0).setChecked(true);
		mViewPager.setCurrentItem(0);
	}

}
