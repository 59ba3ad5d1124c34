package com.zendatec.oleducation.act;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

class ViewOnPageChangeListener implements ViewPager.OnPageChangeListener {

    private final DetailCourseACT activity;

    ViewOnPageChangeListener(DetailCourseACT activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {

        if (arg0 == 2 && activity.mDetailRelevantView.isInit()) {
            activity.mDetailRelevantView.getRelatedCourses(activity.mCourseInfo
                    .getCourseid());
        }

        if (arg0 == 3) {
            if (activity.mDetailCommentView.isInit()) {
                activity.mDetailCommentView.getCommentLists(1);
            }

            // 评论界面隐藏底部的布局
            activity.rl_immediately_sign_up_foot
                    .setVisibility(View.GONE);

        } else {
            activity.rl_immediately_sign_up_foot.setVisibility(View.VISIBLE);
        }

        RadioButton checkedButton = activity.radioButtonList.get(arg0);
        checkedButton.performClick();// 模拟点击

    }

}
