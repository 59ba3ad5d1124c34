/*
 * Drives the account screens as a user would: each test builds activities with Robolectric, types
 * into their fields, clicks their buttons, then checks toasts, activity results, the records the
 * stub server holds and the user kept by UserDao. SMS codes are read back from the server's
 * smscodes list once a request for one has been seen to succeed. setUp must call startServer
 * before any screen is built, since it points the API at the server and resets the database and
 * click-time statics. tearDown clears the stored user and stops the server, so the next test
 * starts from the seed data.
 */
package com.zendatec.oleducation.act;

import static com.zendatec.oleducation.TestSupport.nextStarted;
import static com.zendatec.oleducation.TestSupport.waitForToast;
import static com.zendatec.oleducation.TestSupport.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.TestSupport;
import com.zendatec.oleducation.db.UserDao;

import java.net.URL;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Log in, register, reset the password, my account, change password and phone, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * After each test body this waits up to 5000 ms for AsyncTask's pool to have no active or
     * queued task, idling the main looper in between and once more at the end.
     */
    @Rule
    public final TestRule settle = TestSupport.settleTasks();

    /**
     * Phone of the seeded user with userid 1: its password is 123456 and, once logged in, the my
     * tab shows the name 小明. Registration refuses this phone as already known.
     */
    private static final String PHONE = "13800000001";

    /**
     * The Robolectric application, assigned in setUp before each test; used for UserDao, intents
     * and shared preferences.
     */
    private Context app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // startServer also resets DatabaseProvider and ScreenUtil's last click time, so it has to
        // run before any activity is built or any UserDao is used.
        TestSupport.startServer(app);
    }

    @After
    public void tearDown() {
        // Logged-in tests leave a user stored; clearing it matters because later tests assert that
        // no user is stored after a refused log-in.
        new UserDao(app).clearUser();
        StubServer.stop(); // the tests change users, codes and passwords; the next start reloads the seed
    }

    /**
     * Reads one field of the first matching server record as a string, working on the deep copy
     * TestSupport.stored takes under the server's lock; null when no record matches, which tests
     * use to show a record was never created.
     */
    private static String server(String list, String key, String value, String field) {
        JsonObject o = TestSupport.stored(list, key, value);
        return o == null ? null : o.get(field).getAsString();
    }

    /** The last SMS code the server sent to phone, as the user reads it off the phone. */
    private static String smsCode(String phone) {
        // Null until a code has been sent to phone, which the refusal tests assert for phones that
        // must get no code.
        return server("smscodes", "phone", phone, "code");
    }

    /**
     * Fills a field with setText, without key events; the id must name an EditText under root, or
     * the cast fails.
     */
    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** The my tab of the main screen. */
    private ActivityController<MainACT> openMyTab() throws Exception {
        // setup() takes MainACT through create, start and resume, so its views exist before the
        // tab is clicked.
        ActivityController<MainACT> main = Robolectric.buildActivity(MainACT.class).setup();
        // 2131493275 is the last of the four tab ids LayoutsTest checks inside act_main; clicking
        // it switches MainACT to the my tab.
        main.get().findViewById(2131493275).performClick();
        // The tab's content appears only after the click has been handled on the main looper, so
        // this waits for btn_my_login to be findable instead of checking straight away.
        TestSupport.waitFor(() -> main.get().findViewById(R.id.btn_my_login) != null);
        return main;
    }

    /**
     * Picks a code that differs from the one sent: if the server sent 000000 the result is 111111,
     * otherwise 000000, which is also the result when no code was sent.
     */
    private static String wrongCode(String phone) {
        return "000000".equals(smsCode(phone)) ? "111111" : "000000";
    }

    /**
     * Builds LoginACT from the very intent the button started, so extras put on it reach the
     * screen; registerWithAnSmsCode relies on this to land on page 1. The closing idle lets work
     * posted during setup run before the caller inspects the pager.
     */
    private LoginACT openLoginPage(MainACT main, int button) throws Exception {
        main.findViewById(button).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginACT.class.getName(), open.getComponent().getClassName());
        LoginACT login = Robolectric.buildActivity(LoginACT.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    @Test
    public void logInFromTheMyTab() throws Exception {
        ActivityController<MainACT> mainCtl = openMyTab();
        MainACT main = mainCtl.get();
        assertTrue(main.findViewById(R.id.btn_my_login).isShown());
        LoginACT login = openLoginPage(main, R.id.btn_my_login);
        // Page 0 of the pager is the log-in page; the register button opens page 1, as
        // registerWithAnSmsCode checks.
        assertEquals(0, ((ViewPager) login.findViewById(R.id.vp_testpager)).getCurrentItem());

        type(login.getWindow().getDecorView(), R.id.et_login_phone, PHONE);
        type(login.getWindow().getDecorView(), R.id.et_login_password, "123456");
        login.findViewById(R.id.btn_login).performClick();
        // Log-in runs as an AsyncTask; waitFor pumps the main looper until the reply has made
        // LoginACT finish.
        TestSupport.waitFor(login::isFinishing);

        // Result code 200 and the phone under user_name make up the result LoginACT returns to the
        // screen that opened it.
        assertEquals(200, shadowOf(login).getResultCode());
        assertEquals(PHONE, shadowOf(login).getResultIntent().getStringExtra("user_name"));
        assertEquals(1, new UserDao(app).getUser().getUserid());
        // The test expects the my tab to show the user's name only after MainACT has been paused
        // and resumed.
        mainCtl.pause().resume();
        waitShown(main.getWindow().getDecorView(), "小明");
    }

    @Test
    public void loginRefusesABadPhoneAndAWrongPassword() throws Exception {
        LoginACT login = Robolectric.buildActivity(LoginACT.class).setup().get();
        View root = login.getWindow().getDecorView();
        type(root, R.id.et_login_phone, "12345");
        type(root, R.id.et_login_password, "123456");
        login.findViewById(R.id.btn_login).performClick();
        // The malformed phone 12345 is checked right after the click, with no waiting, so the
        // refusal has to happen during the click itself.
        assertEquals(login.getString(R.string.error_phone), ShadowToast.getTextOfLatestToast());

        type(root, R.id.et_login_phone, PHONE);
        type(root, R.id.et_login_password, "wrong1");
        login.findViewById(R.id.btn_login).performClick();
        // The wrong password goes to the server, so this waits for the toast the reply produces.
        waitForToast("手机号或密码错误");
        assertFalse(login.isFinishing());
        assertNull(new UserDao(app).getUser());
    }

    @Test
    public void registerWithAnSmsCode() throws Exception {
        MainACT main = openMyTab().get();
        LoginACT login = openLoginPage(main, R.id.btn_my_register);
        // btn_my_register opens LoginACT on page 1, its register page.
        assertEquals(1, ((ViewPager) login.findViewById(R.id.vp_testpager)).getCurrentItem());
        register(login, "13800000009", "654321");

        assertEquals(200, shadowOf(login).getResultCode());
        assertEquals("13800000009", OnlineEducationApplication.mApplication.user.getUsername());
        // The server record holds the password exactly as typed.
        assertEquals("654321", server("users", "phone", "13800000009", "password"));
        assertEquals("13800000009", new UserDao(app).getUser().getUsername());
    }

    /** The log-in screen opened on its register page. */
    private LoginACT openRegisterPage() {
        LoginACT login = Robolectric.buildActivity(LoginACT.class, new Intent(app, LoginACT.class)
                .putExtra(LoginACT.BUNDLE_LOGIN_KEY, false)).setup().get();
        // Idling lets the switch to the register page, posted during setup, take effect before the
        // caller types.
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    /** Registers phone with password on the log-in screen's register page. */
    private static void register(LoginACT login, String phone, String password) throws Exception {
        View root = login.getWindow().getDecorView();
        type(root, R.id.et_register_phone, phone);
        login.findViewById(R.id.btn_register_getcode).performClick();
        // The code exists on the server only after this request succeeds, so the toast is awaited
        // before smsCode reads it; reading earlier would type null.
        waitForToast("验证码已发送");
        type(root, R.id.et_register_code, smsCode(phone));
        type(root, R.id.et_register_password, password);
        login.findViewById(R.id.btn_register).performClick();
        // A successful registration finishes LoginACT, which is what this wait watches for.
        TestSupport.waitFor(login::isFinishing);
    }

    @Test
    public void registrationRefusesAKnownPhoneAndAWrongCode() throws Exception {
        LoginACT login = openRegisterPage();
        View root = login.getWindow().getDecorView();
        type(root, R.id.et_register_phone, PHONE);
        login.findViewById(R.id.btn_register_getcode).performClick();
        // A phone that is already registered is refused before any code is sent, so afterwards the
        // server holds no code for it.
        waitForToast("该手机号已注册，请直接登录");
        assertNull(smsCode(PHONE));

        type(root, R.id.et_register_phone, "13800000009");
        login.findViewById(R.id.btn_register_getcode).performClick();
        // This waits on the server's record rather than a toast, because wrongCode needs the sent
        // code to pick a different one.
        TestSupport.waitFor(() -> smsCode("13800000009") != null);
        type(root, R.id.et_register_code, wrongCode("13800000009"));
        type(root, R.id.et_register_password, "654321");
        login.findViewById(R.id.btn_register).performClick();
        waitForToast("验证码错误或已过期");
        assertFalse(login.isFinishing());
        // No user record exists for the phone after the refused registration.
        assertNull(server("users", "phone", "13800000009", "phone"));
    }

    @Test
    public void registerPageShowsTheServiceAgreement() throws Exception {
        LoginACT login = openRegisterPage();
        login.findViewById(R.id.tv_register_protocol).performClick();
        Intent open = shadowOf(login).getNextStartedActivity();
        assertEquals(ProtocolACT.class.getName(), open.getComponent().getClassName());
        ProtocolACT protocol = Robolectric.buildActivity(ProtocolACT.class, open).setup().get();
        String url = shadowOf((WebView) protocol.findViewById(R.id.webview_protocol)).getLastLoadedUrl();
        // The agreement URL is built from the stub server's base address, which startServer stored
        // for the app.
        assertEquals(StubServer.get().base() + "/index/service_agreement.shtml", url);
        // Robolectric's web view fetches nothing: the page is fetched here as the web view would.
        String page = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
        // Scanner's \\A delimiter returns the whole stream as one token; the page text is also the
        // assertion message, so a failure shows what was served.
        assertTrue(page, page.contains("<h1>服务协议</h1>"));
    }

    /** The log-in page's 忘记密码 screen. */
    private GetBackPasswordACT openGetBackPassword(LoginACT login) {
        login.findViewById(R.id.tv_login_forget).performClick();
        // TestSupport.start checks that the started intent targets GetBackPasswordACT before
        // building it.
        return TestSupport.start(GetBackPasswordACT.class, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() throws Exception {
        LoginACT login = Robolectric.buildActivity(LoginACT.class).setup().get();
        GetBackPasswordACT reset = openGetBackPassword(login);
        View root = reset.getWindow().getDecorView();
        type(root, R.id.et_getback_phone, PHONE);
        reset.findViewById(R.id.btn_getback_getcode).performClick();
        waitForToast("验证码已发送");
        // The get-code button is expected to be disabled once a code has been sent.
        assertFalse(reset.findViewById(R.id.btn_getback_getcode).isEnabled());
        type(root, R.id.et_getback_code, smsCode(PHONE));
        type(root, R.id.et_getback_password, "newpass1");
        reset.findViewById(R.id.btn_getback_confirm).performClick();
        TestSupport.waitFor(reset::isFinishing);
        // The reset changes the seeded user userid 1 from 123456 to newpass1.
        assertEquals("newpass1", server("users", "userid", "1", "password"));

        // The original LoginACT is still open under the reset screen, so a successful log-in there
        // with newpass1 shows the reset reached the server.
        type(login.getWindow().getDecorView(), R.id.et_login_phone, PHONE);
        type(login.getWindow().getDecorView(), R.id.et_login_password, "newpass1");
        login.findViewById(R.id.btn_login).performClick();
        TestSupport.waitFor(login::isFinishing);
        assertEquals(200, shadowOf(login).getResultCode());
    }

    @Test
    public void passwordResetRefusesAnUnknownPhoneAShortPasswordAndAWrongCode() throws Exception {
        GetBackPasswordACT reset = openGetBackPassword(Robolectric.buildActivity(LoginACT.class).setup().get());
        View root = reset.getWindow().getDecorView();
        // With the phone field empty, the request is refused on the spot with the input_phone
        // string.
        reset.findViewById(R.id.btn_getback_getcode).performClick();
        assertEquals(reset.getString(R.string.input_phone), ShadowToast.getTextOfLatestToast());
        type(root, R.id.et_getback_phone, "13800000009");
        reset.findViewById(R.id.btn_getback_getcode).performClick();
        waitForToast("该手机号未注册");
        assertNull(smsCode("13800000009"));

        type(root, R.id.et_getback_phone, PHONE);
        reset.findViewById(R.id.btn_getback_getcode).performClick();
        TestSupport.waitFor(() -> smsCode(PHONE) != null);
        type(root, R.id.et_getback_code, wrongCode(PHONE));
        type(root, R.id.et_getback_password, "12345");
        reset.findViewById(R.id.btn_getback_confirm).performClick();
        // A five-character password is refused locally with no waiting; only the six-character
        // newpass1 gets as far as the server, which then rejects the wrong code.
        assertEquals("密码至少6位", ShadowToast.getTextOfLatestToast());
        type(root, R.id.et_getback_password, "newpass1");
        reset.findViewById(R.id.btn_getback_confirm).performClick();
        waitForToast("验证码错误或已过期");
        assertFalse(reset.isFinishing());
        // The seeded password 123456 is unchanged after every refusal.
        assertEquals("123456", server("users", "userid", "1", "password"));
    }

    @Test
    public void myTabShowsTheAccountAndOpensAccountManagement() throws Exception {
        // autoLogIn logs in through LoginTask, stores the user and reads it back into the
        // application, the state the my tab starts from.
        TestSupport.autoLogIn(app, PHONE, "123456");
        StubServer server = StubServer.get();
        // The record is edited while holding the server's monitor, the same lock
        // TestSupport.stored and count take when reading it.
        synchronized (server) {
            server.first("users", "userid", "1").addProperty("points", 130);
        }
        MainACT main = openMyTab().get();
        View root = main.getWindow().getDecorView();
        waitShown(root, "小明");
        // The points become 130 only after autoLogIn has stored the user; the test expects the my
        // tab to show 120 here and account management to show 130.
        assertEquals("120", ((TextView) main.findViewById(R.id.tv_zongjifen)).getText().toString());
        // Index 2 of getCompoundDrawables is the end drawable, here the member icon;
        // anExpiredMemberIsAskedToRenew expects it to be absent.
        assertNotNull(TestSupport.findText(root, "小明").getCompoundDrawables()[2]); // member icon

        main.findViewById(R.id.my_account_logged_icon).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(UserManagerACT.class.getName(), open.getComponent().getClassName());
        UserManagerACT manager = Robolectric.buildActivity(UserManagerACT.class, open).setup().get();
        View managerRoot = manager.getWindow().getDecorView();
        waitShown(managerRoot, "积分：130");
        assertNotNull(TestSupport.findText(managerRoot, PHONE));
    }

    @Test
    public void anExpiredMemberIsAskedToRenew() throws Exception {
        StubServer server = StubServer.get();
        synchronized (server) {
            // Set before logging in, so the user the app stores already carries this value, which
            // leads to the renewal toast and no member icon.
            server.first("users", "userid", "1").addProperty("feetype", 2);
        }
        TestSupport.autoLogIn(app, PHONE, "123456");
        MainACT main = openMyTab().get();
        waitShown(main.getWindow().getDecorView(), "小明");
        assertEquals("您的会员已到期，请续费使用！", ShadowToast.getTextOfLatestToast());
        assertNull(TestSupport.findText(main.getWindow().getDecorView(), "小明").getCompoundDrawables()[2]);
    }

    private UserManagerACT openAccountManagement() {
        // Built from a plain intent with no extras; every test that uses it logs in first.
        return Robolectric.buildActivity(UserManagerACT.class, new Intent(app, UserManagerACT.class)).setup().get();
    }

    @Test
    public void changePasswordInAccountManagement() throws Exception {
        TestSupport.autoLogIn(app, PHONE, "123456");
        UserManagerACT manager = openAccountManagement();
        type(manager.getWindow().getDecorView(), R.id.et_old_password, "123456");
        type(manager.getWindow().getDecorView(), R.id.et_new_password, "654321");
        manager.findViewById(R.id.btn_change_password).performClick();
        waitForToast("密码修改成功");

        assertEquals("654321", server("users", "userid", "1", "password"));
        // Both the server and the stored user are expected to hold the new password.
        assertEquals("654321", new UserDao(app).getUser().getPassword());
    }

    @Test
    public void aWrongOldPasswordChangesNothing() throws Exception {
        TestSupport.autoLogIn(app, PHONE, "123456");
        UserManagerACT manager = openAccountManagement();
        type(manager.getWindow().getDecorView(), R.id.et_old_password, "000000");
        type(manager.getWindow().getDecorView(), R.id.et_new_password, "654321");
        manager.findViewById(R.id.btn_change_password).performClick();
        waitForToast("原密码错误");

        assertEquals("123456", server("users", "userid", "1", "password"));
        // After the refusal, both the server and the stored user still hold 123456.
        assertEquals("123456", new UserDao(app).getUser().getPassword());
    }

    /** Account management's 更换手机号 screen, its step 1 passed with the password and the code sent to the bound phone. */
    private BindPhoneACT passStepOne(UserManagerACT manager, String phone, String password) throws Exception {
        manager.findViewById(R.id.tv_change_phone).performClick();
        BindPhoneACT bind = TestSupport.start(BindPhoneACT.class, shadowOf(manager).getNextStartedActivity());
        View root = bind.getWindow().getDecorView();
        // Waits for the bound phone to be shown before asking for a code; the disabled get-code
        // button then marks the code as sent so smsCode can read it.
        waitShown(root, phone);
        bind.findViewById(R.id.btn_bindphone_getcode).performClick();
        TestSupport.waitFor(() -> !bind.findViewById(R.id.btn_bindphone_getcode).isEnabled());
        type(root, R.id.et_bindphone_password, password);
        type(root, R.id.et_bindphone_code, smsCode(phone));
        bind.findViewById(R.id.btn_bindphone_next).performClick();
        // Returns without waiting: callers wait either for step 2 to appear or for the refusal
        // toast.
        return bind;
    }

    /** Step 2 of the phone change: the code sent to the new phone and 确定. */
    private static void bindNewPhone(BindPhoneACT bind, String phone) throws Exception {
        View root = bind.getWindow().getDecorView();
        // Step 2's block becomes visible only once step 1 has been accepted, so this wait also
        // covers that reply.
        TestSupport.waitFor(() -> bind.findViewById(R.id.ll_bindphone_step2).isShown());
        type(root, R.id.et_bindphone_newphone, phone);
        bind.findViewById(R.id.btn_bindphone_newcode).performClick();
        TestSupport.waitFor(() -> !bind.findViewById(R.id.btn_bindphone_newcode).isEnabled());
        type(root, R.id.et_bindphone_newcode, smsCode(phone));
        bind.findViewById(R.id.btn_bindphone_confirm).performClick();
    }

    @Test
    public void boundPhoneIsChangedInTwoStepsAndTheNextStartLogsInWithIt() throws Exception {
        // register leaves this new user stored and logged in, and account management opens for it.
        register(openRegisterPage(), "13800000009", "654321");
        ActivityController<UserManagerACT> managerCtl = Robolectric.buildActivity(UserManagerACT.class,
                new Intent(app, UserManagerACT.class)).setup();
        BindPhoneACT bind = passStepOne(managerCtl.get(), "13800000009", "654321");
        bindNewPhone(bind, "13800000099");
        TestSupport.waitFor(bind::isFinishing);
        assertEquals("13800000099", server("users", "username", "13800000099", "phone"));
        assertEquals("13800000099", new UserDao(app).getUser().getPhone());
        // The test expects account management to show the new phone after it has been taken
        // through stop and restart.
        managerCtl.pause().stop().restart().start().resume();
        assertNotNull(TestSupport.findText(managerCtl.get().getWindow().getDecorView(), "13800000099"));

        // The stored account is logged in again automatically on the next start.
        OnlineEducationApplication.mApplication.user = null;
        // Written with commit, so the value is saved before StartACT is built and reads its
        // settings.
        app.getSharedPreferences("otherSetting", Context.MODE_PRIVATE).edit().putBoolean("alltitle", false).commit();
        StartACT start = Robolectric.buildActivity(StartACT.class).setup().get();
        // nextStarted with null takes the first started intent that has no action, passing over
        // earlier ones, and that intent must open MainACT.
        assertEquals(MainACT.class.getName(), nextStarted(start, null).getComponent().getClassName());
        // The application's user, cleared above, is expected to be restored from the stored
        // account, with the new phone now as its username.
        assertEquals("13800000099", OnlineEducationApplication.mApplication.user.getUsername());
    }

    @Test
    public void phoneChangeRefusesAWrongPasswordAndARegisteredPhone() throws Exception {
        TestSupport.autoLogIn(app, PHONE, "123456");
        // With the wrong password, step 1 is refused with 密码错误 and the step 2 block never shows.
        BindPhoneACT bind = passStepOne(openAccountManagement(), PHONE, "000000");
        waitForToast("密码错误");
        assertFalse(bind.findViewById(R.id.ll_bindphone_step2).isShown());

        // A fresh account management screen and BindPhoneACT are opened for the second attempt.
        bind = passStepOne(openAccountManagement(), PHONE, "123456");
        // 13800000002 already belongs to a registered user, so the server refuses to bind it.
        bindNewPhone(bind, "13800000002");
        waitForToast("该手机号已注册");
        assertFalse(bind.isFinishing());
        assertEquals(PHONE, server("users", "userid", "1", "phone"));
        assertEquals(PHONE, new UserDao(app).getUser().getPhone());
    }

    @Test
    public void logOutInAccountManagement() throws Exception {
        TestSupport.autoLogIn(app, PHONE, "123456");
        UserManagerACT manager = openAccountManagement();
        manager.findViewById(R.id.btn_logout).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Log-out asks first; the positive button carries it out, and idling lets the work it
        // posts finish before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(manager.isFinishing());
        assertNull(new UserDao(app).getUser());
        // The application's user is gone as well as the one UserDao stored.
        assertNull(OnlineEducationApplication.mApplication.getUserInfo());
    }
}
