/*
 * Covers two paths that no screen test reaches: logging in without a network, and sending a crash
 * report. Both tests run against the stub server started in setUp. The login test removes the
 * active network through the Robolectric shadow and checks the single message the task posts. The
 * crash test overrides exitApp to learn when the task ends, then finds the saved log on the server
 * by its description text.
 */
package com.zendatec.oleducation.business;

import static com.zendatec.oleducation.TestSupport.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Message;

import com.google.gson.JsonObject;
import com.zendatec.oleducation.TestSupport;
import com.zendatec.oleducation.business.task.CrashReportTask;
import com.zendatec.oleducation.business.task.LoginTask;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/** What no job test reaches in areas A (account: log-in without a network) and I (system: the crash report). */
@RunWith(RobolectricTestRunner.class)
public class AreaServicesTest {

    @Rule
    public final TestRule settle = TestSupport.settleTasks();

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        TestSupport.startServer(context);
    }

    @Test
    public void offlineLoginSendsNetworkException() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null active network info is how the ConnectivityManager shadow reports no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        Message msg = TestSupport.message(new LoginTask(context, "13800000001", "123456"));
        // The code 100003 together with this text is the no-network result, sent before any
        // request is made.
        assertEquals(100003, msg.what);
        assertEquals("网络未连接", msg.obj);
    }

    @Test
    public void crashLogIsStoredWithTheAppsHeaders() throws Exception {
        final AtomicBoolean ended = new AtomicBoolean();
        // Overriding exitApp replaces the task's final step, so the test process keeps running and
        // the flag marks that the report is finished.
        new CrashReportTask("java.lang.IllegalStateException: test crash") {
            @Override
            protected void exitApp() {
                ended.set(true);
            }
        }.execute();
        TestSupport.waitFor(ended::get);
        // Looks up the record in the server's "crashlogs" data whose description equals the crash
        // text. The request headers the app sent are stored with it.
        JsonObject log = stored("crashlogs", "description", "java.lang.IllegalStateException: test crash");
        assertEquals("1", log.get("x-vcread-appcode").getAsString());
        assertTrue(log.get("x-vcread-agent").getAsString().endsWith("androidPhone/1.0"));
    }
}
