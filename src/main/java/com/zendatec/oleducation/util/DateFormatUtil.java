/*
 * Formats a date by pattern in the default locale; a fresh SimpleDateFormat per call means threads
 * share no formatter.
 */
package com.zendatec.oleducation.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtil {

    public static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
