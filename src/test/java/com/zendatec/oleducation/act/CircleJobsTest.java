/*
 * Robolectric tests that drive the learning-circle, friend and "my concerns" screens against a
 * stub server holding fixed seed data. They check screen text, toasts, started intents and the
 * rows the server stores. A tap that opens another screen only records an intent on the activity's
 * shadow. Each test reads that intent with started() and builds the next screen from it itself.
 * Replies arrive asynchronously, so tests poll with the TestSupport wait helpers. Tests change the
 * server's collections, so tearDown drains late replies, logs out and stops the server.
 */
package com.zendatec.oleducation.act;

import static com.zendatec.oleducation.TestSupport.autoLogIn;
import static com.zendatec.oleducation.TestSupport.root;
import static com.zendatec.oleducation.TestSupport.tapRow;
import static com.zendatec.oleducation.TestSupport.waitForToast;
import static com.zendatec.oleducation.TestSupport.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.TestSupport;
import com.zendatec.oleducation.db.UserDao;
import com.zendatec.oleducation.entity.CircleInfo;
import com.zendatec.oleducation.entity.UserInfo;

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
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** Learning circles, their members and chats, friends and my concerns. */
@RunWith(RobolectricTestRunner.class)
public class CircleJobsTest {

    @Rule
    public final TestRule settle = TestSupport.settleTasks();

    private Context app;

    @Before
    public void setUp() throws Exception {
        // Taken per test and shared by the helpers below, because the application is built again
        // for each test.
        app = RuntimeEnvironment.getApplication();
        // The server has to be running before any screen is built, because the screens request
        // their data as soon as they are created.
        TestSupport.startServer(app);
    }

    @After
    public void tearDown() throws Exception {
        // Let replies still on their way arrive here, not in the next test's looper.
        for (int i = 0; i < 15; i++) {
            // Each pass runs main-looper work that is due within the next 20 ms of shadow time,
            // then sleeps 20 ms of real time so network threads can post their replies. Fifteen
            // passes give replies roughly 300 ms of wall time to land.
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // The logged-in user is held in a database that the next test would otherwise inherit, so
        // the next test would start logged in.
        new UserDao(app).clearUser();
        StubServer.stop(); // tests join, quit, praise and befriend; the next start reloads the seed
    }

    private static Intent started(Activity act, Class<?> screen) {
        // Taking the intent removes it from the shadow's queue. A second call therefore sees the
        // screen started after it, and asserting null afterwards proves that nothing else was
        // started.
        Intent next = shadowOf(act).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** As SocialityMainACT opens a listed circle. */
    private SocialityInformationACT openCircle(long circleId, String name) throws Exception {
        // Only the id and name are filled in, so the screen must load everything else itself. The
        // unknown-circle test depends on this.
        CircleInfo circle = new CircleInfo();
        circle.setCircleid(circleId);
        circle.setName(name);
        Intent intent = new Intent(app, SocialityInformationACT.class).putExtra("circleinfo", circle);
        SocialityInformationACT act = Robolectric.buildActivity(SocialityInformationACT.class, intent).setup().get();
        // The wait accepts either the detail view or the error view, so the helper returns for an
        // unknown circle id such as 99 as well as for a real one.
        TestSupport.waitFor(() -> act.findViewById(R.id.circle_detail_view).isShown()
                || act.findViewById(R.id.net_error_view).isShown());
        return act;
    }

    private static UserInfo user(int id) {
        // Profile screens take a UserInfo in the "userinfo" extra; the id is the only field set.
        UserInfo user = new UserInfo();
        user.setUserid(id);
        return user;
    }

    private static boolean stored(String collection, String key1, int value1, String key2, int value2) {
        StubServer server = StubServer.get();
        // Locks the server's own monitor while scanning, so the list is not read while other code
        // holding that lock changes it.
        synchronized (server) {
            for (JsonElement e : server.list(collection)) {
                JsonObject o = e.getAsJsonObject();
                // A row that lacks either key makes get() return null, and getAsInt then throws a
                // NullPointerException instead of skipping the row.
                if (o.get(key1).getAsInt() == value1 && o.get(key2).getAsInt() == value2) {
                    return true;
                }
            }
            return false;
        }
    }

    private static EMMessage lastMessage(String chatId) {
        // The conversation is looked up by chat id, which these tests pass as the circle id or the
        // user id as a string. An empty conversation throws IndexOutOfBoundsException.
        List<EMMessage> messages = EMChatManager.getInstance().getConversation(chatId).getAllMessages();
        return messages.get(messages.size() - 1);
    }

    @Test
    public void circleTileListsUnjoinedCirclesSearchesAndOpensOne() throws Exception {
        autoLogIn(app, "13800000001", "123456");
        MainACT main = Robolectric.buildActivity(MainACT.class).setup().get();
        // Tapping the home tile only records an intent; started() checks that it targets
        // SocialityMainACT before the test builds that screen.
        tapRow(root(main), "学习圈");
        SocialityMainACT act = Robolectric.buildActivity(SocialityMainACT.class,
                started(main, SocialityMainACT.class)).setup().get();
        View root = root(act);
        waitShown(root, "物理实验爱好者");
        assertNotNull(TestSupport.findText(root, "英语角"));
        assertNull(TestSupport.findText(root, "高中数学交流圈")); // user 1 is a member already

        act.mSearchText.setText("口语");
        act.findViewById(R.id.btn_sociality_search).performClick();
        // The physics circle disappearing shows that the "口语" results replaced the full list. Only
        // then is it valid to tap the remaining 英语角 row.
        TestSupport.waitFor(() -> TestSupport.findText(root, "物理实验爱好者") == null);
        tapRow(root, "英语角");
        CircleInfo circle = (CircleInfo) started(act, SocialityInformationACT.class).getSerializableExtra("circleinfo");
        // The extra is deserialized from the intent, so this checks the id that was actually
        // handed to the detail screen.
        assertEquals(2, circle.getCircleid());
    }

    @Test
    public void circlePageShowsTheCircleAndTogglesThePraise() throws Exception {
        autoLogIn(app, "13800000001", "123456");
        SocialityInformationACT act = openCircle(1, "高中数学交流圈");
        assertEquals("函数与导数直播课", act.msociality_info_name.getText().toString());
        assertEquals("数学", act.msociality_info_classly.getText().toString());
        assertEquals("2", act.msociality_good_count.getText().toString());

        // The same button adds the praise first and removes it on the second tap. The count goes 2
        // → 3 → 2, and the server row for user 1 on object 1 appears and then goes away.
        act.findViewById(R.id.sociality_praise).performClick();
        waitForToast("点赞成功");
        assertEquals("3", act.msociality_good_count.getText().toString());
        assertTrue(act.msocia_infor_good.isSelected());
        assertTrue(stored("praises", "userid", 1, "objid", 1));

        act.findViewById(R.id.sociality_praise).performClick();
        waitForToast("已取消点赞");
        assertEquals("2", act.msociality_good_count.getText().toString());
        assertFalse(stored("praises", "userid", 1, "objid", 1));
    }

    @Test
    public void unknownCircleShowsTheErrorPageAndALoggedOutPraiseFails() throws Exception {
        // No user is logged in here: tearDown of the previous test cleared the user.
        SocialityInformationACT gone = openCircle(99, "不存在");
        assertTrue(gone.findViewById(R.id.net_error_view).isShown());
        assertEquals("数据加载失败", ShadowToast.getTextOfLatestToast());

        SocialityInformationACT act = openCircle(1, "高中数学交流圈");
        act.findViewById(R.id.sociality_praise).performClick();
        waitForToast("点赞失败");
        // A failed praise must leave the count at the seeded 2 instead of raising it.
        assertEquals("2", act.msociality_good_count.getText().toString());
    }

    @Test
    public void joiningACircleOpensItsGroupChat() throws Exception {
        autoLogIn(app, "13800000001", "123456");
        SocialityInformationACT act = openCircle(2, "英语角");
        act.findViewById(R.id.btn_into_circle).performClick();
        // The chat room opens only after the join reply arrives, so the test polls with peek,
        // which does not consume the intent that started() takes next.
        TestSupport.waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
        Intent open = started(act, ChatRoomActivity.class);
        assertEquals(2, open.getLongExtra("circleid", 0));
        assertTrue(stored("circlemembers", "circleid", 2, "userid", 1));

        ChatRoomActivity room = Robolectric.buildActivity(ChatRoomActivity.class, open).setup().get();
        assertEquals("英语角", room.mTitle.getText().toString());
        room.mMessage.setText("Hello everyone");
        room.findViewById(R.id.btn_chat_send).performClick();
        waitShown(root(room), "我: Hello everyone");
        // The group conversation's id is the circle id as a string, "2", so the sent text is the
        // last message in that conversation.
        assertEquals("Hello everyone", ((TextMessageBody) lastMessage("2").getBody()).getMessage());
    }

    @Test
    public void enteringFollowsLoginAndTheCirclesRules() throws Exception {
        SocialityInformationACT act = openCircle(2, "英语角");
        act.findViewById(R.id.btn_into_circle).performClick();
        Intent login = started(act, LoginACT.class);
        // The login is started for a result, so it is also recorded in the for-result queue, which
        // holds request code 10000.
        assertEquals(10000, shadowOf(act).getNextStartedActivityForResult().requestCode);
        autoLogIn(app, "13800000001", "123456");
        // Result code 200 reports a successful login back to the circle screen, which then repeats
        // the entry and opens the chat room.
        shadowOf(act).receiveResult(login, 200, new Intent());
        TestSupport.waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
        started(act, ChatRoomActivity.class);

        SocialityInformationACT physics = openCircle(3, "物理实验爱好者"); // needs the live course's sign-up
        physics.findViewById(R.id.btn_into_circle).performClick();
        waitForToast("请先报名该课程");
        // The refusal starts no screen and adds no member row for user 1 in circle 3.
        assertNull(shadowOf(physics).getNextStartedActivity());
        assertFalse(stored("circlemembers", "circleid", 3, "userid", 1));
    }

    @Test
    public void myCircleShowsMembersSwitchesNotificationsAndQuits() throws Exception {
        autoLogIn(app, "13800000001", "123456");
        MySocialityACT mine = Robolectric.buildActivity(MySocialityACT.class).setup().get();
        tapRow(root(mine), "高中数学交流圈");
        MyCircleDetailACT act = Robolectric.buildActivity(MyCircleDetailACT.class,
                started(mine, MyCircleDetailACT.class)).setup().get();
        View root = root(act);
        // The member list loads asynchronously; the notice and the "2人" count are read once a
        // member's name is shown.
        waitShown(root, "王老师");
        assertEquals("每周三晚八点答疑。", act.mtvNoticeContent.getText().toString());
        assertEquals("2人", act.mtvCoursePersonNum.getText().toString());
        tapRow(root, "王老师");
        assertEquals(101, ((UserInfo) started(act, UserInformationACT.class).getSerializableExtra("userinfo")).getUserid());

        act.findViewById(R.id.cb_message_switch).performClick();
        // The switch's request completes asynchronously; the test waits until the checkbox reports
        // enabled before reading the push setting and the toast.
        TestSupport.waitFor(() -> act.mcbxMessageSwitch.isEnabled());
        // Group push settings are keyed by the circle id as a string.
        assertFalse(OnlineEducationApplication.hxSDKHelper.isGroupPush("1"));
        assertEquals("已关闭消息提醒", ShadowToast.getTextOfLatestToast());

        act.findViewById(R.id.btn_quit_circle).performClick();
        TestSupport.waitFor(act::isFinishing);
        assertEquals("已退出学习圈", ShadowToast.getTextOfLatestToast());
        // Quitting also finishes the MySocialityACT list that opened the detail screen, not only
        // the detail screen itself.
        assertTrue(mine.isFinishing());
        assertFalse(stored("circlemembers", "circleid", 1, "userid", 1));
    }

    @Test
    public void membersPopupStartsAChatWithTheChosenMember() throws Exception {
        ChatRoomActivity room = openChatRoom();
        room.mTitle.performClick();
        // The member popup is attached to no activity, so it is fetched from the application's
        // shadow.
        PopupWindow popup = shadowOf((Application) app).getLatestPopupWindow();
        View root = popup.getContentView();
        waitShown(root, "全部2人");
        assertNotNull(TestSupport.findText(root, "(2/2)"));

        // With no member selected, OK is refused with a toast.
        root.findViewById(R.id.btn_newchat_ok).performClick();
        assertEquals("您还没有选中圈内成员，不能发送消息", ShadowToast.getTextOfLatestToast());
        tapRow(root, "王老师");
        root.findViewById(R.id.btn_newchat_ok).performClick();
        // After 王老师 is selected, OK dismisses the popup and starts a one-to-one ChatActivity
        // titled with that member's name.
        assertFalse(popup.isShowing());
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, started(room, ChatActivity.class)).setup().get();
        assertEquals("王老师", chat.mTitle.getText().toString());
    }

    @Test
    public void membersPopupThatFailedToLoadDoesNotStartAChat() throws Exception {
        ChatRoomActivity room = openChatRoom();
        // Stopping the server after the room is built but before the title is tapped makes only
        // the member load fail.
        StubServer.stop();
        room.mTitle.performClick();
        View root = shadowOf((Application) app).getLatestPopupWindow().getContentView();
        waitForToast("圈子成员加载失败");

        root.findViewById(R.id.btn_newchat_ok).performClick();
        // A failed load leaves nothing to select, so OK gives the same refusal as an empty
        // selection.
        assertEquals("您还没有选中圈内成员，不能发送消息", ShadowToast.getTextOfLatestToast());
    }

    /** User 1, a member, enters 高中数学交流圈 and its chat room. */
    private ChatRoomActivity openChatRoom() throws Exception {
        autoLogIn(app, "13800000001", "123456");
        SocialityInformationACT circle = openCircle(1, "高中数学交流圈"); // user 1 is a member
        // User 1 already belongs to circle 1, so entering goes straight to the chat room without a
        // join step.
        circle.findViewById(R.id.btn_into_circle).performClick();
        TestSupport.waitFor(() -> shadowOf(circle).peekNextStartedActivity() != null);
        ChatRoomActivity room = Robolectric.buildActivity(ChatRoomActivity.class, started(circle, ChatRoomActivity.class)).setup().get();
        return room;
    }

    @Test
    public void friendListOpensAFriendsProfileWithTheirFavourites() throws Exception {
        // This test logs in as user 2, whose friend list lists user 1 by phone number.
        autoLogIn(app, "13800000002", "123456");
        FriendListACT list = Robolectric.buildActivity(FriendListACT.class).setup().get();
        tapRow(root(list), "13800000001");
        UserInformationACT profile = Robolectric.buildActivity(UserInformationACT.class,
                started(list, UserInformationACT.class)).setup().get();
        View root = root(profile);
        waitShown(root, "小明");
        // The gender and city are joined by two spaces.
        assertEquals("男  北京", profile.mInfo.getText().toString());
        waitShown(root, "英语语音入门");
    }

    @Test
    public void friendListAsksForALogin() throws Exception {
        FriendListACT list = Robolectric.buildActivity(FriendListACT.class).setup().get();
        // A logged-out user gets only the toast; the friends field is never assigned and stays
        // null.
        assertEquals("请先登录在获取好友列表", ShadowToast.getTextOfLatestToast());
        assertNull(list.friends);
    }

    @Test
    public void friendListShowsFriendsMadeSinceAnEmptyLoad() throws Exception {
        autoLogIn(app, "13800000001", "123456");
        StubServer server = StubServer.get();
        JsonElement friendship;
        synchronized (server) {
            // Removes the first seeded friendship under the server lock and keeps it, so the same
            // row can be put back after the empty load.
            friendship = server.list("friends").remove(0);
        }
        ActivityController<FriendListACT> controller = Robolectric.buildActivity(FriendListACT.class).setup();
        FriendListACT list = controller.get();
        TestSupport.waitFor(() -> list.tv_friendlist_none.isShown());
        synchronized (server) {
            server.list("friends").add(friendship);
        }
        // Pausing and resuming reloads the list. The restored friendship then replaces the "none"
        // text with user 2's row.
        controller.pause().resume();
        waitShown(root(list), "13800000002");
        assertFalse(list.tv_friendlist_none.isShown());
    }

    @Test
    public void acceptingAFriendRequestMakesFriends() throws Exception {
        autoLogIn(app, "13800000001", "123456");
        FriendListACT list = Robolectric.buildActivity(FriendListACT.class).setup().get();
        list.findViewById(R.id.btn_newfriend).performClick();
        NewFriendListACT act = Robolectric.buildActivity(NewFriendListACT.class,
                started(list, NewFriendListACT.class)).setup().get();
        View root = root(act);
        waitShown(root, "我是小刚，想加你为好友。");
        // The accept control is found by its label and clicked directly.
        TestSupport.findText(root, "接受").performClick();
        waitShown(root, "已添加");
        // The friendship is stored as requester 3 → accepter 1.
        assertTrue(stored("friends", "userid", 3, "friendid", 1));
    }

    @Test
    public void addingAFriendSendsARequestUnlessAlreadyFriends() throws Exception {
        autoLogIn(app, "13800000001", "123456");
        Intent intent = new Intent(app, UserInformationACT.class).putExtra("userinfo", user(101));
        UserInformationACT act = Robolectric.buildActivity(UserInformationACT.class, intent).setup().get();
        waitShown(root(act), "王老师");
        act.findViewById(R.id.btn_add_friend).performClick();
        waitForToast("好友申请已发送");
        assertTrue(stored("friendrequests", "userid", 1, "friendid", 101));

        intent = new Intent(app, UserInformationACT.class).putExtra("userinfo", user(2));
        UserInformationACT friend = Robolectric.buildActivity(UserInformationACT.class, intent).setup().get();
        // User 2 is already user 1's friend, so the click is refused with a toast instead of
        // sending a request.
        friend.findViewById(R.id.btn_add_friend).performClick();
        waitForToast("你们已经是好友了");
    }

    @Test
    public void recommendingAUserSendsItToTheChosenFriends() throws Exception {
        autoLogIn(app, "13800000001", "123456");
        Intent intent = new Intent(app, UserInformationACT.class).putExtra("userinfo", user(101));
        UserInformationACT profile = Robolectric.buildActivity(UserInformationACT.class, intent).setup().get();
        waitShown(root(profile), "王老师");
        profile.findViewById(R.id.btn_recommend_friend).performClick();
        MyFriendListACT act = Robolectric.buildActivity(MyFriendListACT.class,
                started(profile, MyFriendListACT.class)).setup().get();
        View root = root(act);
        waitShown(root, "13800000002");

        act.tv_queding.performClick();
        // Confirming with no friend checked is refused before anything is sent.
        assertEquals("最少选择一个朋友！", ShadowToast.getTextOfLatestToast());
        View row = TestSupport.findText(root, "13800000002");
        ((View) row.getParent()).findViewById(R.id.cb_item_check).performClick();
        act.tv_queding.performClick();
        waitForToast("推荐成功");
        assertTrue(act.isFinishing());
        EMMessage sent = lastMessage("2");
        // The recommendation is sent to friend 2 as an image message. The recommended user's id
        // travels as the string attribute "userid".
        assertEquals(EMMessage.Type.IMAGE, sent.getType());
        assertEquals("101", sent.getStringAttribute("userid"));
    }

    @Test
    public void recommendingWithoutALoadedFriendListAsksForAFriend() throws Exception {
        autoLogIn(app, "13800000001", "123456");
        // With the server stopped, the friend list fails to load and the error layout is shown.
        StubServer.stop();
        Intent intent = new Intent(app, MyFriendListACT.class).putExtra("userinfo", user(101));
        MyFriendListACT act = Robolectric.buildActivity(MyFriendListACT.class, intent).setup().get();
        TestSupport.waitFor(() -> act.myfriendlist_net_error_layout.isShown());
        act.tv_queding.performClick();
        // Without a loaded list nothing can be checked, so confirm gives the same refusal as an
        // empty selection.
        assertEquals("最少选择一个朋友！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myConcernsListFollowedCoursesAndMyCircles() throws Exception {
        autoLogIn(app, "13800000001", "123456");
        MyConcernACT act = Robolectric.buildActivity(MyConcernACT.class).setup().get();
        View root = root(act);
        waitShown(root, "英语语音入门");
        // The circles tab button moves the pager to page 1, where the user's circles are listed.
        act.rbMenager.performClick();
        assertEquals(1, act.mViewPager.getCurrentItem());
        tapRow(root, "高中数学交流圈");
        // This screen passes the circle to MyCircleDetailACT as a long "circleid" extra instead of
        // a CircleInfo.
        assertEquals(1, started(act, MyCircleDetailACT.class).getLongExtra("circleid", 0));
    }
}
