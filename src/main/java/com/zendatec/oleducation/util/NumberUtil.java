package com.zendatec.oleducation.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberUtil {

    /** The value rounded half-up to scale decimals, e.g. round(9.5, 2) is "9.50". */
    public static String round(double value, int scale) {
        return new BigDecimal(String.valueOf(value)).setScale(scale, RoundingMode.HALF_UP)
                .toPlainString();
    }

    public static String formatDecimal(double value, int scale) {
        return round(value, scale);
    }
}
