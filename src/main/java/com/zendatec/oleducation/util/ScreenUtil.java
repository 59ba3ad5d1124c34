package com.zendatec.oleducation.util;

import android.content.Context;
import android.os.SystemClock;
import android.util.DisplayMetrics;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Screen size and density, read once at start (init), plus the shared image display options.
 */
public class ScreenUtil {

    /** Taps closer together than this count as one. */
    private static final long FAST_CLICK_MS = 500;

    private static ScreenUtil instance;
    private static long lastClickTime;

    private final int screenWidth;
    private final int screenHeight;
    private final float density;

    private ScreenUtil(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        density = dm.density;
    }

    public static void init(Context context) {
        instance = new ScreenUtil(context.getApplicationContext());
    }

    public static ScreenUtil getInstance() {
        return instance;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public float getDensity() {
        return density;
    }

    public float getScreenDensity() {
        return density;
    }

    public DisplayImageOptions getDisplayImageOptions() {
        return getImageOptions();
    }

    public DisplayImageOptions getBookImageOptions() {
        return getImageOptions();
    }

    public static DisplayImageOptions getImageOptions() {
        return ImageLoaderHelper.defaultDisplayOptions();
    }

    public static DisplayImageOptions getDisplayOptions() {
        return getImageOptions();
    }

    /** True when this tap follows the previous one too closely and should be ignored. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime > 0 && now - lastClickTime < FAST_CLICK_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
