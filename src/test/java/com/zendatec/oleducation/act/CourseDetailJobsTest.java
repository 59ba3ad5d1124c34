/*
 * Robolectric tests of the course detail screen, opened by tapping a course on the home page. They
 * cover what the screen shows and how enrolment gates playback, downloads and related courses.
 * They also cover network checks, comments, favourites, login redirects, payment, the download
 * queue, sharing, and questions with their answers. setUp starts each test logged out with a fresh
 * stub server, granted permissions and a DownloadService bound for real. The helpers open a course
 * and wait for it to load, click and then drain the main looper, and read popups and the video
 * URI. Tests change the server's lists, so tearDown stops the server and logs out.
 */
package com.zendatec.oleducation.act;

import static com.zendatec.oleducation.TestSupport.logIn;
import static com.zendatec.oleducation.TestSupport.tapRow;
import static com.zendatec.oleducation.TestSupport.waitForToast;
import static com.zendatec.oleducation.TestSupport.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.TestSupport;
import com.zendatec.oleducation.db.DownloadTaskDao;
import com.zendatec.oleducation.db.UserDao;
import com.zendatec.oleducation.down.DownloadService;
import com.zendatec.videoview.widget.VideoView;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** A course's detail screen, opened from the home page's course section, and what it offers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1800dp") // tall enough that the tabs' lists show all their rows
public class CourseDetailJobsTest {

    @Rule
    public final TestRule settle = TestSupport.settleTasks();

    private Application app;
    private DetailCourseACT act;
    private View root;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        new UserDao(app).clearUser(); // the database outlives a test: start logged out
        TestSupport.startServer(app);
        // These permissions are granted up front, so the screens' checks for them pass without a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        // Any bindService call for DownloadService receives the binder of a service that
        // Robolectric really set up, so the download queue works.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                Robolectric.setupService(DownloadService.class).onBind(null));
    }

    @After
    public void tearDown() {
        StubServer.stop(); // tests store favourites, enrolments, orders, comments and questions
        new UserDao(app).clearUser();
    }

    /** Connects the device to a network of the type (null: no network). */
    private void network(Integer type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Passing null removes the active network. Otherwise a connected, available network of the
        // given type is reported, with subtype 0.
        shadowOf(cm).setActiveNetworkInfo(type == null ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Whether the server holds a row of the list (favourites, enrolments) for user 1 and the course. */
    private static boolean stored(String list, int courseId) {
        StubServer server = StubServer.get();
        synchronized (server) {
            for (JsonElement e : server.list(list)) {
                JsonObject o = e.getAsJsonObject();
                // Matches only rows for user 1 with type 1, the same shape that enrolOnServer
                // writes. A row missing any of the three keys throws a NullPointerException.
                if (o.get("userid").getAsInt() == 1 && o.get("type").getAsInt() == 1
                        && o.get("nid").getAsInt() == courseId) {
                    return true;
                }
            }
            return false;
        }
    }

    private static void enrolOnServer(int courseId) {
        // Writes an enrolment straight into the server list, so a test can start as enrolled
        // without going through sign-up. The time is the current clock in milliseconds.
        JsonObject e = new JsonObject();
        e.addProperty("userid", 1);
        e.addProperty("type", 1);
        e.addProperty("nid", courseId);
        e.addProperty("time", System.currentTimeMillis());
        StubServer server = StubServer.get();
        synchronized (server) {
            server.list("enrolments").add(e);
        }
    }

    /**
     * Lets the image loads the last screen started reach the loader's threads: every new screen destroys and
     * re-creates the process-wide ImageLoader (BaseACT.onCreate), and a load handed over at that moment fails
     * on its closed disk cache in a loader thread. A user cannot open a screen within milliseconds.
     */
    private static void settle() throws Exception {
        // The deadline is kept in a local so the lambda can capture it. waitFor polls until more
        // than 300 ms of wall time have passed.
        long until = System.currentTimeMillis() + 300;
        TestSupport.waitFor(() -> System.currentTimeMillis() > until);
    }

    /** Opens the course from the home page's course section and waits until its detail has loaded. */
    private void open(String courseName) throws Exception {
        // A new home screen is built for each call, and its course section supplies the row that
        // is tapped.
        MainACT main = Robolectric.buildActivity(MainACT.class).setup().get();
        View home = main.getWindow().getDecorView();
        tapRow(home, courseName);
        settle();
        // The detail screen is built from the intent the home screen recorded, after settle() has
        // let the image loads of the home screen start.
        act = Robolectric.buildActivity(DetailCourseACT.class, shadowOf(main).getNextStartedActivity()).setup().get();
        root = act.getWindow().getDecorView();
        // The download icon becomes visible only once the detail has loaded, so its visibility
        // marks the end of the load.
        TestSupport.waitFor(() -> act.findViewById(R.id.img_download).getVisibility() == View.VISIBLE);
    }

    private void click(int id) {
        act.findViewById(id).performClick();
        // Idling runs the toasts, popups and other work the click posted to the main looper,
        // before the caller asserts on them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View popup() {
        PopupWindow window = shadowOf(app).getLatestPopupWindow();
        // Asserts that the latest popup is still showing, so a dismissed window from an earlier
        // step cannot be mistaken for the current one.
        assertTrue(window.isShowing());
        return window.getContentView();
    }

    private String playing() {
        // Reads the URI last set on the video view through its shadow; it is null if the screen
        // never started a video.
        return shadowOf((VideoView) act.findViewById(R.id.mVideoView)).getVideoURIString();
    }

    @Test
    public void enrolledUserOnWifiSeesTheCourseAndItsFirstVideoPlaysThenARelatedCourse() throws Exception {
        logIn(app, "13800000001", "123456");
        enrolOnServer(1);
        network(ConnectivityManager.TYPE_WIFI);
        open("函数与导数精讲");
        String shown = TestSupport.screenText(root);
        // The screen text is the assertion message, so a failure prints everything that was shown.
        assertTrue(shown, shown.contains("王老师") && shown.contains("9.0分") && shown.contains("321人学习"));
        assertTrue(shown, shown.contains("第一讲 函数的概念") && shown.contains("已报名"));
        assertTrue(playing(), playing().endsWith("/files/media/lesson.mp4"));

        // Opening a related course reloads the same screen. The new price and the "立即报名" label
        // show that course 3 has no enrolment, unlike course 1.
        TestSupport.findText(root, "相关").performClick();
        tapRow(root, "高中物理力学");
        waitShown(root, "￥ 49.00");
        assertEquals("立即报名", ((TextView) act.findViewById(R.id.sigup)).getText().toString());
    }

    @Test
    public void playingRelatedCoursesAndDownloadingNeedEnrolment() throws Exception {
        open("函数与导数精讲");
        // Without enrolment each of the three entry points is refused with its own toast, and no
        // video URI is set.
        click(R.id.btn_play_screen);
        assertEquals("您还没有报名，不能观看", ShadowToast.getTextOfLatestToast());
        assertNull(playing());
        click(R.id.img_download);
        assertEquals("您还没有报名，请先报名", ShadowToast.getTextOfLatestToast());

        TestSupport.findText(root, "相关").performClick();
        tapRow(root, "高中物理力学");
        assertEquals("您还没有报名，不能查看相关课程", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutNetworkTheScreenShowsTheErrorAndSharingIsRefused() throws Exception {
        open("函数与导数精讲");
        // The network is removed after the course has loaded, so share and favourite fail on their
        // own network checks and give different toasts.
        network(null);
        click(R.id.iv_btn_share);
        assertEquals("网络不可用，无法分享", ShadowToast.getTextOfLatestToast());
        click(R.id.iv_btn_collect);
        assertEquals("当前网络不可用", ShadowToast.getTextOfLatestToast());

        settle();
        // A screen built while offline shows the network error layout instead of the course.
        DetailCourseACT again = Robolectric.buildActivity(DetailCourseACT.class, act.getIntent()).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_neterror).getVisibility());
    }

    @Test
    public void offlinePlayIsRefusedAndReloadShowsTheCourseOnceConnected() throws Exception {
        open("函数与导数精讲");
        network(null);
        settle();
        // The screen is rebuilt offline, so it starts on the error layout, where play is refused
        // with "没有网络".
        act = Robolectric.buildActivity(DetailCourseACT.class, act.getIntent()).setup().get();
        click(R.id.btn_play_screen);
        assertEquals("没有网络", ShadowToast.getTextOfLatestToast());

        network(ConnectivityManager.TYPE_WIFI);
        // After reconnecting, the reload button fetches the course again, and the error layout is
        // hidden once it loads.
        click(R.id.view_net_error_reload);
        TestSupport.waitFor(() -> act.findViewById(R.id.img_download).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, act.findViewById(R.id.ll_neterror).getVisibility());
    }

    @Test
    public void commentsTabListsTheCommentsOnTheFirstMedia() throws Exception {
        open("函数与导数精讲");
        TestSupport.findText(root, "评论").performClick();
        waitShown(root, "讲得很清楚，例题很典型。");
        String shown = TestSupport.screenText(root);
        assertTrue(shown, shown.contains("希望多一些练习题。"));
        // A comment on another media must not appear, because the tab lists only the first media's
        // comments.
        assertFalse(shown, shown.contains("导数终于入门了！"));
        // Equal first and last positions mean the comment text appears exactly once.
        assertEquals(shown, shown.indexOf("讲得很清楚"), shown.lastIndexOf("讲得很清楚")); // shown once
    }

    @Test
    public void aCourseWithoutCommentsSaysSo() throws Exception {
        open("高中物理力学");
        TestSupport.findText(root, "评论").performClick();
        // A course with no comments shows the empty message instead of a list.
        waitShown(root, "当前课程暂无评论");
    }

    @Test
    public void postedCommentIsStoredAndShownInTheList() throws Exception {
        logIn(app, "13800000001", "123456");
        open("函数与导数精讲");
        TestSupport.findText(root, "评论").performClick();
        waitShown(root, "讲得很清楚，例题很典型。");
        click(R.id.btn_commit_comment_course);
        // The comment is typed into a popup, not into the screen itself.
        View popup = popup();
        ((EditText) popup.findViewById(R.id.et_send_comment)).setText("例题讲解很实用");
        popup.findViewById(R.id.btn_send_comment).performClick();

        waitShown(root, "例题讲解很实用");
        assertEquals("评论发表成功", ShadowToast.getTextOfLatestToast());
        String shown = TestSupport.screenText(root);
        // the list was loaded again, not added to
        assertEquals(shown, shown.indexOf("讲得很清楚"), shown.lastIndexOf("讲得很清楚"));
        StubServer server = StubServer.get();
        synchronized (server) {
            // The newest comment is the last row, read under the server lock. It must carry the
            // first media's id 1001 and user 1.
            JsonObject last = server.list("coursecomments").get(server.list("coursecomments").size() - 1)
                    .getAsJsonObject();
            assertEquals("例题讲解很实用", last.get("content").getAsString());
            assertEquals(1001, last.get("mediaid").getAsInt());
            assertEquals(1, last.get("userid").getAsInt());
        }
    }

    @Test
    public void anEmptyCommentIsNotSent() throws Exception {
        open("函数与导数精讲");
        TestSupport.findText(root, "评论").performClick();
        click(R.id.btn_commit_comment_course);
        popup().findViewById(R.id.btn_send_comment).performClick();
        // An empty comment is refused with a toast before any request is made.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        synchronized (StubServer.get()) {
            // The list still holds 5 rows, so the empty comment added nothing.
            assertEquals(5, StubServer.get().list("coursecomments").size());
        }
    }

    @Test
    public void favouriteIsAddedThenRemoved() throws Exception {
        logIn(app, "13800000001", "123456");
        open("函数与导数精讲");
        click(R.id.iv_btn_collect);
        // The same button adds the favourite and removes it on the second tap; stored() follows
        // the server row through both steps.
        waitForToast("收藏成功");
        assertTrue(stored("favourites", 1));

        click(R.id.iv_btn_collect);
        waitForToast("取消收藏成功");
        assertFalse(stored("favourites", 1));
    }

    @Test
    public void loggedOutUserIsSentToLoginAndTheActionFollowsIt() throws Exception {
        open("函数与导数精讲");
        ShadowActivity screen = shadowOf(act);
        click(R.id.iv_btn_question);
        assertEquals("请先登录后再提问", ShadowToast.getTextOfLatestToast());
        // Asking a question while logged out gives only a toast and starts no screen.
        assertNull(screen.getNextStartedActivity());

        click(R.id.iv_btn_collect);
        assertEquals("您还没有登录哦", ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult collect = screen.getNextStartedActivityForResult();
        assertEquals(LoginACT.class.getName(), collect.intent.getComponent().getClassName());
        // Favourite and sign-up both start LoginACT for a result, with request codes 1 and 0. The
        // code tells the screen which action to resume after login.
        assertEquals(1, collect.requestCode);

        click(R.id.sigup);
        assertEquals("您还没有登录，请登录后再来吧", ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult signUp = screen.getNextStartedActivityForResult();
        assertEquals(0, signUp.requestCode);

        logIn(app, "13800000001", "123456");
        // Returning result 200 for request 0 resumes the sign-up, which then enrols user 1 in
        // course 1.
        screen.receiveResult(signUp.intent, 200, new Intent());
        waitForToast("报名成功");
        assertTrue(stored("enrolments", 1));
    }

    @Test
    public void freeCourseEnrolmentStartsPlayback() throws Exception {
        logIn(app, "13800000001", "123456");
        open("函数与导数精讲");
        assertNull(playing());
        click(R.id.sigup);
        waitForToast("报名成功");
        assertTrue(stored("enrolments", 1));
        assertEquals("已报名", ((TextView) act.findViewById(R.id.sigup)).getText().toString());
        // For a free course, sign-up enrols directly, with no payment popup, and starts the first
        // lesson's video.
        assertTrue(playing(), playing().endsWith("/files/media/lesson.mp4"));
    }

    @Test
    public void payingByAlipayStoresAnUnpaidOrderAndDoesNotEnrol() throws Exception {
        logIn(app, "13800000001", "123456");
        open("高中物理力学");
        click(R.id.sigup);
        View pay = popup();
        // Course 3 is paid, so sign-up opens a payment popup with the price in yuan.
        assertEquals("49.00元", ((TextView) pay.findViewById(R.id.online_price)).getText().toString());
        pay.findViewById(R.id.pay_alipay_tv).performClick();

        waitForToast("报名失败"); // the server's pay parameters passed the app's check; Alipay answered "not paid"
        StubServer server = StubServer.get();
        synchronized (server) {
            // The order is stored for course 3 with type 1 and state 1, while the enrolment list
            // gains nothing and the button keeps its sign-up label.
            JsonObject order = server.list("orders").get(0).getAsJsonObject();
            assertEquals(3, order.get("nid").getAsInt());
            assertEquals(1, order.get("type").getAsInt());
            assertEquals(1, order.get("state").getAsInt());
        }
        assertFalse(stored("enrolments", 3));
        assertEquals("立即报名", ((TextView) act.findViewById(R.id.sigup)).getText().toString());
    }

    @Test
    public void wechatPayIsRefusedWithoutTheWechatApp() throws Exception {
        logIn(app, "13800000001", "123456");
        open("高中物理力学");
        click(R.id.sigup);
        popup().findViewById(R.id.pay_wechat_tv).performClick();
        // Without the WeChat app, payment is refused before an order is created, so the orders
        // list stays empty.
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        synchronized (StubServer.get()) {
            assertEquals(0, StubServer.get().list("orders").size());
        }
    }

    @Test
    public void aPaymentResultBroadcastToAllAppsDoesNotEnrol() throws Exception {
        logIn(app, "13800000001", "123456");
        open("高中物理力学");
        // The payment result is broadcast to every app with pay code 0. Idling delivers it, and
        // the unchanged button shows it did not enrol the user.
        app.sendBroadcast(new Intent("COURSE_ACTION").putExtra("online_pay", 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("立即报名", ((TextView) act.findViewById(R.id.sigup)).getText().toString());
    }

    @Test
    public void enrolledUserQueuesAMediaForDownloadOnce() throws Exception {
        logIn(app, "13800000001", "123456");
        enrolOnServer(1);
        open("函数与导数精讲");
        click(R.id.img_download);
        View rows = popup();
        // Tapping a lesson in the download popup queues its media; DownloadTaskDao then reports a
        // task for media 1002.
        tapRow(rows, "第二讲 导数的意义");
        assertEquals("已加入下载队列", ShadowToast.getTextOfLatestToast());
        assertTrue(DownloadTaskDao.hasTask(app, 1002));

        tapRow(rows, "第二讲 导数的意义");
        // A second tap on the same lesson finds the existing task and queues nothing more.
        assertEquals("该课程已下载", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharingOnlineRaisesNoError() throws Exception {
        open("函数与导数精讲");
        // Earlier toasts are cleared, so a null afterwards proves the share click itself showed
        // none.
        ShadowToast.reset();
        click(R.id.iv_btn_share);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** Submits the text on the question screen the intent opens; returns the screen. */
    private QuestionACT submitQuestion(Intent intent, String text) throws Exception {
        // Each QuestionACT is built from the given intent after settle(), so the same intent can
        // open a second screen. The method returns right after submitting; callers wait for the
        // screen to finish or read the toast.
        settle();
        QuestionACT ask = Robolectric.buildActivity(QuestionACT.class, intent).setup().get();
        ((EditText) ask.findViewById(R.id.edit_question)).setText(text);
        ask.findViewById(R.id.top_center_question_submit).performClick();
        return ask;
    }

    @Test
    public void questionOnTheCourseIsSubmitted() throws Exception {
        logIn(app, "13800000001", "123456");
        open("函数与导数精讲");
        click(R.id.iv_btn_question);
        Intent intent = shadowOf(act).getNextStartedActivity();
        // The course id is passed to the question screen as a string extra.
        assertEquals("1", intent.getStringExtra("courseid"));

        QuestionACT ask = submitQuestion(intent, "极值点和最值有什么区别？");
        TestSupport.waitFor(ask::isFinishing);
        // The stored question is found by its text. It must carry course 1 and user 1 as numbers.
        JsonObject q = TestSupport.stored("questions", "questioncontent", "极值点和最值有什么区别？");
        assertEquals(1, q.get("courseid").getAsInt());
        assertEquals(1, q.get("userid").getAsInt());
    }

    @Test
    public void emptyOrOverlongQuestionsAreNotSent() throws Exception {
        logIn(app, "13800000001", "123456");
        open("函数与导数精讲");
        click(R.id.iv_btn_question);
        Intent intent = shadowOf(act).getNextStartedActivity();
        // Text of spaces only counts as empty.
        submitQuestion(intent, "   ");
        assertEquals("问题内容不能为空", ShadowToast.getTextOfLatestToast());
        StringBuilder tooLong = new StringBuilder();
        // Builds 201 characters, one more than the 200 the screen allows.
        for (int i = 0; i < 201; i++) {
            tooLong.append('问');
        }
        submitQuestion(intent, tooLong.toString());
        assertEquals("问题内容不能超过200字", ShadowToast.getTextOfLatestToast());
        synchronized (StubServer.get()) {
            // Three rows remain, so neither refused question added one.
            assertEquals(3, StubServer.get().list("questions").size());
        }
    }

    @Test
    public void answerIsAddedFromTheQuestionsDetail() throws Exception {
        logIn(app, "13800000001", "123456");
        MyQuestionACT mine = Robolectric.buildActivity(MyQuestionACT.class).setup().get();
        View list = mine.getWindow().getDecorView();
        tapRow(list, "这道函数题为什么要先求导？");
        settle();
        // The question detail is built from the intent the tap on my list recorded.
        QuestionInformationACT detail = Robolectric.buildActivity(QuestionInformationACT.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        View thread = detail.getWindow().getDecorView();
        waitShown(thread, "也可以先画出函数图像再观察。");
        // The footer button opens the same QuestionACT in answer mode, titled "补充回答".
        detail.findViewById(R.id.question_information_lv_footer_btn).performClick();

        Intent intent = shadowOf(detail).getNextStartedActivity();
        QuestionACT answer = submitQuestion(intent, "求导后看导数的正负就知道单调性。");
        assertEquals("补充回答", ((TextView) answer.findViewById(R.id.tv_title)).getText().toString());
        TestSupport.waitFor(answer::isFinishing);
        JsonObject a = TestSupport.stored("answers", "content", "求导后看导数的正负就知道单调性。");
        // The answer is stored against question 1 for user 1 and is found by its text.
        assertEquals(1, a.get("questionid").getAsInt());
        assertEquals(1, a.get("userid").getAsInt());
    }
}
