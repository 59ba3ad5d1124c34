/*
 * getLogger builds a new Logger per call, holding one tag; debug and info write at those levels,
 * logging null as the text null.
 */
package com.zendatec.oleducation.util;

import android.util.Log;

/**
 * Logger bound to one tag.
 */
public class Logger {

    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getLogger(String tag) {
        return new Logger(tag);
    }

    public void debug(String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public void info(String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
