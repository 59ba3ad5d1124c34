package com.zendatec.oleducation.act;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.base.BaseACT;
import com.zendatec.oleducation.common.view.OnLineOnAirView;
import com.zendatec.oleducation.common.view.OnLineReviewView;
import com.zendatec.oleducation.common.view.OnLineTrailerView;

/**
 * 更多: every live course of one state ("online_state" 1 trailer, 2 on air, 3 review), in all
 * categories, through the same list view the category screen uses.
 */
public class OnlineMoreACT extends BaseACT implements OnLineTrailerView.UpdateView {

	private static final String[] TITLES = { "直播预告", "正在直播", "直播回顾" };

	@ViewInject(R.id.tv_top_title)
	TextView mTitle;

	@ViewInject(R.id.ll_online_more)
	LinearLayout mContent;

	private int mState;

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.activity_more);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mState = getIntent().getIntExtra("online_state", 1);
		if (mState < 1 || mState > 3) {
			mState = 1;
		}
		mTitle.setText(TITLES[mState - 1]);
		// Classify id 0 asks for every category.
		if (mState == 1) {
			OnLineTrailerView view = new OnLineTrailerView(this, 0);
			view.setUpdateTrailerContent(this);
			show(view);
			view.initLoadData();
		} else if (mState == 2) {
			OnLineOnAirView view = new OnLineOnAirView(this, 0);
			view.setUpdateOnAirView(this);
			show(view);
			view.initLoadData();
		} else {
			OnLineReviewView view = new OnLineReviewView(this, 0);
			view.setUpdateReviewContent(this);
			show(view);
			view.initLoadData();
		}
	}

	private void show(View view) {
		mContent.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
	}

	/** The title shows how many courses the state has: trailer, on air, review. */
	@Override
	public void UpdateText(int count1, int count2, int count3) {
		int[] counts = { count1, count2, count3 };
		mTitle.setText(TITLES[mState - 1] + "(" + counts[mState - 1] + ")");
	}

	@OnClick(R.id.iv_top_back_btn)
	public void onBackClick(View view) {
		finish();
	}
}
