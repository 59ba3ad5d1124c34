package com.zendatec.oleducation.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public class IntentUtil {

    /** Package of the live-class plugin that startWebLogin opens. */
    private static final String PLUGIN_PACKAGE = "air.com.vcread.meeting";

    public static void startActivity(Context context, Class<?> target) {
        startActivity(context, target, null, null);
    }

    /** Starts target with one Serializable extra (none when key is null). */
    public static void startActivity(Context context, Class<?> target, String key,
            Serializable value) {
        Intent intent = new Intent(context, target);
        if (key != null) {
            intent.putExtra(key, value);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void start(Context context, Class<?> target) {
        startActivity(context, target);
    }

    public static void start(Context context, Class<?> target, String key, Serializable value) {
        startActivity(context, target, key, value);
    }

    /**
     * Opens the live-class plugin, logged in with the given account. Does nothing when the plugin
     * is not installed (UpdateChecker offers its download first).
     */
    public static void startWebLogin(Context context, String sourceId, String account,
            String password) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(PLUGIN_PACKAGE);
        if (intent == null) {
            return;
        }
        intent.putExtra("sourceId", sourceId);
        intent.putExtra("account", account);
        intent.putExtra("password", password);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
