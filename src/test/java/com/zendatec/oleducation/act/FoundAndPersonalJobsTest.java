/*
 * Robolectric tests drive the app's Found and "my" tab screens against a stub server, covering
 * coupon lists, receipt and deletion, the shake prize draw and the address form it leads to,
 * prizes and favourites, feedback, routing from the push entry activity, and the promotion list.
 * Each test starts the server in setUp, and tearDown logs out and stops it; tests that need a user
 * log in first. The helpers chain together: build the main screen, click a tab, tap a tile or
 * entry, take the intent the current screen started, and start that activity. Server data is
 * edited inside synchronized blocks before a screen reads it, and results are checked through
 * stored and count lookups on the server's records.
 */
package com.zendatec.oleducation.act;

import static com.zendatec.oleducation.TestSupport.count;
import static com.zendatec.oleducation.TestSupport.logIn;
import static com.zendatec.oleducation.TestSupport.logOut;
import static com.zendatec.oleducation.TestSupport.nextScreen;
import static com.zendatec.oleducation.TestSupport.row;
import static com.zendatec.oleducation.TestSupport.start;
import static com.zendatec.oleducation.TestSupport.stored;
import static com.zendatec.oleducation.TestSupport.tapRow;
import static com.zendatec.oleducation.TestSupport.waitForToast;
import static com.zendatec.oleducation.TestSupport.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zendatec.oleducation.NativeAdActivity;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.TestSupport;
import com.zendatec.oleducation.common.view.CouponsCanView;
import com.zendatec.oleducation.common.view.CouponsCantView;

import org.json.JSONObject;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Coupons, shake and prizes, receiver address, favourites, feedback, about, push entry, promotion list. */
@RunWith(RobolectricTestRunner.class)
public class FoundAndPersonalJobsTest {

    @Rule
    public final TestRule settle = TestSupport.settleTasks();

    /**
     * Tab view ids written as numeric literals rather than R.id references, so they must match ids
     * in the generated resources or findViewById in mainOn returns null and the click fails.
     */
    private static final int FOUND_TAB = 2131493272;
    private static final int MY_TAB = 2131493275;

    /**
     * Application context used for logging in and out, starting the server and reading string
     * resources for expected toasts.
     */
    private Context app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestSupport.startServer(app);
    }

    @After
    public void tearDown() {
        // Logging out keeps a session from leaking into the next test, which matters because
        // several tests, such as personalEntriesAskForALogin, expect to start logged out.
        logOut(app);
        StubServer.stop(); // the next start reloads the seed
    }

    /** The main screen on the given tab. */
    private static MainACT mainOn(int tab) throws Exception {
        // setup() runs the activity through create, start and resume, so its views exist before
        // the tab view is clicked.
        MainACT main = Robolectric.buildActivity(MainACT.class).setup().get();
        main.findViewById(tab).performClick();
        TestSupport.waitFor(() -> true);
        return main;
    }

    /** Taps the entry of the "my" tab and returns the screen it opens. */
    private static Intent openMyEntry(MainACT main, String entry) throws Exception {
        // Searching the window's decor view finds the entry anywhere in the main screen;
        // nextScreen gives the intent that screen started, or null when none was started, as the
        // shake login check relies on.
        View root = main.getWindow().getDecorView();
        tapRow(root, entry);
        return nextScreen(main);
    }

    /**
     * Looks only at direct children and returns the first one of the given type, or null; used on
     * the coupon view pager, whose two pages are distinct view classes.
     */
    private static <T extends View> T child(ViewGroup parent, Class<T> type) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (type.isInstance(parent.getChildAt(i))) {
                return type.cast(parent.getChildAt(i));
            }
        }
        return null;
    }

    /** The coupon screen opened from the Found tab's 优惠券 tile, scrolled to its third coupon. */
    private CouponsACT openCoupons() throws Exception {
        MainACT main = mainOn(FOUND_TAB);
        main.findViewById(R.id.ll_coupons).performClick();
        CouponsACT act = start(CouponsACT.class, nextScreen(main));
        View root = act.getWindow().getDecorView();
        waitShown(root, "图书满100减20");
        // Index 2 is the last of the three listed coupons, so scrolling there makes its row exist
        // before the caller looks it up with row().
        act.mListView.getRefreshableView().setSelection(2);
        waitShown(root, "书店咖啡买一送一");
        return act;
    }

    @Test
    public void couponsAreBrowsedByCategoryAndReceived() throws Exception {
        logIn(app, "13800000001", "123456");
        CouponsACT act = openCoupons();
        View root = act.getWindow().getDecorView();
        // Three rows remain of the stored coupons; the row count is read from the adapter, not the
        // visible views.
        assertEquals(3, act.mListView.getRefreshableView().getAdapter().getCount()); // the summer one has ended
        assertNotNull(TestSupport.findText(root, "全部"));

        // row() finds the list row holding the title text, and the receive button is looked up
        // inside that row so the right coupon is taken.
        row(root, "书店咖啡买一送一").findViewById(R.id.btn_coupon_receive).performClick();
        waitForToast("领取成功");
        waitShown(root, "已领1 剩余1");
        // The new coupon item belongs to user id 1, the account logged in above.
        JsonObject item = stored("couponitems", "couponid", "3");
        assertEquals(1, item.get("userid").getAsInt());

        // Tapping the category label refilters the list: the bookstore coupon disappears and a
        // coupon from that category appears.
        TestSupport.findText(root, "教育培训").performClick();
        TestSupport.waitFor(() -> TestSupport.findText(root, "书店咖啡买一送一") == null
                && TestSupport.findText(root, "英语试听课免费券") != null);
    }

    @Test
    public void receivingACouponNeedsALoginAndTakesOneEach() throws Exception {
        CouponsACT act = openCoupons();
        View root = act.getWindow().getDecorView();
        row(root, "书店咖啡买一送一").findViewById(R.id.btn_coupon_receive).performClick();
        // Without a login the tap only toasts and starts the login screen, and no coupon item is
        // stored.
        assertEquals("亲,请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginACT.class.getName(), nextScreen(act).getComponent().getClassName());
        assertNull(stored("couponitems", "couponid", "3"));

        logIn(app, "13800000001", "123456");
        // Scrolls back to index 0 so the first coupon's row is created again before it is looked
        // up.
        act.mListView.getRefreshableView().setSelection(0);
        waitShown(root, "图书满100减20");
        row(root, "图书满100减20").findViewById(R.id.btn_coupon_receive).performClick();
        waitForToast("您已经领取过该优惠券");
        // The user already holds coupon 1 in the seed data, so the second tap is refused and the
        // count stays at one.
        assertEquals(1, count("couponitems", "couponid", "1"));
    }

    @Test
    public void myCouponsAreSplitByUseAndOneIsDeleted() throws Exception {
        logIn(app, "13800000001", "123456");
        MyCouponsACT act = start(MyCouponsACT.class, openMyEntry(mainOn(MY_TAB), "我的优惠券"));
        ViewGroup pager = (ViewGroup) act.findViewById(R.id.mycoupons_viewpager);
        CouponsCanView usable = child(pager, CouponsCanView.class);
        CouponsCantView unusable = child(pager, CouponsCantView.class);
        // Both pages load separately, so the wait covers the usable list and the unusable list
        // together.
        TestSupport.waitFor(() -> TestSupport.findText(usable, "图书满100减20") != null
                && TestSupport.findText(unusable, "暑期班立减200元") != null);
        assertTrue(TestSupport.screenText(unusable).contains("英语试听课免费券"));
        // Expired and used coupons share the unusable page; the expired marker appears there and
        // the same title is absent from the usable page.
        assertTrue(TestSupport.screenText(unusable).contains("已过期"));
        assertFalse(TestSupport.screenText(usable).contains("英语试听课免费券"));

        View row = row(usable, "图书满100减20");
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        // The long-click listener is called directly with the row's adapter position, which is
        // also passed as the id.
        list.getOnItemLongClickListener().onItemLongClick(list, row, position, position);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("删除成功");
        assertNull(stored("couponitems", "couponitemid", "1"));
        // After the only usable item is deleted, that page shows its empty view.
        assertTrue(usable.findViewById(R.id.tv_coupons_empty).isShown());
    }

    /** The shake screen opened from the Found tab's 摇一摇 tile, with the server drawing only the given prize. */
    private ShakeACT openShakeDrawing(int prizeId) throws Exception {
        StubServer server = StubServer.get();
        // Edits lock the server object because the screens read the same data through their
        // requests.
        synchronized (server) {
            // With the miss weight at 0 and every prize except prizeId at weight 0, the target
            // prize is the only one left with any weight; for openShakeDrawing(2) only prize 2 has
            // weight 1.
            server.one("shake").addProperty("missweight", 0);
            for (JsonElement p : server.list("prizes")) {
                JsonObject prize = p.getAsJsonObject();
                prize.addProperty("weight", prize.get("prizeid").getAsInt() == prizeId ? 1 : 0);
            }
        }
        MainACT main = mainOn(FOUND_TAB);
        main.findViewById(R.id.ll_shake).performClick();
        ShakeACT act = start(ShakeACT.class, nextScreen(main));
        TextView remain = (TextView) act.findViewById(R.id.tv_shake_remain);
        // The remaining-chances text appears only once the screen has loaded its shake data, so
        // waiting for it ensures the picture tap reaches a ready screen.
        TestSupport.waitFor(() -> "您今天还有3次机会".equals(remain.getText().toString()));
        return act;
    }

    /** Shakes (taps the picture) and takes the won prize from the dialog it shows. */
    private static void shakeAndTakePrize(ShakeACT act, String prizeName) throws Exception {
        act.findViewById(R.id.iv_shake).performClick();
        // The prize dialog opens after the draw returns, so the latest dialog is polled until it
        // is showing.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog won = ShadowDialog.getLatestDialog();
        assertEquals(prizeName, ((TextView) won.findViewById(R.id.tv_prize_name)).getText().toString());
        won.findViewById(R.id.btn_prize_receive).performClick();
    }

    @Test
    public void shakingWinsAPrizeThatIsClaimed() throws Exception {
        logIn(app, "13800000001", "123456");
        ShakeACT act = openShakeDrawing(2);
        shakeAndTakePrize(act, "50积分");
        waitForToast("领取成功，可在我的福利中查看");
        // One shake lowers the daily chances shown from 3 to 2.
        assertEquals("您今天还有2次机会", ((TextView) act.findViewById(R.id.tv_shake_remain)).getText().toString());
        assertTrue(stored("wonprizes", "prizeid", "2").get("received").getAsBoolean());
    }

    @Test
    public void shakingNeedsALoginAndStopsWhenTheDaysChancesAreUsed() throws Exception {
        MainACT main = mainOn(FOUND_TAB);
        main.findViewById(R.id.ll_shake).performClick();
        // A logged-out tap on the shake tile only toasts and opens no screen.
        assertEquals("亲,请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(main));

        logIn(app, "13800000001", "123456");
        StubServer server = StubServer.get();
        synchronized (server) {
            // A per-day allowance of 0 leaves no chances, so the shake is refused and no won prize
            // is recorded.
            server.one("shake").addProperty("perday", 0);
        }
        main.findViewById(R.id.ll_shake).performClick();
        ShakeACT act = start(ShakeACT.class, nextScreen(main));
        act.findViewById(R.id.iv_shake).performClick();
        waitForToast("今天的机会已用完");
        assertNull(stored("wonprizes", "prizeid", "2"));
    }

    @Test
    public void goodsArePostedToTheAddressEntered() throws Exception {
        logIn(app, "13800000001", "123456");
        ShakeACT shake = openShakeDrawing(1);
        shakeAndTakePrize(shake, "精美笔记本");
        // Receiving this prize opens the address screen for a result instead of claiming at once,
        // so the test starts that screen from the captured intent.
        ShadowActivity.IntentForResult asked = shadowOf(shake).getNextStartedActivityForResult();
        ReceiverAddressACT act = start(ReceiverAddressACT.class, asked.intent);
        ((TextView) act.findViewById(R.id.et_receivername)).setText("小张");
        ((TextView) act.findViewById(R.id.et_receiverphone)).setText("13912345678");
        ((TextView) act.findViewById(R.id.et_receiveraddress)).setText("上海市徐汇区漕溪北路10号");
        ((TextView) act.findViewById(R.id.et_receiverzipcode)).setText("200030");
        act.findViewById(R.id.btn_baocun).performClick();

        assertTrue(act.isFinishing());
        // Saving finishes the address screen with result code 2 and the typed address in the
        // "address" extra.
        assertEquals(2, shadowOf(act).getResultCode());
        Intent entered = shadowOf(act).getResultIntent();
        assertEquals("上海市徐汇区漕溪北路10号", entered.getStringExtra("address"));
        // The address is stored through a request, so the test waits for the record before
        // checking its owner.
        TestSupport.waitFor(() -> stored("addresses", "name", "小张") != null);
        assertEquals(1, stored("addresses", "name", "小张").get("userid").getAsInt());

        // Hands the address result back to the shake screen as the system would, which lets the
        // pending claim go through.
        shadowOf(shake).receiveResult(asked.intent, 2, entered);
        waitForToast("领取成功，可在我的福利中查看");
        StubServer server = StubServer.get();
        synchronized (server) {
            // Index 1 is used because prize 1 already has an earlier won record at index 0, and
            // the new claim comes after it.
            JsonObject claimed = server.where("wonprizes", "prizeid", "1").get(1);
            assertTrue(claimed.get("received").getAsBoolean());
            // The claim's addressid points to the stored address, whose phone matches what was
            // typed.
            JsonObject address = server.first("addresses", "addressid", claimed.get("addressid").getAsString());
            assertEquals("13912345678", address.get("phone").getAsString());
        }
        assertEquals(1, count("addresses", "name", "小张")); // the address entered, stored once
    }

    @Test
    public void anAddressIsCheckedBeforeItIsSaved() throws Exception {
        logIn(app, "13800000001", "123456");
        ReceiverAddressACT act = Robolectric.buildActivity(ReceiverAddressACT.class,
                new Intent(app, ReceiverAddressACT.class)).setup().get();
        // Each case breaks one field, and the fifth column is the expected toast; for example, a
        // 3-character address is under the 5-to-30 limit, and a 4-digit postcode is under the
        // required 6.
        String[][] cases = {
            {"", "13912345678", "上海市徐汇区漕溪北路10号", "200030", "请输入收货人姓名且不能为表情!"},
            {"小张", "13912345678", "上海市", "200030", "收货地址字数请在5~30个字之间！"},
            {"小张", "12345", "上海市徐汇区漕溪北路10号", "200030", app.getString(R.string.error_phone)},
            {"小张", "13912345678", "上海市徐汇区漕溪北路10号", "2000", "请输入6位正确邮编！"},
        };
        for (String[] c : cases) {
            ((TextView) act.findViewById(R.id.et_receivername)).setText(c[0]);
            ((TextView) act.findViewById(R.id.et_receiverphone)).setText(c[1]);
            ((TextView) act.findViewById(R.id.et_receiveraddress)).setText(c[2]);
            ((TextView) act.findViewById(R.id.et_receiverzipcode)).setText(c[3]);
            act.findViewById(R.id.btn_baocun).performClick();
            // The toast is read straight after the click, so each check happens before any request
            // is sent.
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
        }
        TestSupport.waitFor(() -> true);
        // No case finishes the screen or stores an address.
        assertFalse(act.isFinishing());
        assertNull(stored("addresses", "name", "小张"));
    }

    @Test
    public void myPrizesListTheUsersReceivedPrizes() throws Exception {
        logIn(app, "13800000001", "123456");
        MyFuLiACT act = start(MyFuLiACT.class, openMyEntry(mainOn(MY_TAB), "我的福利"));
        View root = act.getWindow().getDecorView();
        // The list shows the received notebook with its description, while the other prize title
        // is absent.
        waitShown(root, "精美笔记本");
        assertTrue(TestSupport.screenText(root).contains("学府书店定制笔记本一本"));
        assertNull(TestSupport.findText(root, "50积分"));
    }

    @Test
    public void aChosenFavouriteIsDeleted() throws Exception {
        logIn(app, "13800000001", "123456");
        MyFavoritesACT act = start(MyFavoritesACT.class, openMyEntry(mainOn(MY_TAB), "我的收藏"));
        View root = act.getWindow().getDecorView();
        waitShown(root, "英语语音入门", "高考数学真题讲评", "英语核心词汇");

        // Delete in edit mode with nothing checked only shows a hint toast; each row's checkbox
        // appears after edit mode is switched on.
        act.findViewById(R.id.btnEdit).performClick();
        act.findViewById(R.id.btnDelete).performClick();
        assertEquals(app.getString(R.string.class_manage_hint4), ShadowToast.getTextOfLatestToast());
        View box = row(root, "高考数学真题讲评").findViewById(R.id.cbConfirmedCourse);
        TestSupport.waitFor(box::isShown);
        box.performClick();
        // Checking one row puts the selected count into the delete button's label.
        assertEquals("删除( 1 )", ((TextView) act.findViewById(R.id.btnDelete)).getText().toString());

        act.findViewById(R.id.btnDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("删除成功");
        TestSupport.waitFor(() -> TestSupport.findText(root, "高考数学真题讲评") == null);
        assertNotNull(TestSupport.findText(root, "英语语音入门"));
        // Only the checked favourite, nid 303, is removed, and nid 202 stays.
        assertNull(stored("favourites", "nid", "303"));
        assertNotNull(stored("favourites", "nid", "202"));
    }

    @Test
    public void personalEntriesAskForALogin() throws Exception {
        MainACT main = mainOn(MY_TAB);
        // The coupon entry goes straight to the login screen when logged out.
        assertEquals(LoginACT.class.getName(), openMyEntry(main, "我的优惠券").getComponent().getClassName());
        assertEquals("亲,请先登录", ShadowToast.getTextOfLatestToast());

        MyFavoritesACT act = start(MyFavoritesACT.class, openMyEntry(main, "我的收藏"));
        // The favourites screen opens logged out and then asks for a login for a result.
        ShadowActivity.IntentForResult login = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(LoginACT.class.getName(), login.intent.getComponent().getClassName());
        logIn(app, "13800000001", "123456");
        // Returning result code 200 after the login makes the screen load the user's favourites.
        shadowOf(act).receiveResult(login.intent, 200, null);
        View root = act.getWindow().getDecorView();
        waitShown(root, "英语语音入门");
    }

    /** The feedback screen from the "my" tab, with the text and contact typed in and submitted. */
    private FeedbackACT submitFeedback(String text, String contact) throws Exception {
        // Nothing is awaited here, so callers check the toast, the finish state and the stored
        // record.
        FeedbackACT act = start(FeedbackACT.class, openMyEntry(mainOn(MY_TAB), "意见反馈"));
        ((TextView) act.findViewById(R.id.et_feedback)).setText(text);
        ((TextView) act.findViewById(R.id.et_feedback_contactway)).setText(contact);
        act.findViewById(R.id.btn_feedback_submit).performClick();
        return act;
    }

    @Test
    public void feedbackIsSent() throws Exception {
        logIn(app, "13800000001", "123456");
        FeedbackACT act = submitFeedback("视频加载有点慢", "test@example.com");
        waitForToast(app.getString(R.string.feedback_submit_success));
        assertTrue(act.isFinishing());
        JsonObject sent = stored("feedback", "content", "视频加载有点慢");
        // The sent feedback is tied to user 1 and keeps the contact under contact_way.
        assertEquals(1, sent.get("userid").getAsInt());
        assertEquals("test@example.com", sent.get("contact_way").getAsString());
    }

    @Test
    public void feedbackNeedsAValidContact() throws Exception {
        FeedbackACT act = submitFeedback("视频加载有点慢", "abc");
        // An invalid contact and an empty contact give two different toasts, and neither sends
        // feedback nor finishes the screen.
        assertEquals(app.getString(R.string.contactway_error), ShadowToast.getTextOfLatestToast());
        ((TextView) act.findViewById(R.id.et_feedback_contactway)).setText("");
        act.findViewById(R.id.btn_feedback_submit).performClick();
        assertEquals(app.getString(R.string.contactway_toast), ShadowToast.getTextOfLatestToast());
        TestSupport.waitFor(() -> true);
        assertFalse(act.isFinishing());
        assertNull(stored("feedback", "content", "视频加载有点慢"));
    }

    @Test
    public void anUpdatePushOpensTheDownload() throws Exception {
        Intent push = new Intent(app, ThisActivityACT.class).putExtra("pushType", "2");
        ThisActivityACT act = Robolectric.buildActivity(ThisActivityACT.class, push).setup().get();
        // A pushType of "2" finishes the entry activity at once.
        assertTrue(act.isFinishing());
        final Intent[] view = new Intent[1];
        // The view intent is polled through waitFor, unlike the other push tests, which read the
        // started activity right after setup.
        TestSupport.waitFor(() -> (view[0] = shadowOf(act).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, view[0].getAction());
        // The download URL is built from the stub server's base address plus the apk path.
        assertEquals(StubServer.get().base() + "/files/apk/oleducation.apk", view[0].getDataString());
    }

    @Test
    public void anyOtherPushOpensAboutWithTheVersion() throws Exception {
        Intent push = new Intent(app, ThisActivityACT.class).putExtra("pushType", "1");
        ThisActivityACT entry = Robolectric.buildActivity(ThisActivityACT.class, push).setup().get();
        // Any other pushType starts the about screen, which shows its title and version label.
        AboutACT act = start(AboutACT.class, shadowOf(entry).getNextStartedActivity());
        assertEquals("关于我们", ((TextView) act.findViewById(R.id.tv_top_title)).getText().toString());
        assertEquals("在线教育 V1.0", ((TextView) act.findViewById(R.id.tv_about_version)).getText().toString());
    }

    @Test
    public void aPushWithoutATypeOpensAbout() throws Exception {
        ThisActivityACT entry = Robolectric.buildActivity(ThisActivityACT.class,
                new Intent(app, ThisActivityACT.class)).setup().get();
        // With no pushType extra the entry activity still opens the about screen.
        assertEquals(AboutACT.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
    }

    /** Only created, never laid out: the rows' logos are on an outside host and must not be fetched. */
    @Test
    public void promotionListHoldsTheSixSampleApps() {
        NativeAdActivity act = Robolectric.buildActivity(NativeAdActivity.class).create().get();
        assertEquals("应用推广", ((TextView) act.findViewById(R.id.titleView)).getText().toString());
        ListAdapter rows = ((ListView) act.findViewById(R.id.listView)).getAdapter();
        // The adapter holds six rows, each a JSONObject.
        assertEquals(6, rows.getCount());
        for (int i = 0; i < 6; i++) {
            // This local app hides the context field of the same name within the loop.
            JSONObject app = (JSONObject) rows.getItem(i);
            // Descriptions are numbered from 1, so i = 0 expects the text with 1 and i = 5 the one
            // with 6.
            assertEquals("应用数据" + (i + 1) + "：北京，示例科技", app.optString("desc"));
            assertEquals("休闲娱乐", app.optString("account"));
        }
    }
}
