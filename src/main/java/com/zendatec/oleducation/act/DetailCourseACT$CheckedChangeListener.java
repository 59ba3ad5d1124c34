package com.zendatec.oleducation.act;

import android.widget.RadioGroup;

class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

    private final DetailCourseACT activity;

    CheckedChangeListener(DetailCourseACT activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup arg0, int arg1) {

        activity.radioBtnChange(arg1);

    }
}
