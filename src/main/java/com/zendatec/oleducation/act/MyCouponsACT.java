/*
 * Shows the user's coupons on two ViewPager pages, with a radio button tab for each and a cursor
 * image that slides under the checked tab. radioButtonList and mViewList pair by index:
 * mycoupons_rb_used with CouponsCanView at 0, and mycoupons_rb_use with CouponsCantView at 1.
 * Checking a tab sets the pager page and animates the cursor from currentCheckedRadioButtonLeft.
 * Swiping to a page clicks the tab at that index, which runs the same listener.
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
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.adapter.DownloadPagerAdapter;
import com.zendatec.oleducation.base.BaseACT;
import com.zendatec.oleducation.common.view.CouponsCanView;
import com.zendatec.oleducation.common.view.CouponsCantView;
import com.zendatec.oleducation.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 *         
 *         类说明:我的优惠券
 */
public class MyCouponsACT extends BaseACT {

	@ViewInject(R.id.tv_top_title)
	TextView mTop_title;
	@ViewInject(R.id.iv_top_back_btn)
	ImageView mtop_center_backBtn;
	@ViewInject(R.id.mycoupons_rb_used)
	RadioButton mycoupons_rb_used;
	@ViewInject(R.id.mycoupons_rb_use)
	RadioButton mycoupons_rb_use;
	@ViewInject(R.id.mycoupons_rg)
	RadioGroup mycoupons_rg;
	@ViewInject(R.id.mycoupons_image)
	ImageView mycoupons_image;
	@ViewInject(R.id.mycoupons_viewpager)
	ViewPager mycoupons_viewpager;

	private ArrayList<View> mViewList;

	List<RadioButton> radioButtonList;
	/**
	 * The cursor's x offset after the last animation, used as the start point of the next one.
	 */
	float currentCheckedRadioButtonLeft;
	/**
	 * Half the screen width; it stays 0 until initView sets it after the listeners are attached.
	 */
	int defualtW;// 每次移动的宽度

	@Override
	public void addCurrentLayout() {

		setContentView(R.layout.act_my_coupons);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();

	}

	/**
	 * 获得被选中的RadioButton与最左边的距离
	 * 
	 * @return
	 */
	final float getCheckedRadioButtonLeft() {
		// For a 1080 px screen defualtW is 540, so page 1 gives 540.
		return mycoupons_viewpager.getCurrentItem() * defualtW;
	}

	private void initView() {

		mTop_title.setText(getString(R.string.my_coupons));

		// The order of adding sets each tab's index, which must match the page order in mViewList.
		radioButtonList = new ArrayList<RadioButton>();
		radioButtonList.add(mycoupons_rb_used);
		radioButtonList.add(mycoupons_rb_use);

		View coupons_canView = new CouponsCanView(instance);
		// 优惠券可用界面
		View coupons_cantView = new CouponsCantView(instance);
		// 优惠券不可用界面

		mViewList = new ArrayList<View>();

		mViewList.add(coupons_canView);
		mViewList.add(coupons_cantView);
		mycoupons_rg
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						AnimationSet animation = new AnimationSet(true);
						LayoutParams params = mycoupons_image.getLayoutParams();
						params.width = defualtW;
						mycoupons_image.setLayoutParams(params);

						// The bound of 2 matches the two tabs; only the index whose id equals
						// checkedId moves the cursor and the pager.
						for (int index = 0; index < 2; index++) {

							if (checkedId == radioButtonList.get(index).getId()) {// 根据id判断选中哪一个

								// Moves from the stored offset to index times the tab width, for
								// example from 0 to 540 when switching to page 1 on a 1080 px
								// screen.
								animation.addAnimation(new TranslateAnimation(
										currentCheckedRadioButtonLeft, index
												* defualtW, 0, 0));

								animation.setFillBefore(true);
								animation.setFillAfter(true);
								animation.setDuration(500);
								mycoupons_image.startAnimation(animation);
								mycoupons_viewpager.setCurrentItem(index);
							}

						}

						// Read after setCurrentItem, so it holds the new page's offset for the
						// next animation.
						currentCheckedRadioButtonLeft = getCheckedRadioButtonLeft();
					}
				});

		mycoupons_viewpager.setOnPageChangeListener(new OnPageChangeListener() {

			
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int position) {
				// Clicking the matching tab routes swipes through onCheckedChanged, so cursor and
				// tab follow the page.
				radioButtonList.get(position).performClick();

			}
		});

		PagerAdapter mPagerAdapter = new DownloadPagerAdapter(mViewList);
		mycoupons_viewpager.setAdapter(mPagerAdapter);
		// Set before the first tab is checked, so the cursor gets a non-zero width.
		defualtW = ScreenUtil.getInstance().getScreenWidth() / 2;
		// 初始化起点、终点
		currentCheckedRadioButtonLeft = getCheckedRadioButtonLeft();
		
		  // Checking the first tab, if not already checked, runs the listener and sizes the
		  // cursor; page 0 is then set explicitly.
		  radioButtonList.get(0).setChecked(true);
	      mycoupons_viewpager.setCurrentItem(0);

	}

	/**
	 * 事件响应
	 * 
	 * @param view
	 */
	@OnClick(value = { R.id.iv_top_back_btn, R.id.tv_top_title })
	public void onClick(View view) {
		// The back icon and the title both close the screen.
		switch (view.getId()) {
		case R.id.iv_top_back_btn:
		case R.id.tv_top_title:

			finish();
			break;

		}
	}

}
