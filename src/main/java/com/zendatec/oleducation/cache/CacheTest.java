package com.zendatec.oleducation.cache;

import android.content.Context;
import android.text.TextUtils;

import com.zendatec.oleducation.business.ApiConfig;

/**
 * The server host the app talks to: the one stored in the preferences, else ApiConfig.serverHost.
 */
public class CacheTest {

    /** Preference file and key that hold the host, e.g. "http://127.0.0.1:8080". */
    public static final String PREFS_NAME = "serverSetting";
    public static final String KEY_HOST = "serverHost";

    public static String getUrlIP(Context context) {
        String host = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(KEY_HOST, null);
        return TextUtils.isEmpty(host) ? ApiConfig.serverHost : host;
    }
}
