/*
 * Keeps the tabs in step with swipes: selecting a page clicks the radio button at the same index.
 * The sign-up footer is hidden on the comment page, index 2, and shown on the others.
 */
package com.zendatec.oleducation.act;

import android.support.v4.view.ViewPager;
import android.view.View;

final class ViewOnPageChangeListener implements ViewPager.OnPageChangeListener {
	
	final DetailBookACT activity;

	ViewOnPageChangeListener(DetailBookACT activity) {
		this.activity = activity;
	}

	public void onPageScrollStateChanged(int arg0) {
	}

	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	public void onPageSelected(int position) {
		activity.radioButtonList.get(position).performClick();
		if (position == 2) {
			activity.rl_immediately_sign_up_foot.setVisibility(View.GONE);
		} else {
			activity.rl_immediately_sign_up_foot.setVisibility(View.VISIBLE);
		}
	}

}
