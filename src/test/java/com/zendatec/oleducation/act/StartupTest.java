/*
 * Runs the launcher activity under Robolectric against a local stub server that is started before
 * each test, and checks four startup paths: consent on a first launch, refusing the network, an
 * offered update, and logging a stored user back in. Each test builds StartACT, acts on the dialog
 * it shows, then checks the next activity or intent it started, the "otherSetting" preferences and
 * fields on the application singleton. Tests that must not see the consent popup first write
 * "alltitle" as false. The first two tests check that accepting and refusing both leave it false.
 */
package com.zendatec.oleducation.act;

import static com.zendatec.oleducation.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.TestSupport;
import com.zendatec.oleducation.db.UserDao;
import com.zendatec.oleducation.entity.UserInfo;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The launcher's consent popup, policy, version check and automatic login. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @Rule
    public final TestRule settle = TestSupport.settleTasks();

    private Context app;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestSupport.startServer(app);
        // The launcher writes its first-launch flag "alltitle" to this preferences file, which is
        // why the tests read it back from here.
        prefs = app.getSharedPreferences("otherSetting", Context.MODE_PRIVATE);
    }

    @After
    public void tearDown() {
        StubServer.stop(); // a test may have changed the server's data; the next start reloads the seed
    }

    @Test
    public void agreeingOnFirstLaunchLoadsThePolicyAndOpensTheMainScreen() throws Exception {
        StartACT act = Robolectric.buildActivity(StartACT.class).setup().get();
        // The consent popup is the latest dialog shown during setup. It is cast to AlertDialog so
        // its views can be found by id.
        AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) popup.findViewById(R.id.contracture_checkbox)).setChecked(true);
        // This test expects clicking the view named refuse, after the checkbox is ticked, to be
        // the agreeing path that leads to MainACT.
        popup.findViewById(R.id.refuse).performClick();

        assertEquals(MainACT.class.getName(), nextStarted(act, null).getComponent().getClassName());
        // With true as the default, this passes only once the launcher has actually stored false,
        // not when the key is absent.
        assertFalse(prefs.getBoolean("alltitle", true));
        // The policy arrives from a background request, so this polls until teacherChangeTime
        // reaches the expected 60 before reading answerChangeTime, which comes from the same
        // response.
        TestSupport.waitFor(() -> OnlineEducationApplication.mApplication.teacherChangeTime == 60);
        assertEquals(2, OnlineEducationApplication.mApplication.answerChangeTime);
    }

    @Test
    public void refusingTheNetworkClosesTheLauncherOffline() throws Exception {
        StartACT act = Robolectric.buildActivity(StartACT.class).setup().get();
        // The StartClick view is the refusal. The launcher finishes and leaves isGetNet false.
        ShadowDialog.getLatestDialog().findViewById(R.id.StartClick).performClick();

        assertTrue(act.isFinishing());
        assertFalse(OnlineEducationApplication.mApplication.isGetNet);
        assertFalse(prefs.getBoolean("alltitle", true));
    }

    @Test
    public void aNewerServerVersionOffersTheDownload() throws Exception {
        // Marks the first launch as done so no consent popup blocks the version check.
        prefs.edit().putBoolean("alltitle", false).commit();
        StubServer server = StubServer.get();
        // Turning on automatic update and raising the first listed release to "2.0" makes the
        // server report a version newer than the installed one.
        synchronized (server) {
            server.one("policy").addProperty("isautoupdate", true);
            JsonObject release = server.list("apps").get(0).getAsJsonObject();
            release.addProperty("version", "2.0");
        }
        StartACT act = Robolectric.buildActivity(StartACT.class).setup().get();
        // The update dialog only appears after the version request returns, so the test waits for
        // it.
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("当前版本", shadowOf(dialog).getMessage().toString());

        // The positive button hands the package URL to the system as an ACTION_VIEW intent instead
        // of downloading it in the app.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent view = nextStarted(act, Intent.ACTION_VIEW);
        assertTrue(view.getDataString().endsWith("/files/apk/oleducation.apk"));
        // The browser gets the package from the server.
        assertEquals(200, ((HttpURLConnection) new URL(view.getDataString()).openConnection()).getResponseCode());
    }

    @Test
    public void aStoredUserIsLoggedInAgain() throws Exception {
        // The stored user is saved through UserDao exactly as a login would, so the launcher finds
        // it and logs in without any screen.
        prefs.edit().putBoolean("alltitle", false).commit();
        UserInfo stored = new UserInfo();
        stored.setUsername("13800000001");
        stored.setPassword("123456");
        stored.setOriginalpassword("123456");
        new UserDao(app).saveUser(stored);

        StartACT act = Robolectric.buildActivity(StartACT.class).setup().get();
        assertEquals(MainACT.class.getName(), nextStarted(act, null).getComponent().getClassName());
        // A userid of 1 shows that the login reached the server and that the server's user record
        // replaced the stored copy.
        assertEquals(1, OnlineEducationApplication.mApplication.user.getUserid());
    }
}
