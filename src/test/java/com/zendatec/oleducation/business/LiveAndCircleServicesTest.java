package com.zendatec.oleducation.business;

import static com.zendatec.oleducation.TestSupport.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zendatec.oleducation.TestSupport;
import com.zendatec.oleducation.business.entity.CircleCheckAuth;
import com.zendatec.oleducation.business.entity.CircleFriendsList;
import com.zendatec.oleducation.business.entity.CircleFriendshipRequestInfo;
import com.zendatec.oleducation.business.entity.CircleFriendshipRequestList;
import com.zendatec.oleducation.business.entity.ResponseOnlineComments;
import com.zendatec.oleducation.business.entity.ResponseSocialityRecommend;
import com.zendatec.oleducation.business.task.CircleCheckAuthTask;
import com.zendatec.oleducation.business.task.CircleFlagTask;
import com.zendatec.oleducation.business.task.CircleFriendsListTask;
import com.zendatec.oleducation.business.task.CircleFriendshipRequestListTask;
import com.zendatec.oleducation.business.task.CircleSettingTask;
import com.zendatec.oleducation.business.task.CircleUpdateTask;
import com.zendatec.oleducation.business.task.LoadOnlineComments;
import com.zendatec.oleducation.business.task.LoadSocialityRecommendTask;
import com.zendatec.oleducation.business.task.SubmitComment;
import com.zendatec.oleducation.business.task.UpdateReceiver;
import com.zendatec.oleducation.entity.CircleInfo;
import com.zendatec.oleducation.entity.Comment;
import com.zendatec.oleducation.entity.UserInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Areas E (live courses) and F (circles, friends): each write read back through the app's tasks. */
@RunWith(RobolectricTestRunner.class)
public class LiveAndCircleServicesTest {

    @Rule
    public final TestRule settle = TestSupport.settleTasks();

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        TestSupport.startServer(context);
    }

    @Test
    public void liveCommentIsListedFirstUnderTheWritersName() throws Exception {
        // As SendCommentPopupWindow sends it: the user's id and score 0.
        run(new SubmitComment(context, 302, 2, 0, "空间向量这节讲得很细"), 100102);

        ResponseOnlineComments list = (ResponseOnlineComments) run(new LoadOnlineComments(context, 302, 1), 100103);
        Comment first = list.getCommentlist().get(0);
        assertEquals("空间向量这节讲得很细", first.getContent());
        assertEquals(2, first.getUserid());
        assertEquals("小红", first.getUsername());
        assertEquals("空间向量终于弄懂了。", list.getCommentlist().get(1).getContent());
    }

    @Test
    public void circleOfALiveCourseAdmitsOnlyAfterSignUp() throws Exception {
        CircleCheckAuth before = (CircleCheckAuth) run(new CircleCheckAuthTask(context, 3, 1), 20006);
        assertEquals(2, before.getAuthstate());

        run(new UpdateReceiver(context, 3, 301), 100112);
        run(new CircleFlagTask(context, 3, 1, true), 20004);

        CircleCheckAuth after = (CircleCheckAuth) run(new CircleCheckAuthTask(context, 3, 1), 20006);
        assertEquals(4, after.getAuthstate());
        ResponseSocialityRecommend mine = (ResponseSocialityRecommend) run(
                new LoadSocialityRecommendTask(context, 3, 10, 1), 20011);
        CircleInfo joined = null;
        for (CircleInfo c : mine.getCircleinfolist()) {
            if (c.getCircleid() == 1) joined = c;
        }
        assertNotNull(joined);
        assertEquals("高中数学交流圈", joined.getName());
        assertEquals(3, joined.getTotalusercount());
    }

    @Test
    public void acceptedFriendRequestMakesBothFriends() throws Exception {
        run(new CircleUpdateTask(context, 2, 3, "我是小红", 0), 20007);

        CircleFriendshipRequestList requests = (CircleFriendshipRequestList) run(
                new CircleFriendshipRequestListTask(context, 3, 99, 1), 20009);
        CircleFriendshipRequestInfo request = requests.getFriendshiprequestlist().get(0);
        assertEquals(2, request.getUserid());
        assertEquals("小红", request.getUsername());
        assertEquals("我是小红", request.getMsg());
        assertEquals(0, request.getState());

        // NewFriendListACT accepts as the receiver (optrole 1) with optype 1.
        run(new CircleSettingTask(context, 3, 2, 1, 1), 20008);

        CircleFriendsList friends = (CircleFriendsList) run(new CircleFriendsListTask(context, 2, 10, 1), 20010);
        List<Integer> ids = new ArrayList<Integer>();
        for (UserInfo u : friends.getFriendlist()) ids.add(u.getUserid());
        assertTrue(ids.contains(3));
        assertTrue(ids.contains(1));
    }
}
