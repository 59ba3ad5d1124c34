package com.zendatec.oleducation.birthdaydialog;

/**
 * A birthday picker's year and day wheels as DayWheelUpdater reads them (year item 0 is baseYear).
 */
public class BirthdayDialog {
    /** The year of item 0 of the year wheel. */
    static int baseYear = 1900;

    WheelView yearWheel;
    WheelView dayWheel;
}
