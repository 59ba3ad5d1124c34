/*
 * Resets the day wheel's range whenever the wheel it listens to changes, picking 31, 30, 29 or 28
 * days from two lists of month values and a leap-year test on the year wheel.
 */
package com.zendatec.oleducation.birthdaydialog;

import java.util.List;

/**
 * 天监听器
 */
class DayWheelUpdater implements OnWheelChangedListener {

    /**
     * Entries are compared as strings, so they must be String values such as "1"; an Integer entry
     * would never match.
     */
    private final List longMonths;

    private final List shortMonths;
    final BirthdayDialog picker;

    DayWheelUpdater(BirthdayDialog birthdayPickerDialog,List longMonths, List shortMonths) {
        super();
        this.picker = birthdayPickerDialog;
        this.longMonths = longMonths;
        this.shortMonths = shortMonths;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Adds one to the zero-based wheel index before the lookup; a value found in neither list
        // falls through to the leap-year check.
        int n_day = newValue + 1;
        if (longMonths.contains(String.valueOf(n_day))) {
            picker.dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
        } else if (shortMonths.contains(String.valueOf(n_day))) {
            picker.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
        } else {
            // Gregorian rule on year = current item + baseYear: 2000 gives 29 days (divisible by
            // 400), 1900 gives 28 (divisible by 100 only), 2024 gives 29.
            if ((picker.yearWheel.getCurrentItem() + BirthdayDialog.baseYear)
                    % 4 == 0
                    && (picker.yearWheel.getCurrentItem() + BirthdayDialog.baseYear)
                    % 100 != 0
                    || (picker.yearWheel.getCurrentItem() + BirthdayDialog.baseYear)
                    % 400 == 0) {
                picker.dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
            } else {
                picker.dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
            }
        }
    }
}
