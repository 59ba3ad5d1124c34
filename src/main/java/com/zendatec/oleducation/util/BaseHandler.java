package com.zendatec.oleducation.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Handler for the tasks' results, run on the main thread. Many are built in field initialisers
 * while their screen's context is still null, so the context is not used here.
 */
public class BaseHandler extends Handler {

    public BaseHandler(Context context) {
        super(Looper.getMainLooper());
    }
}
