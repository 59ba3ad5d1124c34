package com.zendatec.oleducation;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.zendatec.oleducation.business.ApiConfig;
import com.zendatec.oleducation.cache.CacheTest;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/** Shared test helper: the replacement server in the app's setting, and waiting for the app's tasks. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the server (once a JVM), stores its address where CacheTest reads it, and points the API there. */
    public static String startServer(Context context) throws Exception {
        String base = StubServer.start();
        context.getSharedPreferences(CacheTest.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(CacheTest.KEY_HOST, base).commit();
        ApiConfig.serverHost = CacheTest.getUrlIP(context);
        ApiConfig.apiBaseUrl = ApiConfig.serverHost + "/openapi";
        return base;
    }

    /** Runs the main looper until done answers true: AsyncTasks run on real threads and post back to it. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the app");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
