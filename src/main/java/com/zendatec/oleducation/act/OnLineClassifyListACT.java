/*
 * Shows one live category as three swipeable pages: upcoming, live now and review. The category
 * comes from a LiveClassifyInfo passed in the intent under "classifyInfo". The radio buttons and
 * the ViewPager drive each other: checking a button slides a cursor image and moves the pager, and
 * swiping to a page clicks the matching button. Each page view reports three counts through an
 * UpdateView callback, which relabels all three buttons. onCreate must run initView before
 * initData, because initData uses the page views and the button list that initView builds.
 */
package com.zendatec.oleducation.act;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.ViewGroup;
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
import com.zendatec.oleducation.adapter.RecommendPagerAdapter;
import com.zendatec.oleducation.base.BaseACT;
import com.zendatec.oleducation.common.view.OnLineOnAirView;
import com.zendatec.oleducation.common.view.OnLineReviewView;
import com.zendatec.oleducation.common.view.OnLineTrailerView;
import com.zendatec.oleducation.common.view.OnLineTrailerView.UpdateView;
import com.zendatec.oleducation.entity.LiveClassifyInfo;
import com.zendatec.oleducation.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类列表
 */
public class OnLineClassifyListACT extends BaseACT {
	/** 点击返回按钮 */
	@ViewInject(R.id.top_center_backBtn)
	ImageView mtop_center_backBtn;
	/** top栏标题 */
	@ViewInject(R.id.tv_top_center_title)
	TextView mTop_title;
	/** radioGroup */
	@ViewInject(R.id.rg_recommendRG)
	private RadioGroup mReadioGroup;
	/** 即将上线 */
	@ViewInject(R.id.rb_onLineTrailer)
	RadioButton mrbTrailer;
	/** 开始直播 */
	@ViewInject(R.id.rb_onLineOnair)
	RadioButton mrbOnAir;
	/** 直播回顾 */
	@ViewInject(R.id.rb_onLineReview)
	RadioButton mrbReview;
	/** 选项卡 */
	@ViewInject(R.id.cursor_recommendImg)
	ImageView mImgCursor;

	/** 页卡内容 */
	@ViewInject(R.id.vp_recommendPager)
	ViewPager mViewPager;
	/** 页卡视图集合 */
	private List<View> mViewList;

	/**
	 * Pages are held in the order upcoming, live now, review, so a page index equals the index of
	 * its button in radioButtonList.
	 */
	private RecommendPagerAdapter mRecommendPagerAdapter;

	private OnLineTrailerView mTrailerView;
	private OnLineOnAirView mOnAirView;
	private OnLineReviewView mReviewView;
	private LiveClassifyInfo classifyInfo;
	/**
	 * One third of the screen width, used as both the tab width and the cursor width; on a 1080 px
	 * screen it is 360.
	 */
	int defualtW;// 本页卡头宽度,水平线宽度
	/**
	 * The x offset the next cursor animation starts from; it is re-read after every check change.
	 */
	float currentCheckedRadioButtonLeft;// 选项卡的左边缘

	/**
	 * Index 0 to 2 matches the pager page index.
	 */
	List<RadioButton> radioButtonList;

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.onlive_classify_list);
	}

	@OnClick({ R.id.top_center_backBtn, R.id.tv_top_center_title })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_center_backBtn:
			finish();
			break;
		case R.id.tv_top_center_title:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This extra must be present, because initView and initData read the category id and name
		// from it.
		classifyInfo = (LiveClassifyInfo) getIntent().getSerializableExtra(
				"classifyInfo");
		initView();
		initData();
	}

	/**
	 * 初始化布局
	 */
	private void initView() {
		OnCheckedChangeListener checkedLs = new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The cursor width is reset to one tab width on every change.
				ViewGroup.LayoutParams params = mImgCursor.getLayoutParams();
				params.width = defualtW;
				mImgCursor.setLayoutParams(params);

				// Only the checked button's index moves the cursor and the pager. setCurrentItem
				// then fires onPageSelected, which clicks the button that is already checked, so
				// the group does not fire again and the two listeners do not loop.
				for (int i = 0; i < 3; i++) {
					if (checkedId == radioButtonList.get(i).getId()) {
						cursorAnimation(i);
						mViewPager.setCurrentItem(i);
					}
				}	
				// This is read after setCurrentItem, so it equals the new index × defualtW. With a
				// width of 360, switching from page 0 to page 2 animates from 0 to 720 and leaves
				// 720 here.
				currentCheckedRadioButtonLeft = getCheckedRadioButtonLeft();
			}
		};
		mReadioGroup.setOnCheckedChangeListener(checkedLs);

		if (radioButtonList == null) {
			radioButtonList = new ArrayList<RadioButton>();
		}
		radioButtonList.add(mrbTrailer);
		radioButtonList.add(mrbOnAir);
		radioButtonList.add(mrbReview);
		// Must be set before the first getCheckedRadioButtonLeft call at the end of initView.
		defualtW = ScreenUtil.getInstance().getScreenWidth() / 3;
		// 内容滑动页面对应的切换事件
		OnPageChangeListener ls = new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Swiping to a page clicks its button, which checks it and runs checkedLs;
				// performClick also runs any click listener bound to that button.
				radioButtonList.get(position).performClick();
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
			
		};
		mViewPager.setOnPageChangeListener(ls);

		// Each page view loads its content for the same category id.
		mTrailerView = new OnLineTrailerView(this, classifyInfo.getCategoryid());
		mOnAirView = new OnLineOnAirView(this, classifyInfo.getCategoryid());
		mReviewView = new OnLineReviewView(this, classifyInfo.getCategoryid());

		mViewList = new ArrayList<View>();
		mViewList.add(mTrailerView);
		mViewList.add(mOnAirView);
		mViewList.add(mReviewView);

		mRecommendPagerAdapter = new RecommendPagerAdapter(mViewList);
		mViewPager.setAdapter(mRecommendPagerAdapter);
		// The pager is still on page 0 here, so the cursor starts at 0.
		currentCheckedRadioButtonLeft = getCheckedRadioButtonLeft();
	}

	private void initData() {
		mTop_title.setText(classifyInfo.getCategoryname());
		// All three callbacks do the same thing, so whichever page reports counts rewrites every
		// tab label through the format strings.
		mTrailerView.setUpdateTrailerContent(new UpdateView() {

			@Override
			public void UpdateText(int trailer, int onair, int review) {
				mrbTrailer.setText(getString(R.string.view_trailer, trailer));
				mrbOnAir.setText(getString(R.string.view_onair, onair));
				mrbReview.setText(getString(R.string.view_review, review));
			}
		});

		mOnAirView.setUpdateOnAirView(new UpdateView() {

			@Override
			public void UpdateText(int trailer, int onair, int review) {
				mrbTrailer.setText(getString(R.string.view_trailer, trailer));
				mrbOnAir.setText(getString(R.string.view_onair, onair));
				mrbReview.setText(getString(R.string.view_review, review));
			}
		});

		mReviewView.setUpdateReviewContent(new UpdateView() {

			@Override
			public void UpdateText(int trailer, int onair, int review) {
				mrbTrailer.setText(getString(R.string.view_trailer, trailer));
				mrbOnAir.setText(getString(R.string.view_onair, onair));
				mrbReview.setText(getString(R.string.view_review, review));
			}
		});


		// Checking the first button runs checkedLs, which animates the cursor from 0 to 0 and
		// selects page 0.
		radioButtonList.get(0).setChecked(true);
		mViewPager.setCurrentItem(0);

		// Only the upcoming page loads at start; the other pages load when their buttons are
		// clicked.
		loadViews();
	}

	/**
	 * 请求数据
	 */
	private void loadViews() {
		((OnLineTrailerView) mViewList.get(0)).initLoadData();
	}

	/**
	 * Bound to the live-now and review buttons; each click, including one caused by a swipe, asks
	 * that page to load its data again.
	 */
	@OnClick({ R.id.rb_onLineOnair, R.id.rb_onLineReview })
	private void hasOverOnClick(View v) {
		if (v.getId() == mrbTrailer.getId()) {
			mTrailerView.initLoadData();
		} else if (v.getId() == mrbOnAir.getId()) {
			mOnAirView.initLoadData();
		} else if (v.getId() == mrbReview.getId()) {
			mReviewView.initLoadData();
		}
	}

	/**
	 * 获取已选择的选项卡的左边缘
	 * 
	 * @return
	 */
	final float getCheckedRadioButtonLeft() {
		/** PagerView的当前定位视图 */
		int cuttentPagerItem = mViewPager.getCurrentItem();
		// For example, page 2 with a tab width of 360 gives 720.
		return cuttentPagerItem * defualtW;
	}

	/**
	 * 切换选项卡时的动画效果
	 * 
	 * @param index
	 */
	final void cursorAnimation(int index) {
		// true makes the animations in the set share one interpolator.
		AnimationSet animationSet = new AnimationSet(true);
		// Moves only horizontally, from the last tab's left edge to the target tab's left edge.
		TranslateAnimation tAnim = new TranslateAnimation(
				currentCheckedRadioButtonLeft, defualtW * index, 0, 0);

		animationSet.addAnimation(tAnim);

		animationSet.setFillBefore(true);
		// The animation does not move the view's layout, so fill-after is what keeps the cursor
		// under the new tab instead of snapping back to 0.
		animationSet.setFillAfter(true);
		animationSet.setDuration(500);

		mImgCursor.startAnimation(animationSet);
	}

}
