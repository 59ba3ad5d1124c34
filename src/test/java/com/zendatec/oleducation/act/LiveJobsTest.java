/*
 * Drives the live-course screens end to end under Robolectric against a stub server that setUp
 * starts with its seed data. Tests open screens by tapping rows, build each next screen from the
 * intent the tap started, and wait for loaded text before asserting. The helpers chain these steps
 * from the main screen to the live home and on to one course's detail, so most tests begin from a
 * fully loaded detail. tearDown clears the stored user and stops the server, so a login, a data
 * change or a stopped server in one test does not reach the next. The plugin tests also set the
 * external storage state and the package manager that the detail's join button depends on.
 */
package com.zendatec.oleducation.act;

import static com.zendatec.oleducation.TestSupport.autoLogIn;
import static com.zendatec.oleducation.TestSupport.count;
import static com.zendatec.oleducation.TestSupport.nextStarted;
import static com.zendatec.oleducation.TestSupport.root;
import static com.zendatec.oleducation.TestSupport.start;
import static com.zendatec.oleducation.TestSupport.stored;
import static com.zendatec.oleducation.TestSupport.tapRow;
import static com.zendatec.oleducation.TestSupport.waitForToast;
import static com.zendatec.oleducation.TestSupport.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.TestSupport;
import com.zendatec.oleducation.db.UserDao;
import com.zendatec.oleducation.entity.LiveClassifyInfo;
import com.zendatec.oleducation.util.StoragePaths;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import stubserver.StubServer;

/** The live home, its categories, a live course's detail, commenting on it and joining it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class LiveJobsTest {

    @Rule
    public final TestRule settle = TestSupport.settleTasks();

    /**
     * Package name of the live plugin: installPlugin registers a package under it, and the launch
     * test expects an activity named after it plus ".Main".
     */
    private static final String PLUGIN = "air.com.vcread.meeting";

    private Context app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Each test begins with the server up and its seed loaded; tests that need it down stop it
        // themselves.
        TestSupport.startServer(app);
    }

    @After
    public void tearDown() {
        // UserDao keeps the logged-in user beyond the activity, so a login made by one test would
        // otherwise carry into the next.
        new UserDao(app).clearUser();
        StubServer.stop(); // a test may have changed the server's data; the next start reloads the seed
    }

    /** The live home as the "直播" tile of the home page opens it, with its lists loaded. */
    private OnlineHomeACT openLiveHome() throws Exception {
        // The main screen is built through its whole lifecycle, so its tiles are laid out and can
        // be tapped.
        MainACT main = Robolectric.buildActivity(MainACT.class).setup().get();
        tapRow(root(main), "直播");
        // The tap only records the intent; start builds the live home from that same intent, so
        // the home sees what the tile passed.
        OnlineHomeACT home = start(OnlineHomeACT.class, nextStarted(main, OnlineHomeACT.class.getName()));
        // A course title appears only once the lists have loaded, so no test reads a half-filled
        // screen.
        waitShown(root(home), "函数与导数直播课");
        return home;
    }

    /** The detail of a live course as its row on the live home opens it, with the detail loaded. */
    private OnlineDetailACT openDetail(String name, String firstDesc) throws Exception {
        OnlineHomeACT home = openLiveHome();
        tapRow(root(home), name);
        // firstDesc is text that shows only after the detail has loaded, so callers pass the text
        // that proves the load.
        OnlineDetailACT detail = start(OnlineDetailACT.class, nextStarted(home, OnlineDetailACT.class.getName()));
        waitShown(root(detail), firstDesc);
        return detail;
    }

    @Test
    public void liveHomeListsTrailersOnAirAndReviewsAndShowsMore() throws Exception {
        OnlineHomeACT home = openLiveHome();
        View shown = root(home);
        // These titles come from sections other than the one openLiveHome waits on, so all the
        // lists are checked as filled, not just the first.
        waitShown(shown, "立体几何专题");
        waitShown(shown, "高考数学真题讲评");
        assertEquals(View.VISIBLE, home.findViewById(R.id.mPosterView).getVisibility());

        // The reviews' more button passes its section as an int extra; a default of 0 makes a
        // missing extra fail the check.
        home.findViewById(R.id.btn_review_more).performClick();
        Intent more = nextStarted(home, OnlineMoreACT.class.getName());
        assertEquals(3, more.getIntExtra("online_state", 0));
        OnlineMoreACT reviews = start(OnlineMoreACT.class, more);
        waitShown(root(reviews), "英语写作技巧");
        String text = TestSupport.screenText(root(reviews));
        assertTrue(text, text.contains("直播回顾(2)") && text.contains("高考数学真题讲评"));
        // The on-air course must be absent, which shows that the screen filters by the section it
        // was passed rather than listing every course.
        assertFalse(text, text.contains("函数与导数直播课"));
    }

    /** The first load runs as a pull-down (setRefreshing calls the refresh listener), so a failure only tells so. */
    @Test
    public void liveHomeTellsOfAFailedLoadAndAPullDownLoadsAgain() throws Exception {
        // The server is stopped before the activity is built, so the very first load fails.
        StubServer.stop();
        OnlineHomeACT home = Robolectric.buildActivity(OnlineHomeACT.class).setup().get();
        waitForToast("刷新失败，请检查网络");
        // After the failure no course row may appear.
        assertTrue(TestSupport.findText(root(home), "函数与导数直播课") == null);

        // Restarting the server and pulling down again shows that the same screen recovers without
        // being rebuilt.
        TestSupport.startServer(app);
        ((PullToRefreshScrollView) home.findViewById(R.id.sv_LiveHome)).setRefreshing();
        waitShown(root(home), "函数与导数直播课");
    }

    @Test
    public void categoryPopupOpensOneCategorysLists() throws Exception {
        OnlineHomeACT home = openLiveHome();
        // The title button opens a category popup kept in a field the test can read; tapping a
        // category must both dismiss it and start the category list.
        home.findViewById(R.id.top_center_psBtn).performClick();
        PopupWindow popup = home.onLinePopupWindow;
        assertTrue(popup.isShowing());
        tapRow(popup.getContentView(), "数学直播");
        assertFalse(popup.isShowing());

        Intent intent = nextStarted(home, OnLineClassifyListACT.class.getName());
        // The tapped category travels as a serializable LiveClassifyInfo, not just as its name.
        assertEquals("数学直播", ((LiveClassifyInfo) intent.getSerializableExtra("classifyInfo")).getCategoryname());
        OnLineClassifyListACT list = start(OnLineClassifyListACT.class, intent);
        waitShown(root(list), "函数与导数直播课");
        // The list opens on one tab: the tab labels count one course each, and a course of the
        // other tab stays hidden until that tab is chosen.
        waitShown(root(list), "直播中(1)");
        assertTrue(TestSupport.screenText(root(list)).contains("预告(1)"));
        assertTrue(TestSupport.findText(root(list), "立体几何专题") == null);

        // Switching to the on-air tab shows its course, while a course of another category never
        // appears, so the list filters by both tab and category.
        list.findViewById(R.id.rb_onLineOnair).performClick();
        waitShown(root(list), "立体几何专题");
        assertFalse(TestSupport.screenText(root(list)).contains("英语口语直播"));
    }

    /** The first load runs as a pull-down (setRefreshing calls the listener), so a failure only tells so. */
    @Test
    public void categoryListShowsEmptyViewAndTellsOfAFailedLoad() throws Exception {
        // The category is built by hand, as the popup would pass it; in the seed this one has no
        // course on the opening tab.
        LiveClassifyInfo physics = new LiveClassifyInfo();
        physics.setCategoryid(3);
        physics.setCategoryname("物理直播");
        Intent intent = new Intent(app, OnLineClassifyListACT.class).putExtra("classifyInfo", physics);
        OnLineClassifyListACT list = start(OnLineClassifyListACT.class, intent);
        // The empty prompt marks a load that succeeded with no rows; the offline start below shows
        // that a failed load does not bring it up.
        TestSupport.waitFor(() -> list.findViewById(R.id.ll_empty_prompt).isShown());
        // The on-air tab still counts one course, so the counts arrive with the load even when the
        // opening tab is empty.
        assertEquals("直播中(1)", ((TextView) list.findViewById(R.id.rb_onLineOnair)).getText().toString());

        StubServer.stop();
        // A fresh activity built from the same intent after the server stops exercises the failure
        // path on its own.
        OnLineClassifyListACT offline = start(OnLineClassifyListACT.class, intent);
        waitForToast("网络异常，刷新失败");
        assertFalse(offline.findViewById(R.id.ll_empty_prompt).isShown());
    }

    @Test
    public void liveDetailShowsDescriptionRelatedCoursesAndComments() throws Exception {
        OnlineDetailACT detail = openDetail("立体几何专题", "学会空间向量解立体几何。");
        View shown = root(detail);
        assertNotNull(TestSupport.findText(shown, "讲师：王老师"));

        detail.findViewById(R.id.rb_online_relative).performClick();
        waitShown(shown, "高考数学真题讲评");
        assertNotNull(TestSupport.findText(shown, "函数与导数直播课"));

        // The seed holds one comment for this course, and the comment tab must show it.
        detail.findViewById(R.id.rb_online_comment).performClick();
        waitShown(shown, "空间向量终于弄懂了。");
    }

    @Test
    public void aRelatedCourseReplacesTheDetailAndItsEmptyComments() throws Exception {
        OnlineDetailACT detail = openDetail("立体几何专题", "学会空间向量解立体几何。");
        View shown = root(detail);
        // The comments are loaded first so the test can check that they are cleared when another
        // course replaces this one.
        detail.findViewById(R.id.rb_online_comment).performClick();
        waitShown(shown, "空间向量终于弄懂了。");

        detail.findViewById(R.id.rb_online_relative).performClick();
        // Tapping a related course reloads this same activity rather than starting a new one: the
        // name and description change in place.
        tapRow(shown, "函数与导数直播课");
        waitShown(shown, "掌握导数的概念与求导法则。");
        assertEquals("函数与导数直播课", ((TextView) detail.findViewById(R.id.tv_online_name)).getText().toString());

        // The new course has no comments, so the empty message shows, and the previous course's
        // comment must be gone rather than left over from the earlier load.
        detail.findViewById(R.id.rb_online_comment).performClick();
        waitShown(shown, "当前课程暂无评论");
        assertTrue(TestSupport.findText(shown, "空间向量终于弄懂了。") == null);
    }

    @Test
    public void postACommentOnALiveCourse() throws Exception {
        // Commenting needs a logged-in user, so the login is set before the detail opens.
        autoLogIn(app, "13800000001", "123456");
        OnlineDetailACT detail = openDetail("立体几何专题", "学会空间向量解立体几何。");
        detail.findViewById(R.id.btn_online_comment).performClick();
        // The comment box is a PopupWindow held by the activity, so the test reaches it as the
        // latest popup the application shadow saw.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ((EditText) popup.getContentView().findViewById(R.id.et_send_comment)).setText("二面角讲得透彻");
        // The counter shows what is left of a 140-character limit: the 7-character text leaves 140
        // − 7 = 133.
        assertEquals("还可以输入133字",
                ((TextView) popup.getContentView().findViewById(R.id.tv_send_comment_counter)).getText().toString());
        popup.getContentView().findViewById(R.id.btn_send_comment).performClick();

        // Once sent, the comment shows in the list, the popup closes and a success toast appears.
        waitShown(root(detail), "二面角讲得透彻");
        assertFalse(popup.isShowing());
        assertEquals("评论提交成功", ShadowToast.getTextOfLatestToast());
        // Exactly one stored row shows that the send ran once.
        assertEquals(1, count("livecomments", "content", "二面角讲得透彻"));
        JsonObject comment = stored("livecomments", "content", "二面角讲得透彻");
        // The stored row ties the comment to this course and to the user logged in above.
        assertEquals(302, comment.get("courseid").getAsInt());
        assertEquals(1, comment.get("userid").getAsInt());
    }

    @Test
    public void commentingNeedsALoginAndAText() throws Exception {
        OnlineDetailACT detail = openDetail("立体几何专题", "学会空间向量解立体几何。");
        // With nobody logged in, the comment button starts the login screen instead of opening the
        // popup.
        detail.findViewById(R.id.btn_online_comment).performClick();
        nextStarted(detail, LoginACT.class.getName());

        autoLogIn(app, "13800000001", "123456");
        detail.findViewById(R.id.btn_online_comment).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // An empty send is refused with a toast and leaves the popup open for typing.
        popup.getContentView().findViewById(R.id.btn_send_comment).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertTrue(popup.isShowing());
        // Only the seed's one comment for this course remains, so nothing was stored.
        assertEquals(1, count("livecomments", "courseid", "302"));
    }

    /** Signs the logged-in user up through the detail's button and waits until the screen says so. */
    private static void signUp(OnlineDetailACT detail) throws Exception {
        // The button's label tracks the enrolment state; the starting label asserts that the user
        // is not yet enrolled.
        TextView button = (TextView) detail.findViewById(R.id.btn_online);
        assertEquals("立即报名", button.getText().toString());
        button.performClick();
        // Enrolment goes through the server, so the label change is awaited rather than checked at
        // once.
        TestSupport.waitFor(() -> "进入直播".equals(button.getText().toString()));
    }

    /**
     * Returns the dialog the detail's button raises once the user is enrolled. The latest dialog
     * before the click is remembered, so the wait ends only on a new dialog and not on one left by
     * an earlier step.
     */
    private static Dialog pluginDialog(OnlineDetailACT detail) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        detail.findViewById(R.id.btn_online).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void enrolInALiveCourseThenDownloadThePlugin() throws Exception {
        autoLogIn(app, "13800000001", "123456");
        // Mounted storage lets the download go ahead; the SD card test removes it to reach the
        // refusal.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File apk = new File(StoragePaths.apkDir, "aircomvcreadmeeting");
        // Any earlier download is deleted, so the file checked below must have been written by
        // this test.
        apk.delete();
        OnlineDetailACT detail = openDetail("函数与导数直播课", "掌握导数的概念与求导法则。");
        signUp(detail);
        StubServer server = StubServer.get();
        synchronized (server) {
            // Enrolling stored exactly one row for user 1, pointing at this course's id 301.
            List<JsonObject> enrolments = server.where("enrolments", "userid", "1");
            assertEquals(1, enrolments.size());
            assertEquals(301, enrolments.get(0).get("nid").getAsInt());
        }

        Dialog dialog = pluginDialog(detail);
        assertEquals("确定下载直播插件?",
                ((TextView) dialog.findViewById(R.id.tv_common_dialog_message)).getText().toString());
        // Confirming starts the download; it ends in the install intent checked below.
        dialog.findViewById(R.id.btn_common_dialog_positive).performClick();

        // The downloaded file goes to the package installer as an ACTION_VIEW with the archive
        // MIME type, pointing at the file in the apk folder.
        Intent install = nextStarted(detail, Intent.ACTION_VIEW);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
        // A non-empty file shows that the download really wrote the plugin.
        assertTrue(apk.length() > 0);
        assertTrue(detail.mbtnOnline.isClickable());
    }

    @Test
    public void aPaidLiveCourseIsNotSignedUp() throws Exception {
        autoLogIn(app, "13800000001", "123456");
        OnlineDetailACT detail = openDetail("英语口语直播", "敢开口，说地道英语。");
        // A course that must be bought is refused with a toast: the label stays, the button stays
        // clickable and no enrolment is stored.
        detail.findViewById(R.id.btn_online).performClick();
        waitForToast("该课程需要购买");
        assertEquals("立即报名", detail.mbtnOnline.getText().toString());
        assertTrue(detail.mbtnOnline.isClickable());
        assertEquals(0, count("enrolments", "userid", "1"));
    }

    @Test
    public void pluginCheckNeedsTheSdCardAndOpensAnInstalledPlugin() throws Exception {
        autoLogIn(app, "13800000001", "123456");
        // Removed storage makes the download impossible; confirming the dialog reports this with a
        // toast and writes no file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        OnlineDetailACT detail = openDetail("函数与导数直播课", "掌握导数的概念与求导法则。");
        signUp(detail);
        pluginDialog(detail).findViewById(R.id.btn_common_dialog_positive).performClick();
        assertEquals("请检查手机SDCard是否存在！", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(StoragePaths.apkDir, "aircomvcreadmeeting").exists());

        // With the plugin installed at 1.0, the same click launches it instead of offering a
        // download.
        installPlugin("1.0");
        ComponentName room = new ComponentName(PLUGIN, PLUGIN + ".Main");
        // The plugin is given a MAIN/LAUNCHER activity, so a lookup of the package's launcher
        // activity finds .Main.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(room);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(room, launcher);

        detail.findViewById(R.id.btn_online).performClick();
        // The plugin receives the course's source id and the user's login account and password as
        // string extras.
        Intent opened = nextStarted(detail, PLUGIN + ".Main");
        assertEquals("3001", opened.getStringExtra("sourceId"));
        assertEquals("13800000001", opened.getStringExtra("account"));
        assertEquals("123456", opened.getStringExtra("password"));
    }

    @Test
    public void anInstalledPluginOlderInATwoDigitPartIsOfferedTheUpdate() throws Exception {
        autoLogIn(app, "13800000001", "123456");
        StubServer server = StubServer.get();
        synchronized (server) {
            // The server's plugin version becomes 1.10 while 1.9 is installed. Compared part by
            // part as numbers, 9 < 10 makes the installed plugin older, whereas a text comparison
            // would put "1.9" after "1.10".
            server.first("apps", "appcode", "2").addProperty("version", "1.10");
        }
        installPlugin("1.9");
        OnlineDetailACT detail = openDetail("函数与导数直播课", "掌握导数的概念与求导法则。");
        signUp(detail);

        Dialog dialog = pluginDialog(detail);
        // The update prompt, not the first-download prompt, confirms that the installed version
        // was judged older.
        assertEquals("确定更新下载直播插件?",
                ((TextView) dialog.findViewById(R.id.tv_common_dialog_message)).getText().toString());
    }

    /** Installs the live plugin in the given version. */
    private void installPlugin(String version) {
        PackageInfo plugin = new PackageInfo();
        plugin.packageName = PLUGIN;
        plugin.versionName = version;
        // applicationInfo repeats the package name, since the package manager shadow installs the
        // package from this PackageInfo.
        plugin.applicationInfo = new ApplicationInfo();
        plugin.applicationInfo.packageName = PLUGIN;
        shadowOf(app.getPackageManager()).installPackage(plugin);
    }
}
