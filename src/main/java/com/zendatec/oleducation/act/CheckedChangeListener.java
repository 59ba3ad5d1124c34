/*
 * Keeps the three detail tabs, their sliding indicator image and the ViewPager in step. When a
 * radio button in the group becomes checked, the indicator is resized to one tab width and slid
 * under that button, and the pager jumps to the matching page. Any open soft keyboard is then
 * closed. It reads and writes state held by DetailBookACT, so it relies on radioButtonList being
 * in page order and on initView having computed defualtW.
 */
package com.zendatec.oleducation.act;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zendatec.oleducation.util.ScreenUtil;

final class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

	final DetailBookACT activity;
	
	CheckedChangeListener(DetailBookACT activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		AnimationSet animationSet = new AnimationSet(true);
		ViewGroup.LayoutParams layoutParams = activity.mivCourseIcon.getLayoutParams();
		// Width is reset to defualtW on every change so the indicator always spans exactly one
		// tab.
		layoutParams.width = activity.defualtW;
		activity.mivCourseIcon.setLayoutParams(layoutParams);
		for (int index = 0; index < activity.radioButtonList.size(); index++) {
			RadioButton currentRadioButton = activity.radioButtonList.get(index);
			if (checkedId == currentRadioButton.getId()) {
				// Starts from the stored left edge and ends at index tab widths plus an 8dp margin
				// plus 1dp per index; with defualtW 341 and density 3, index 2 ends at 682 + 24 +
				// 6 = 712 px.
				TranslateAnimation translateAnimation = new TranslateAnimation(activity.currentCheckedRadioButtonLeft, activity.defualtW
						* index + 8 * ScreenUtil.getInstance().getDensity()
						+ (index * ScreenUtil.getInstance().getDensity()), 0, 0);
				animationSet.addAnimation(translateAnimation);
				animationSet.setFillBefore(true);
				// Fill-after keeps the icon at its end position once the 500 ms slide finishes,
				// because the animation moves only the drawing, not the layout.
				animationSet.setFillAfter(true);
				animationSet.setDuration(500);
				activity.mivCourseIcon.startAnimation(animationSet);
				activity.mViewPager.setCurrentItem(index);
			}
		}
		// Saved as the start point for the next slide; it is computed from the pager's current
		// item, so setCurrentItem above must run first.
		activity.currentCheckedRadioButtonLeft = activity.getCheckedRadioButtonLeft();
		InputMethodManager manager = ((InputMethodManager) activity.ll_deatil_book
				.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE));
		if (manager.isActive()) {
			manager.hideSoftInputFromWindow(activity.ll_deatil_book.getApplicationWindowToken(),
					0);
		}
	}
}
