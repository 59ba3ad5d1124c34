package com.zendatec.oleducation.business;

import static com.zendatec.oleducation.TestSupport.run;
import static com.zendatec.oleducation.TestSupport.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonObject;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.TestSupport;
import com.zendatec.oleducation.business.entity.BaseResponse;
import com.zendatec.oleducation.business.entity.ResponseCommentListInfo;
import com.zendatec.oleducation.business.entity.ResponseCoursesInfo;
import com.zendatec.oleducation.business.entity.ResponseCoursewareInfo;
import com.zendatec.oleducation.business.entity.ResponseSmsverifycode;
import com.zendatec.oleducation.business.entity.ResponseTeacher;
import com.zendatec.oleducation.business.entity.Responsepolicy;
import com.zendatec.oleducation.business.task.BaseResponseTask;
import com.zendatec.oleducation.business.task.CommentListTask;
import com.zendatec.oleducation.business.task.CourseFreeSignUpTask;
import com.zendatec.oleducation.business.task.CoursewareInfoTask;
import com.zendatec.oleducation.business.task.CrashReportTask;
import com.zendatec.oleducation.business.task.LoadAppTask;
import com.zendatec.oleducation.business.task.LoadPolicy;
import com.zendatec.oleducation.business.task.Login;
import com.zendatec.oleducation.business.task.LoginTask;
import com.zendatec.oleducation.business.task.RelatedCoursesTask;
import com.zendatec.oleducation.business.task.SmsVerifyCodeTask;
import com.zendatec.oleducation.business.task.TeacherTask;
import com.zendatec.oleducation.entity.App;
import com.zendatec.oleducation.entity.Comment;
import com.zendatec.oleducation.entity.UserInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/** One write-then-read per area (A account, I system, B courses, C teachers, D books) through the app's tasks. */
@RunWith(RobolectricTestRunner.class)
public class AreaServicesTest {

    @Rule
    public final TestRule settle = TestSupport.settleTasks();

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        TestSupport.startServer(context);
    }

    @Test
    public void accountRegisteredWithSmsCodeCanLogIn() throws Exception {
        String phone = "13712345678";
        ResponseSmsverifycode sms = (ResponseSmsverifycode) run(new SmsVerifyCodeTask(context, phone, 1), 100046);
        UserInfo registered = (UserInfo) run(new Login(context, phone, "pw-new", sms.getSmsverifycode(), 1), 100008);
        assertTrue(registered.getUserid() > 0);

        UserInfo loggedIn = (UserInfo) run(new LoginTask(context, phone, "pw-new"), 100009);
        assertEquals(registered.getUserid(), loggedIn.getUserid());
        assertEquals(phone, loggedIn.getPhone());
    }

    @Test
    public void crashLogIsStoredWithTheAppsHeaders() throws Exception {
        final AtomicBoolean ended = new AtomicBoolean();
        new CrashReportTask("java.lang.IllegalStateException: test crash") {
            @Override
            protected void exitApp() {
                ended.set(true);
            }
        }.execute();
        TestSupport.waitFor(ended::get);
        JsonObject log = stored("crashlogs", "description", "java.lang.IllegalStateException: test crash");
        assertEquals("1", log.get("x-vcread-appcode").getAsString());
        assertTrue(log.get("x-vcread-agent").getAsString().endsWith("androidPhone/1.0"));
    }

    @Test
    public void startUpReadsPolicyAndCurrentAppVersion() throws Exception {
        Responsepolicy policy = (Responsepolicy) run(new LoadPolicy(context), 100052);
        assertEquals(false, policy.isIsautoupdate());
        assertEquals(3600, policy.getTeacherChangeTime());
        App app = (App) run(new LoadAppTask(context), 100032);
        String installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        assertEquals(installed, app.getVersion());
    }

    @Test
    public void postedCommentIsListedFirstUnderTheUsersName() throws Exception {
        UserInfo user = new UserInfo();
        user.setUserid(2);
        OnlineEducationApplication.mApplication.user = user;
        BaseResponse sent = (BaseResponse) run(new BaseResponseTask(context, 1, 1003, 4, "第三讲讲得透彻"), 100019);
        assertEquals("00000000", sent.getCode());

        ResponseCommentListInfo list = (ResponseCommentListInfo) run(new CommentListTask(context, 1, 1003, 1), 100018);
        Comment first = list.getCommentlist().get(0);
        assertEquals("第三讲讲得透彻", first.getContent());
        assertEquals("小红", first.getUsername());
        assertEquals(4, first.getScore());
        assertEquals(list.getCommentlist().size(), list.getTotal());
    }

    @Test
    public void teacherProfileCountsAVisitAndListsTheirCourses() throws Exception {
        int hit = stored("teachers", "userid", "101").get("hit").getAsInt();
        ResponseTeacher teacher = (ResponseTeacher) run(new TeacherTask(context, 101), 100027);
        assertEquals("王老师", teacher.getUsername());
        assertEquals("数学", teacher.getKeyword());
        assertEquals(hit + 1, stored("teachers", "userid", "101").get("hit").getAsInt());

        ResponseCoursesInfo courses = (ResponseCoursesInfo) run(new RelatedCoursesTask(context, 1, 101, 1), 100022);
        assertEquals(2, courses.getTotal());
        assertEquals(6, courses.getCourselist().get(0).getCourseid());
        assertEquals(1, courses.getCourselist().get(1).getCourseid());
        assertEquals("王老师", courses.getCourselist().get(1).getUsername());
    }

    @Test
    public void freeBookSignUpShowsAsOrderedInItsDetail() throws Exception {
        BaseResponse signed = (BaseResponse) run(new CourseFreeSignUpTask(context, 2, "201"), 20018);
        assertEquals("success", signed.getDesc());

        ResponseCoursewareInfo info = (ResponseCoursewareInfo) run(new CoursewareInfoTask(context, 2, 201), 100007);
        assertTrue(info.isIsordered());
        assertEquals("高中数学公式手册", info.getCourseware().getName());
        assertEquals(1, info.getCourseware().getMedialist().get(0).getSn());
    }
}
