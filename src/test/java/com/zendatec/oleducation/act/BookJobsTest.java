/*
 * Robolectric tests that drive a book's detail screen, the reader and the download list through
 * the app's real activities against a local stub server. setUp starts the stub server, registers a
 * live DownloadService binder for bind requests and wipes local state; tearDown wipes it again and
 * stops the server. Most tests chain the helpers in a fixed order: autoLogIn, then open (which
 * waits for the detail data), then signUp, then a read or download click. Background work is
 * awaited by polling with TestSupport.waitFor, and server-side enrolment is checked by reading the
 * stub server's data directly.
 */
package com.zendatec.oleducation.act;

import static com.zendatec.oleducation.TestSupport.autoLogIn;
import static com.zendatec.oleducation.TestSupport.nextStarted;
import static com.zendatec.oleducation.TestSupport.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.vcread.android.reader.data.CD;
import com.vcread.android.reader.mainfile.Reader;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.TestSupport;
import com.zendatec.oleducation.cache.CacheBook;
import com.zendatec.oleducation.cache.TaskInfo;
import com.zendatec.oleducation.db.CacheBookDao;
import com.zendatec.oleducation.db.DatabaseProvider;
import com.zendatec.oleducation.db.DownloadTaskDao;
import com.zendatec.oleducation.db.UserDao;
import com.zendatec.oleducation.down.DownloadService;
import com.zendatec.oleducation.util.HttpFileDownloader;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import stubserver.StubServer;

/** A DMM book's detail opened from the home page's book section, enrolling, reading, downloads. */
@RunWith(RobolectricTestRunner.class)
public class BookJobsTest {

    /**
     * A JUnit rule, so JUnit applies it around every test method in the class.
     */
    @Rule
    public final TestRule settle = TestSupport.settleTasks();

    private Application app;
    /**
     * Set only by open; text, signUp and every test touching the detail screen read it, so open
     * must come first.
     */
    private DetailBookACT act;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestSupport.startServer(app);
        // Robolectric hands this binder to any bindService call naming DownloadService, so the
        // detail screen's download path reaches a real service instance and not a null binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                Robolectric.setupService(DownloadService.class).onBind(null));
        // Wiped before as well as after, because another test class in the same JVM may have left
        // rows or files behind.
        freshInstall();
    }

    @After
    public void tearDown() throws Exception {
        freshInstall();
        StubServer.stop(); // enrolments change the server's data; the next start reloads the seed
    }

    /** The app's database and the reader's shelf outlive a test in this JVM: leave them as a fresh install does. */
    private void freshInstall() throws Exception {
        new UserDao(app).clearUser();
        // Removing download tasks and cached book rows keeps an earlier test's download out of the
        // download list and the detail screen's button state.
        DatabaseProvider.getDatabase(app).deleteAll(TaskInfo.class);
        DatabaseProvider.getDatabase(app).deleteAll(CacheBook.class);
        delete(new File(CD.ROOTSHELF));
        delete(new File(DownloadService.DOWNLOAD_DIR));
    }

    /**
     * Depth-first: children go before their directory, because File.delete does not remove a
     * non-empty directory. listFiles returns null for a plain file or a missing path, which ends
     * the recursion; delete failures are ignored.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        file.delete();
    }

    /** Opens the book from the home page's book section and waits until its detail has loaded. */
    private void open(String name) throws Exception {
        // setup() runs create, start and resume, so the home page has laid out its rows before
        // tapRow searches them.
        MainACT main = Robolectric.buildActivity(MainACT.class).setup().get();
        View home = main.getWindow().getDecorView();
        tapRow(home, name);
        // getNextStartedActivity removes the intent from the shadow's queue, so it can be read
        // only once.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailBookACT.class.getName(), intent.getComponent().getClassName());
        act = Robolectric.buildActivity(DetailBookACT.class, intent).setup().get();
        // The detail response arrives asynchronously; later checks of the screen's text rely on it
        // having been set.
        TestSupport.waitFor(() -> act.responseCoursewareInfo != null);
    }

    private String text(int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    /** Whether the server has user 1 enrolled in the book. */
    private static boolean enrolled(String bookId) {
        StubServer server = StubServer.get();
        // The lock is held while iterating, so this read cannot interleave with other code that
        // also synchronizes on the server object.
        synchronized (server) {
            for (JsonObject e : server.where("enrolments", "userid", "1")) {
                // Only an enrolment with type 4 whose nid equals the given id counts; with no
                // match the method returns false.
                if (e.get("type").getAsInt() == 4 && e.get("nid").getAsString().equals(bookId)) {
                    return true;
                }
            }
            return false;
        }
    }

    private void signUp() throws Exception {
        act.findViewById(R.id.detail_sigup).performClick();
        // Enrolling is asynchronous: the button's label changing to the enrolled text is the
        // signal that the server call finished.
        TestSupport.waitFor(() -> "已报名".equals(text(R.id.detail_sigup)));
    }

    /** The screen the activity started, past the permission request DetailBookACT makes when it opens. */
    private static ShadowActivity.IntentForResult startedForResult(Activity activity, String className) {
        ShadowActivity.IntentForResult next;
        // Drains the started-for-result queue until a match; entries skipped on the way are
        // consumed, and null is returned when none matches.
        while ((next = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            // The permission request's intent has no component, hence the null check before
            // comparing class names.
            if (next.intent.getComponent() != null && className.equals(next.intent.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    /** The reader as the app starts it, and the title it shows. */
    private static String readerTitle(Intent read) {
        Reader reader = Robolectric.buildActivity(Reader.class, read).setup().get();
        // Trimmed whole-screen text, so this equals the title only while the title is the reader's
        // only visible text.
        return TestSupport.screenText(reader.getWindow().getDecorView()).trim();
    }

    private void downloadBook(String name) throws Exception {
        // Granted before opening; without it the download click only shows the no-permission
        // toast, as readingAndDownloadingNeedEnrolmentAndTheStoragePermission checks.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open(name);
        signUp();
        act.findViewById(R.id.btn_download_reader).performClick();
        // Checked right after the click, while the download is still queued.
        assertEquals("已加入下载队列", ShadowToast.getTextOfLatestToast());
        // The button's label turning to the read text marks the download as finished.
        TestSupport.waitFor(() -> "阅读".equals(text(R.id.btn_download_reader)));
    }

    @Test
    public void detailShowsTheBookAndOpensARelatedOne() throws Exception {
        open("英语核心词汇");
        String shown = TestSupport.screenText(act.getWindow().getDecorView());
        // The fields must appear in this screen order, one per line, in the collected screen text.
        assertTrue(shown, shown.contains("英语核心词汇\n作者：李老师\n英语\n9.0分\n181人学习\n下载\n试读"));
        assertEquals(View.VISIBLE, act.findViewById(R.id.detail_free).getVisibility());
        assertEquals("立即报名", text(R.id.detail_sigup));

        // The related list appears only after this tab is selected.
        act.findViewById(R.id.rb_implementer_related).performClick();
        View page = act.findViewById(R.id.lv_relevant);
        tapRow(page, "英语语法精要");
        // The related book loads into the same activity, so the test waits for the name field to
        // change.
        TestSupport.waitFor(() -> "英语语法精要".equals(text(R.id.name)));
        // Unlike the first book, this one is paid: a price is shown and the free marker is hidden.
        assertEquals("￥ 19.90", text(R.id.detail_price));
        assertEquals(View.GONE, act.findViewById(R.id.detail_free).getVisibility());
    }

    @Test
    public void enrolInAFreeBook() throws Exception {
        autoLogIn(app, "13800000001", "123456");
        open("英语核心词汇");
        signUp();
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        assertTrue(enrolled("202"));
    }

    @Test
    public void enrollingAsksForALoginFirstAndEnrolsOnReturn() throws Exception {
        open("英语核心词汇");
        act.findViewById(R.id.detail_sigup).performClick();
        // Without a login the click starts the login screen for a result; the helper skips the
        // permission request made on opening.
        ShadowActivity.IntentForResult login = startedForResult(act, LoginACT.class.getName());
        assertEquals(20151111, login.requestCode);
        assertFalse(enrolled("202"));

        // Logging in, then handing the activity RESULT_OK as if the login screen returned, is
        // enough: the screen enrols without a second click.
        autoLogIn(app, "13800000001", "123456");
        shadowOf(act).receiveResult(login.intent, Activity.RESULT_OK, null);
        TestSupport.waitFor(() -> "已报名".equals(text(R.id.detail_sigup)));
        assertTrue(enrolled("202"));
    }

    @Test
    public void downloadABookAndReadItOffline() throws Exception {
        autoLogIn(app, "13800000001", "123456");
        downloadBook("英语核心词汇");
        // Once downloaded, the online read button is hidden and the download button opens the book
        // instead.
        assertEquals(View.GONE, act.findViewById(R.id.btn_reader).getVisibility());

        act.findViewById(R.id.btn_download_reader).performClick();
        Intent read = nextStarted(act, Reader.class.getName());
        // The default is true, so a missing extra fails this check.
        assertFalse(read.getBooleanExtra("online", true));
        assertEquals("英语核心词汇", readerTitle(read));
    }

    @Test
    public void readABookOnline() throws Exception {
        autoLogIn(app, "13800000001", "123456");
        open("英语核心词汇");
        signUp();
        act.findViewById(R.id.btn_reader).performClick();
        Intent read = nextStarted(act, Reader.class.getName());
        // The default is false, so the extra must be present and true.
        assertTrue(read.getBooleanExtra("online", false));
        assertEquals("英语核心词汇", readerTitle(read));
        // Reading online records a cached entry for package 2002 whose resource prefix points at
        // that book's files on the server.
        assertTrue(CacheBookDao.findByPkgId(app, 2002).getResourceurlprefix().endsWith("/files/books/2002/"));
    }

    @Test
    public void readingAndDownloadingNeedEnrolmentAndTheStoragePermission() throws Exception {
        autoLogIn(app, "13800000001", "123456");
        open("英语核心词汇");
        // Both buttons give the same refusal before enrolment.
        act.findViewById(R.id.btn_reader).performClick();
        assertEquals("您还没有报名，请先报名", ShadowToast.getTextOfLatestToast());
        act.findViewById(R.id.btn_download_reader).performClick();
        assertEquals("您还没有报名，请先报名", ShadowToast.getTextOfLatestToast());

        signUp();
        // Enrolled but without the storage permission, the download is refused and no task row is
        // written.
        act.findViewById(R.id.btn_download_reader).performClick();
        assertEquals("没有下载权限，请从应用管理中打开相应权限后进行下载!", ShadowToast.getTextOfLatestToast());
        assertNull(DownloadTaskDao.findByCourseId(app, 2002));
    }

    /** The my tab's "我的下载" entry. */
    @Test
    public void aResumeThatTheServerAnswersInFullReplacesThePartSaved() throws Exception {
        // Port 0 lets the system pick a free port; this server is separate from the stub server.
        HttpServer whole = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        whole.createContext("/", exchange -> { // no ranges: the Range header is ignored
            byte[] body = "0123456789".getBytes("UTF-8");
            // Answering 200 with the whole body, and no partial 206, is the case under test.
            exchange.getResponseHeaders().set("Accept-Ranges", "none");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        whole.start();
        try {
            File part = new File(app.getCacheDir(), "2002.zip");
            // A four-byte partial file is left in place before the download.
            Files.write(part.toPath(), "0123".getBytes("UTF-8"));
            HttpFileDownloader.downloadFile("http://127.0.0.1:" + whole.getAddress().getPort() + "/2002.zip",
                    part, true, null);
            // Appending the full answer would give 01230123456789; the file must hold only the
            // ten-byte body.
            assertEquals("0123456789", new String(Files.readAllBytes(part.toPath()), "UTF-8"));
        } finally {
            // A delay of 0 stops the server without waiting for open exchanges.
            whole.stop(0);
        }
    }

    private DownLoadACT openMyDownloads() throws Exception {
        MainACT home = Robolectric.buildActivity(MainACT.class).setup().get();
        home.findViewById(2131493275).performClick();
        View root = home.getWindow().getDecorView();
        tapRow(root, "我的下载");
        // The downloads screen is started from the home screen's intent so it gets the same extras
        // the app passes.
        Intent intent = nextStarted(home, DownLoadACT.class.getName());
        return Robolectric.buildActivity(DownLoadACT.class, intent).setup().get();
    }

    @Test
    public void myDownloadsListsADownloadedBookAndOpensIt() throws Exception {
        autoLogIn(app, "13800000001", "123456");
        downloadBook("英语核心词汇");
        DownLoadACT downloads = openMyDownloads();
        View list = downloads.findViewById(R.id.view_pager);
        // Each row shows the book name with its author on the next line.
        assertTrue(TestSupport.screenText(list).contains("英语核心词汇\n李老师"));

        tapRow(list, "英语核心词汇");
        assertEquals("英语核心词汇", readerTitle(nextStarted(downloads, Reader.class.getName())));
    }

    @Test
    public void deletingTheLastDownloadEmptiesTheListAndEndsEditing() throws Exception {
        autoLogIn(app, "13800000001", "123456");
        downloadBook("英语核心词汇");
        DownLoadACT downloads = openMyDownloads();
        View list = downloads.findViewById(R.id.view_pager);
        Button edit = (Button) downloads.findViewById(R.id.btn_edit);
        // Edit mode comes first, so tapping the row selects it for deletion instead of opening the
        // reader.
        edit.performClick();
        tapRow(list, "英语核心词汇");
        downloads.findViewById(R.id.btn_download_delete).performClick();

        // Deleting removes both the task row and the zip file in the download directory.
        assertNull(DownloadTaskDao.findByCourseId(app, 2002));
        assertFalse(new File(DownloadService.DOWNLOAD_DIR, "2002.zip").exists());
        assertEquals(View.VISIBLE, downloads.findViewById(R.id.tv_download_empty).getVisibility());
        // The edit button returning to its default label shows that editing ended once the list
        // became empty.
        assertEquals(downloads.getString(R.string.download_edit), edit.getText().toString());
        edit.performClick();
        // With nothing left, pressing edit only shows this toast.
        assertEquals("亲,您还没有下载内容！", ShadowToast.getTextOfLatestToast());
    }
}
