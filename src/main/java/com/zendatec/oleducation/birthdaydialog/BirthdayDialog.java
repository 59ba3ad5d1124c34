package com.zendatec.oleducation.birthdaydialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.zendatec.oleducation.R;

import java.util.Arrays;
import java.util.Calendar;

/**
 * Picks a birthday on three wheels (year from baseYear to this year, month, day). The day wheel
 * follows the month and, for February, the leap years (DayWheelUpdater).
 */
public class BirthdayDialog extends Dialog implements View.OnClickListener {
    /** The year of item 0 of the year wheel. */
    static int baseYear = 1900;

    WheelView yearWheel;
    WheelView monthWheel;
    WheelView dayWheel;
    private final OnBirthdaySetListener listener;

    /** year, month (1-12) and day (1-31) as chosen. */
    public interface OnBirthdaySetListener {
        void onBirthdaySet(int year, int month, int day);
    }

    /**
     * The wheels start at the given date; month is 1-12.
     */
    public BirthdayDialog(Context context, int year, int month, int day, OnBirthdaySetListener listener) {
        super(context, R.style.CustomDialog);
        this.listener = listener;
        setContentView(R.layout.timepicker);
        yearWheel = (WheelView) findViewById(R.id.wv_year);
        monthWheel = (WheelView) findViewById(R.id.wv_month);
        dayWheel = (WheelView) findViewById(R.id.wv_day);
        yearWheel.setAdapter(new NumericWheelAdapter(baseYear, Calendar.getInstance().get(Calendar.YEAR)));
        monthWheel.setAdapter(new NumericWheelAdapter(1, 12));
        monthWheel.isCyclic = true;
        dayWheel.isCyclic = true;
        final DayWheelUpdater updater = new DayWheelUpdater(this,
                Arrays.asList("1", "3", "5", "7", "8", "10", "12"), Arrays.asList("4", "6", "9", "11"));
        monthWheel.addChangingListener(updater);
        // A new year changes only February, so the days are worked out again for the month shown.
        yearWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updater.onChanged(monthWheel, monthWheel.getCurrentItem(), monthWheel.getCurrentItem());
            }
        });
        yearWheel.setCurrentItem(year - baseYear);
        monthWheel.setCurrentItem(month - 1);
        updater.onChanged(monthWheel, monthWheel.getCurrentItem(), monthWheel.getCurrentItem());
        dayWheel.setCurrentItem(day - 1);
        findViewById(R.id.btn_birthday_ok).setOnClickListener(this);
        findViewById(R.id.btn_birthday_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_birthday_ok && listener != null) {
            listener.onBirthdaySet(yearWheel.getCurrentItem() + baseYear, monthWheel.getCurrentItem() + 1,
                    dayWheel.getCurrentItem() + 1);
        }
        dismiss();
    }
}
