package com.zendatec.oleducation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zendatec.oleducation.business.ApiConfig;
import com.zendatec.oleducation.business.task.LoginTask;
import com.zendatec.oleducation.cache.CacheTest;
import com.zendatec.oleducation.db.DatabaseProvider;
import com.zendatec.oleducation.db.UserDao;
import com.zendatec.oleducation.entity.UserInfo;
import com.zendatec.oleducation.util.ScreenUtil;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.rules.TestRule;
import org.junit.runners.model.Statement;

import stubserver.StubServer;

/** Shared test helper: the replacement server in the app's setting, waiting for the app's tasks, acting as a user. */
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
        String base = StubServer.start();
        context.getSharedPreferences(CacheTest.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(CacheTest.KEY_HOST, base).commit();
        ApiConfig.serverHost = CacheTest.getUrlIP(context);
        ApiConfig.apiBaseUrl = ApiConfig.serverHost + "/openapi";
        return base;
    }

    /**
     * A rule that lets the tasks a test started deliver their answers inside that test, so that no late
     * answer lands in the next test's app.
     */
    public static TestRule settleTasks() {
        return (base, description) -> new Statement() {
            @Override
            public void evaluate() throws Throwable {
                base.evaluate();
                ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
                long end = System.currentTimeMillis() + 5000;
                while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) && System.currentTimeMillis() < end) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(10);
                }
                shadowOf(Looper.getMainLooper()).idle();
            }
        };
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

    /** Executes the task as the app does and returns the first message it sends back. */
    public static Message message(AsyncTask<Handler, ?, ?> task) throws Exception {
        final List<Message> got = new ArrayList<Message>();
        task.execute(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got.add(Message.obtain(msg));
            }
        });
        waitFor(() -> !got.isEmpty());
        return got.get(0);
    }

    /** Executes the task as the app does and returns the message it sends back, checking its code. */
    public static Object run(AsyncTask<Handler, ?, ?> task, int expectedWhat) throws Exception {
        Message got = message(task);
        assertEquals("message " + got.obj, expectedWhat, got.what);
        return got.obj;
    }

    /** Logs in as LoginACT does: the reply's user stored (UserDao encrypts its password in place) and kept. */
    public static void logIn(Context context, String phone, String password) throws Exception {
        UserInfo user = (UserInfo) run(new LoginTask(context, phone, password, password), 100009);
        new UserDao(context).saveUser(user);
        OnlineEducationApplication.mApplication.user = user;
    }

    /** Logs in as StartACT's automatic log-in leaves it: the user stored, the application's user read back. */
    public static void autoLogIn(Context context, String phone, String password) throws Exception {
        logIn(context, phone, password);
        OnlineEducationApplication.mApplication.user = new UserDao(context).getUser();
    }

    /** No user stored and none kept by the application. */
    public static void logOut(Context context) {
        new UserDao(context).clearUser();
        OnlineEducationApplication.mApplication.user = null;
    }

    /** The first record of the server's list whose key reads as value, copied under the server's lock; or null. */
    public static JsonObject stored(String list, String key, String value) {
        StubServer server = StubServer.get();
        synchronized (server) {
            JsonObject found = server.first(list, key, value);
            return found == null ? null : found.deepCopy();
        }
    }

    /** How many records of the server's list have key reading as value. */
    public static int count(String list, String key, String value) {
        StubServer server = StubServer.get();
        synchronized (server) {
            return server.where(list, key, value).size();
        }
    }

    /** The window's root view of the activity. */
    public static View root(Activity act) {
        return act.getWindow().getDecorView();
    }

    /** Sets up the screen the intent starts, checking that it is that screen. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next app screen the activity started, past the permission requests (no component) it sends; or null. */
    public static Intent nextScreen(Activity act) {
        Intent next = shadowOf(act).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(act).getNextStartedActivity();
        }
        return next;
    }

    /**
     * Waits until the activity starts the screen of that class name or an intent of that action (null: one
     * without an action) and returns it; what it started before is passed over.
     */
    public static Intent nextStarted(Activity act, String classOrAction) throws Exception {
        final Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent i; found[0] == null && (i = shadowOf(act).getNextStartedActivity()) != null; ) {
                if (classOrAction == null ? i.getAction() == null : classOrAction.equals(i.getAction())
                        || i.getComponent() != null && classOrAction.equals(i.getComponent().getClassName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Waits until the latest toast says text. */
    public static void waitForToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits until each text is the whole text of a shown text view under root. */
    public static void waitShown(View root, String... texts) throws Exception {
        waitFor(() -> {
            for (String text : texts) {
                if (findText(root, text) == null) {
                    return false;
                }
            }
            return true;
        });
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

    /** The shown row of a list or grid under root (the innermost where lists nest) that shows text, or null. */
    public static View row(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = row(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return root.getParent() instanceof AdapterView && findText(root, text) != null ? root : null;
    }

    /** Waits for the row that shows text and taps it: its own listener if it has one, else its list's item click. */
    public static void tapRow(View root, String text) throws Exception {
        waitFor(() -> row(root, text) != null);
        View row = row(root, text);
        if (row.hasOnClickListeners()) {
            row.performClick();
            return;
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }
}
