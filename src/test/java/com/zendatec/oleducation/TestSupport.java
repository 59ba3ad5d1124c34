package com.zendatec.oleducation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendatec.oleducation.business.ApiConfig;
import com.zendatec.oleducation.cache.CacheTest;
import com.zendatec.oleducation.db.DatabaseProvider;
import com.zendatec.oleducation.util.ScreenUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** Shared test helper: the replacement server in the app's setting, and waiting for the app's tasks. */
public final class TestSupport {

    /** An exception that ended one of the app's threads since the server was started. */
    private static volatile Throwable crash;

    private TestSupport() {
    }

    /** Starts the server (once a JVM), stores its address where CacheTest reads it, and points the API there. */
    public static String startServer(Context context) throws Exception {
        // The app's CrashHandler ends the process on an uncaught exception; here that would end the test
        // JVM, so the exception is kept and fails the waiting test instead.
        crash = null;
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash = e);
        // Each test is a fresh start of the app, but the JVM keeps the app's statics: a new process would
        // open its database anew (in this test's data folder) and have no last tap.
        setStatic(DatabaseProvider.class, "instance", null);
        setStatic(ScreenUtil.class, "lastClickTime", 0L);
        // Every screen's onCreate closes and rebuilds the shared image loader; a load still being handed
        // out then fails on a pool thread. A user is slower than a test: each new screen waits for loads.
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new ImageLoadsSettle());
        String base = StubServer.start();
        context.getSharedPreferences(CacheTest.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(CacheTest.KEY_HOST, base).commit();
        ApiConfig.serverHost = CacheTest.getUrlIP(context);
        ApiConfig.apiBaseUrl = ApiConfig.serverHost + "/openapi";
        return base;
    }

    private static final class ImageLoadsSettle implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
            long end = System.currentTimeMillis() + 5000;
            while (imageLoadsRunning() && System.currentTimeMillis() < end) {
                SystemClock.sleep(10);
            }
        }

        private static boolean imageLoadsRunning() {
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread.getName().startsWith("uil-pool") && thread.getState() == Thread.State.RUNNABLE) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Runs the main looper until done answers true: AsyncTasks run on real threads and post back to it.
     * The looper's clock moves on as it runs, so delayed posts and animations come due.
     */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.call()) {
            if (crash != null) {
                throw new AssertionError("the app crashed", crash);
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the app");
            }
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Executes the task as the app does and returns the message it sends back, checking its code. */
    public static Object run(AsyncTask<Handler, ?, ?> task, int expectedWhat) throws Exception {
        final List<Message> got = new ArrayList<Message>();
        task.execute(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got.add(Message.obtain(msg));
            }
        });
        waitFor(() -> !got.isEmpty());
        assertEquals("message " + got.get(0).obj, expectedWhat, got.get(0).what);
        return got.get(0).obj;
    }

    /** The texts the user can see under root, one per line, in screen order. */
    public static String screenText(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The shown text view under root whose text is text, or null. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
