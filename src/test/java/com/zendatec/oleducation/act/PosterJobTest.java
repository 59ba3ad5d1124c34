/*
 * Checks where each poster of the home and teacher screens leads by clicking the pager's pages and
 * collecting the intents they start. Before a screen loads, tests move posters by changing their
 * location fields on the stub server while holding its monitor. tearDown stops the server so the
 * next start restores the seed. The pager adapter counts two pages more than there are posters, so
 * the checks count distinct screens rather than clicks.
 */
package com.zendatec.oleducation.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.TestSupport;
import com.zendatec.oleducation.entity.CourseInfo;
import com.zendatec.oleducation.entity.Courseware;
import com.zendatec.oleducation.entity.OnlineCourseInfo;
import com.zendatec.oleducation.entity.PostersInfo;
import com.zendatec.oleducation.entity.TeacherInfo;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import stubserver.StubServer;

/**
 * A poster on the home page opens its web page or the screen of its course, live course or book; one on
 * the teacher screen opens its teacher.
 */
@RunWith(RobolectricTestRunner.class)
public class PosterJobTest {

    @Rule
    public final TestRule settle = TestSupport.settleTasks();

    @After
    public void tearDown() {
        StubServer.stop(); // the test moves posters onto the home page; the next start reloads the seed
    }

    @Test
    public void everyHomePosterOpensItsScreen() throws Exception {
        // The base address is kept to build the expected URL of the web page.
        String base = TestSupport.startServer(RuntimeEnvironment.getApplication());
        StubServer server = StubServer.get();
        synchronized (server) { // a live course poster joins the home page's three
            // Location 5 is the home page's, so poster 8 brings the fourth kind of target there.
            server.first("posters", "posterid", "8").addProperty("location", 5);
        }
        MainACT main = Robolectric.buildActivity(MainACT.class).setup().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.home_page_posterscreen)
                .findViewById(R.id.autoscrollviewpager);
        // Four home posters give six pages, two more than there are posters, just as the teacher
        // screen's two posters give four.
        TestSupport.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 6);

        shadowOf(main).clearNextStartedActivities(); // the main screen's own permission requests
        Map<String, Intent> opened = new HashMap<String, Intent>();
        for (int page = 0; page < 6; page++) {
            // Each page is made current without animation and the looper is idled, so its view and
            // its neighbours are attached before the clicks.
            pager.setCurrentItem(page, false);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < pager.getChildCount(); i++) {
                // Every attached child is clicked, neighbours included, so a screen may start
                // several times; keying by short class name keeps one intent per screen.
                pager.getChildAt(i).performClick();
                Intent next;
                while ((next = shadowOf(main).getNextStartedActivity()) != null) {
                    opened.put(next.getComponent().getShortClassName(), next);
                }
            }
        }
        // Four distinct screens are expected: course, live course, book and web page.
        assertEquals(opened.keySet().toString(), 4, opened.size());
        // Each intent carries the poster's target as a serializable entity holding the seed's id.
        assertEquals(1, ((CourseInfo) opened.get(".act.DetailCourseACT").getSerializableExtra("courseInfo")).getCourseid());
        assertEquals(302, ((OnlineCourseInfo) opened.get(".act.OnlineDetailACT")
                .getSerializableExtra("liveTelecastInfo")).getCourseid());
        assertEquals("201", ((Courseware) opened.get(".act.DetailBookACT").getSerializableExtra("courseware")).getCourseid());

        Intent web = opened.get(".act.WebViewHtml5ACT");
        assertEquals("春季学习节", ((PostersInfo) web.getSerializableExtra("bundle_key_h5")).getName());
        // The web page screen takes its title from the poster name and loads the poster's page
        // relative to the server base.
        WebViewHtml5ACT page = Robolectric.buildActivity(WebViewHtml5ACT.class, web).setup().get();
        assertEquals("春季学习节", ((TextView) page.findViewById(R.id.tv_top_title)).getText().toString());
        assertEquals(base + "/files/poster/spring.html",
                shadowOf((WebView) page.findViewById(R.id.webview_html5)).getLastLoadedUrl());
    }

    @Test
    public void aHomePageWithoutPostersShowsNone() throws Exception {
        TestSupport.startServer(RuntimeEnvironment.getApplication());
        StubServer server = StubServer.get();
        synchronized (server) { // the home page's posters move to the courses screen
            // Every home poster (location 5) moves to location 1, which leaves the home page with
            // none.
            for (JsonObject poster : server.where("posters", "location", "5")) {
                poster.addProperty("location", 1);
            }
        }
        MainACT main = Robolectric.buildActivity(MainACT.class).setup().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.home_page_posterscreen)
                .findViewById(R.id.autoscrollviewpager);
        // The adapter is set even when there are no posters; after idling, the pager has no page
        // views.
        TestSupport.waitFor(() -> pager.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getChildCount());
    }

    @Test
    public void teacherScreenPostersOpenTheirTeachersAndStayCached() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.startServer(app);
        MainACT main = Robolectric.buildActivity(MainACT.class).setup().get();
        TestSupport.tapRow(TestSupport.root(main), "讲师");
        Intent open = TestSupport.nextScreen(main);
        RecommendTeacherACT act = TestSupport.start(RecommendTeacherACT.class, open);
        ViewPager pager = posterPager(act);
        // 王老师 and 李老师 (location 2), and the loop's copies of them.
        TestSupport.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);

        Set<Integer> teachers = new TreeSet<Integer>();
        // Every attached page is clicked, and each opens the teacher detail marked as coming from
        // a poster.
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
            Intent teacher = TestSupport.nextScreen(act);
            assertEquals(DetailTeacherACT.class.getName(), teacher.getComponent().getClassName());
            assertTrue(teacher.getBooleanExtra("isPoster", false));
            teachers.add(((TeacherInfo) teacher.getSerializableExtra("teacherInfo")).getUserid());
        }
        // The TreeSet sorts the ids and drops duplicates, so the looped copies collapse into the
        // two teachers' ids in order.
        assertEquals("[101, 102]", teachers.toString());

        StubServer.stop(); // offline the screen shows the posters it cached
        // Rebuilt from the same intent while the server is down, the screen still reports four
        // pages, taken from what it cached.
        ViewPager cached = posterPager(TestSupport.start(RecommendTeacherACT.class, open));
        assertEquals(4, cached.getAdapter().getCount());
    }

    /**
     * The teacher screen's poster pager, found inside its poster container.
     */
    private static ViewPager posterPager(RecommendTeacherACT act) {
        return (ViewPager) act.findViewById(R.id.recommend_posterscreen).findViewById(R.id.autoscrollviewpager);
    }
}
