package com.zendatec.oleducation.business;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Message;

import com.zendatec.oleducation.TestSupport;
import com.zendatec.oleducation.business.task.LoginTask;
import com.zendatec.oleducation.entity.UserInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The three outcomes every job's task reports: a parsed result, an API error and no network (LoginTask). */
@RunWith(RobolectricTestRunner.class)
public class NetworkPathsTest {

    @Rule
    public final TestRule settle = TestSupport.settleTasks();

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        TestSupport.startServer(context);
    }

    private Message login(String phone, String password) throws Exception {
        return TestSupport.message(new LoginTask(context, phone, password));
    }

    @Test
    public void successSendsTheParsedUser() throws Exception {
        Message msg = login("13800000001", "123456");
        assertEquals(100009, msg.what);
        UserInfo user = (UserInfo) msg.obj;
        assertEquals(1, user.getUserid());
        assertEquals("小明", user.getNickname());
        assertEquals("123456", user.getPassword());
    }

    @Test
    public void serverErrorCodeSendsApiExceptionDesc() throws Exception {
        Message msg = login("13800000001", "wrong");
        assertEquals(100005, msg.what);
        assertEquals("手机号或密码错误", msg.obj);
    }

    @Test
    public void offlineSendsNetworkException() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Message msg = login("13800000001", "123456");
        assertEquals(100003, msg.what);
        assertEquals("网络未连接", msg.obj);
    }
}
