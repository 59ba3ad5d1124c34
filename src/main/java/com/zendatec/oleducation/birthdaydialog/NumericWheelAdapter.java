package com.zendatec.oleducation.birthdaydialog;

/**
 * The whole numbers from min to max as wheel items; item 0 is min.
 */
public class NumericWheelAdapter {
    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    public String getItem(int index) {
        return index < 0 || index >= getItemsCount() ? null : String.valueOf(minValue + index);
    }
}
