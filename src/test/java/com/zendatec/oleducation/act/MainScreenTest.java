/*
 * Checks the main screen, which setUp builds through its full lifecycle against the stub server.
 * The tests cover the home content loading, the classify tab opening a category list, the back key
 * asking before it finishes, and the city being located or defaulted once location permission is
 * granted. The city tests set the static LocationClient.city before the permission result and read
 * the application's city_name. tearDown resets the static city so it does not leak into later
 * tests.
 */
package com.zendatec.oleducation.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;

import com.baidu.location.LocationClient;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.TestSupport;
import com.zendatec.oleducation.entity.CategoryInfo;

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

/** The main screen StartACT opens, its home and classify tabs, quitting and the city. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Rule
    public final TestRule settle = TestSupport.settleTasks();

    private MainACT act;
    private View root;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer(RuntimeEnvironment.getApplication());
        act = Robolectric.buildActivity(MainACT.class).setup().get();
        // Texts are searched from the decor view, so everything inside the window, tabs included,
        // is covered.
        root = act.getWindow().getDecorView();
    }

    @After
    public void tearDown() {
        // LocationClient.city is static and would otherwise carry into the next test's location.
        LocationClient.city = null;
    }

    @Test
    public void homePageShowsTheServersRecommendations() throws Exception {
        // Waiting on one recommended text makes sure the home request has returned before the rest
        // is checked.
        TestSupport.waitFor(() -> TestSupport.screenText(root).contains("王老师"));
        String shown = TestSupport.screenText(root);
        assertTrue(shown, shown.contains("DMM书城"));
        assertTrue(shown, shown.contains("英语核心词汇"));
        assertTrue(shown, shown.contains("函数与导数直播课"));
    }

    @Test
    public void classifyTabListsCategoriesAndOpensOne() throws Exception {
        act.findViewById(2131493269).performClick();
        TestSupport.tapRow(root, "理科");

        Intent open = shadowOf(act).getNextStartedActivity();
        assertEquals(ClassifyListACT.class.getName(), open.getComponent().getClassName());
        // The tapped category is passed as a parcelable CategoryInfo.
        assertEquals("理科", ((CategoryInfo) open.getParcelableExtra("classify")).getName());
        ClassifyListACT list = Robolectric.buildActivity(ClassifyListACT.class, open).setup().get();
        View listRoot = list.getWindow().getDecorView();
        TestSupport.waitFor(() -> TestSupport.screenText(listRoot).contains("函数与导数精讲"));
        // A course of another category must not appear, so the list is filtered by the category it
        // was passed.
        assertTrue(!TestSupport.screenText(listRoot).contains("英语语音入门"));
    }

    @Test
    public void backAsksThenQuits() {
        // onKeyDown is called directly; the back key first raises a confirmation dialog rather
        // than finishing.
        act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.tv_dialog_sure).performClick();
        assertTrue(act.isFinishing());
    }

    private void grantLocation() {
        // Delivers the permission result directly, as if the user had allowed both location and
        // phone-state access.
        act.onRequestPermissionsResult(10001,
                new String[] {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE},
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
    }

    @Test
    public void cityFallsBackToBeijingWhenItCannotBeLocated() throws Exception {
        grantLocation();
        // city_name starts out null, so waiting for any value waits for locating to end.
        TestSupport.waitFor(() -> OnlineEducationApplication.mApplication.city_name != null);
        assertEquals("北京市", OnlineEducationApplication.mApplication.city_name);
    }

    @Test
    public void locatedCityIsKeptAndLocatedAgainOnTheNextStart() throws Exception {
        LocationClient.city = "上海市";
        grantLocation();
        TestSupport.waitFor(() -> OnlineEducationApplication.mApplication.city_name != null);
        assertEquals("上海市", OnlineEducationApplication.mApplication.city_name);

        // The next start finds the permissions granted: nothing is asked, the city is located at once.
        shadowOf(act.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
        // Clearing city_name lets the wait below see the second start's result, not the first
        // one's.
        OnlineEducationApplication.mApplication.city_name = null;
        LocationClient.city = "杭州市";
        // The second main screen finds both permissions already granted, so it locates without a
        // permission result.
        Robolectric.buildActivity(MainACT.class).setup();
        TestSupport.waitFor(() -> OnlineEducationApplication.mApplication.city_name != null);
        assertEquals("杭州市", OnlineEducationApplication.mApplication.city_name);
    }
}
