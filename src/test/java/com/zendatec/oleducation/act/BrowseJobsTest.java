/*
 * Robolectric tests for browsing: the home page's course, teacher and book city tiles, the search
 * screen with its history, and a teacher's page, all against the stub server started in setUp.
 * Each test builds MainACT, taps a tile or control, takes the started intent and launches the
 * target through TestSupport.start, then polls the screen text with waitShown or waitFor. Several
 * tests stop the stub server part way through to check what a screen shows offline from its cache,
 * and some start it again to check recovery. Helpers that build MainACT store it in main.
 */
package com.zendatec.oleducation.act;

import static com.zendatec.oleducation.TestSupport.root;
import static com.zendatec.oleducation.TestSupport.row;
import static com.zendatec.oleducation.TestSupport.start;
import static com.zendatec.oleducation.TestSupport.tapRow;
import static com.zendatec.oleducation.TestSupport.waitForToast;
import static com.zendatec.oleducation.TestSupport.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.TestSupport;
import com.zendatec.oleducation.common.view.TeacherRecommendView;
import com.zendatec.oleducation.db.CacheListStore;
import com.zendatec.oleducation.db.SearchHistoryDao;
import com.zendatec.oleducation.entity.CategoryInfo;
import com.zendatec.oleducation.entity.CourseInfo;
import com.zendatec.oleducation.entity.Courseware;
import com.zendatec.oleducation.entity.TeacherInfo;
import com.zendatec.oleducation.util.ScreenUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stubserver.StubServer;

/** The home page's courses, teachers and book city tiles, the search screen and a teacher's page. */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {

    @Rule
    public final TestRule settle = TestSupport.settleTasks();

    /**
     * Kept as a Context; it is cast to Application only where a shadow method needs it.
     */
    private Context app;
    /**
     * Set by tapTile, openSearch and tapHomeTeacher each time one of them builds the main screen.
     */
    private MainACT main;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestSupport.startServer(app);
    }

    /** Opens the main screen (the home tab is shown first) and taps the home page tile of that name. */
    private Intent tapTile(String name) throws Exception {
        main = Robolectric.buildActivity(MainACT.class).setup().get();
        tapRow(root(main), name);
        // Null when the tap started nothing, for example when the tiles' double-tap guard
        // swallowed it.
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Pre-order depth-first search that checks the view itself first and returns the first match,
     * or null when the tree holds none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void coursesTileListsEachCategorysCoursesAndOpensACategory() throws Exception {
        RecommendCourseACT act = start(RecommendCourseACT.class, tapTile("课程"));
        View root = root(act);
        // Waits for the last category's course, by which point the earlier categories have
        // rendered.
        waitShown(root, "Python编程入门");
        String shown = TestSupport.screenText(root);
        // Each category header must precede its course in the screen text, so every course sits
        // under its own header.
        assertTrue(shown, shown.indexOf("语言  更多>") < shown.indexOf("英语语音入门"));
        assertTrue(shown, shown.indexOf("理科  更多>") < shown.indexOf("函数与导数精讲"));
        assertTrue(shown, shown.indexOf("职场  更多>") < shown.indexOf("Python编程入门"));
        // Three recommended entries are cached, matching the three headers checked above.
        assertEquals(3, new CacheListStore(app).getRecommendCourses().size());
        ViewPager posters = act.findViewById(R.id.recommend_posterscreen).findViewById(R.id.autoscrollviewpager);
        // The two course posters (location 1) and the loop's copies of them.
        TestSupport.waitFor(() -> posters.getAdapter() != null && posters.getAdapter().getCount() == 4);

        // A category's more link opens the category list, passing category 2 as a parcelable
        // extra.
        TestSupport.findText(root, "理科  更多>").performClick();
        Intent open = shadowOf(act).getNextStartedActivity();
        assertEquals(ClassifyListACT.class.getName(), open.getComponent().getClassName());
        assertEquals(2, ((CategoryInfo) open.getParcelableExtra("classify")).getCategoryid());
    }

    @Test
    public void teachersTileListsEachCategorysTeachersAndOpensOne() throws Exception {
        RecommendTeacherACT act = start(RecommendTeacherACT.class, tapTile("讲师"));
        View root = root(act);
        waitShown(root, "李老师", "张老师");
        // The teacher list is cached too, three entries as for courses.
        assertEquals(3, new CacheListStore(app).getRecommendTeachers().size());

        tapRow(root, "李老师");
        Intent open = shadowOf(act).getNextStartedActivity();
        assertEquals(DetailTeacherACT.class.getName(), open.getComponent().getClassName());
        // The teacher is passed as a serializable extra; user id 102 belongs to the row tapped.
        assertEquals(102, ((TeacherInfo) open.getSerializableExtra("teacherInfo")).getUserid());
    }

    @Test
    public void offlineTheCoursesAndTeachersScreensShowWhatTheyCached() throws Exception {
        Intent courses = tapTile("课程");
        // This first, online load is what fills the cache read later.
        waitShown(root(start(RecommendCourseACT.class, courses)), "Python编程入门");
        // The tiles' double-tap guard keeps the first tap in a static: the second one, on a new main screen,
        // comes later for a user than it does here.
        Field last = ScreenUtil.class.getDeclaredField("lastClickTime");
        // Resetting the static through reflection lets the guard accept the second tile tap.
        last.setAccessible(true);
        last.setLong(null, 0);
        Intent teachers = tapTile("讲师");
        waitShown(root(start(RecommendTeacherACT.class, teachers)), "张老师");
        // The intents saved above are reused to start both screens again with the server down.
        StubServer.stop();
        // Cleared so the toast awaited next can only come from the offline load.
        ShadowToast.reset();
        RecommendCourseACT offline = start(RecommendCourseACT.class, courses);
        View root = root(offline);
        waitForToast("网络连接失败，请检测网络！");
        // The course still shows, so it comes from the cache.
        assertTrue(TestSupport.screenText(root).contains("Python编程入门"));
        // The course screen keeps no posters (the home page's cache stays the home page's).
        View posters = offline.findViewById(R.id.recommend_posterscreen);
        assertNull(((ViewPager) posters.findViewById(R.id.autoscrollviewpager)).getAdapter());
        ShadowToast.reset();
        // The teacher screen is checked the same way: a failure toast, yet the cached teacher
        // still shown.
        root = root(start(RecommendTeacherACT.class, teachers));
        waitForToast("网络连接失败，请检测网络！");
        assertTrue(TestSupport.screenText(root).contains("张老师"));
    }

    @Test
    public void bookCityShowsRecommendedBooksThenACategorysBooks() throws Exception {
        CoursewareACT act = start(CoursewareACT.class, tapTile("DMM书城"));
        View root = root(act);
        waitShown(root, "英语核心词汇", "高中数学公式手册");

        // The menu opens once the categories have arrived; until then a tap asks for them again.
        TestSupport.waitFor(() -> {
            act.findViewById(R.id.btn_courseware_classify).performClick();
            // The loop ends as soon as a popup has been shown; each earlier pass clicks the button
            // again.
            return shadowOf((Application) app).getLatestPopupWindow() != null;
        });
        PopupWindow menu = shadowOf((Application) app).getLatestPopupWindow();
        // Both rows are tapped in the same menu's content view, first the category and then the
        // all row.
        tapRow(menu.getContentView(), "理科");
        tapRow(menu.getContentView(), "全部");
        waitShown(root, "物理实验图解");
        String shown = TestSupport.screenText(root);
        assertTrue(shown, shown.contains("理科") && shown.contains("高中数学公式手册"));
        // The first category's book is gone, so the list now holds only the chosen category's
        // books.
        assertFalse(shown, shown.contains("英语核心词汇"));

        tapRow(root, "物理实验图解");
        Intent open = shadowOf(act).getNextStartedActivity();
        assertEquals(DetailBookACT.class.getName(), open.getComponent().getClassName());
        // The book id travels as a string inside the serializable courseware extra.
        assertEquals("204", ((Courseware) open.getSerializableExtra("courseware")).getCourseid());
    }

    private SearchNewACT openSearch() throws Exception {
        main = Robolectric.buildActivity(MainACT.class).setup().get();
        // The search icon on the main screen opens the search activity.
        main.findViewById(R.id.iv_interaction).performClick();
        return start(SearchNewACT.class, shadowOf(main).getNextStartedActivity());
    }

    private static void search(SearchNewACT act, String keyword) {
        ((EditText) act.findViewById(R.id.et_search)).setText(keyword);
        act.findViewById(R.id.btn_search).performClick();
    }

    @Test
    public void searchShowsEveryKindFoundRemembersTheKeywordAndOpensACourse() throws Exception {
        SearchNewACT act = openSearch();
        View root = root(act);
        waitShown(root, "热门搜索", "函数与导数精讲");
        search(act, "数学");
        waitShown(root, "高中数学公式手册");
        String shown = TestSupport.screenText(root);
        // One search returns a course, a teacher and a live course; an unrelated course must not
        // appear.
        for (String found : new String[] {"函数与导数精讲", "王老师", "函数与导数直播课"}) {
            assertTrue(shown, shown.contains(found));
        }
        assertFalse(shown, shown.contains("英语语音入门"));
        // The latest keyword is the first history entry.
        assertEquals("数学", new SearchHistoryDao(app).findRecent().get(0).getResKeyWord());

        tapRow(root, "函数与导数精讲");
        Intent open = shadowOf(act).getNextStartedActivity();
        assertEquals(DetailCourseACT.class.getName(), open.getComponent().getClassName());
        // The default 0 cannot pass, so the extra must be set.
        assertEquals(1, open.getIntExtra("courseid", 0));
        assertEquals("函数与导数精讲", ((CourseInfo) open.getSerializableExtra("courseInfo")).getName());
    }

    @Test
    public void moreButtonsListAllBooksAndThePagedLiveCourses() throws Exception {
        SearchNewACT act = openSearch();
        View root = root(act);
        search(act, "英语");
        waitShown(root, "英语核心词汇");
        // The more-books button swaps the results for the full book list, which leaves out the
        // courses.
        act.findViewById(R.id.btn_moredmmbook).performClick();
        waitShown(root, "英语语法精要");
        assertFalse(TestSupport.screenText(root).contains("英语语音入门"));
        tapRow(root, "英语语法精要");
        Intent open = shadowOf(act).getNextStartedActivity();
        assertEquals(DetailBookACT.class.getName(), open.getComponent().getClassName());
        assertEquals("203", ((Courseware) open.getSerializableExtra("courseware")).getCourseid());

        // Back leaves the full list for the results, where the live-course more button sits.
        act.findViewById(R.id.iv_top_back_btn).performClick();
        act.findViewById(R.id.btn_moreonlinecourse).performClick();
        waitShown(root, "英语口语直播", "英语写作技巧");
        assertFalse(TestSupport.screenText(root).contains("英语核心词汇"));
    }

    @Test
    public void unknownKeywordIsNotFoundAndHistoryKeepsEachKeywordOnceUntilCleared() throws Exception {
        SearchNewACT act = openSearch();
        View root = root(act);
        // Clearing first makes the history count below start from zero.
        act.findViewById(R.id.btn_clear_history).performClick();
        search(act, "量子");
        waitShown(root, "很抱歉，您搜索的内容未找到");

        act.findViewById(R.id.iv_top_back_btn).performClick();
        // Tapping the history row runs the same search again.
        tapRow(root, "量子");
        waitShown(root, "很抱歉，您搜索的内容未找到");
        // A second search for the same keyword leaves one history entry.
        assertEquals(1, new SearchHistoryDao(app).findRecent().size());

        act.findViewById(R.id.iv_top_back_btn).performClick();
        act.findViewById(R.id.btn_clear_history).performClick();
        assertTrue(new SearchHistoryDao(app).findRecent().isEmpty());
        // The history list refreshes asynchronously, hence the wait for the row to disappear.
        TestSupport.waitFor(() -> row(root, "量子") == null);
    }

    @Test
    public void aSearchThatFailedOfflineShowsItsResultsWhenMadeAgainOnline() throws Exception {
        SearchNewACT act = openSearch();
        View root = root(act);
        waitShown(root, "热门搜索", "函数与导数精讲");
        StubServer.stop();
        search(act, "数学");
        waitForToast("网络连接失败，请检测网络！");
        // Besides the toast, the screen shows an inline failure message, which must be gone once a
        // search succeeds.
        assertTrue(TestSupport.screenText(root).contains("网络连接失败，请检查网络"));

        // With the server back, the same keyword now returns results.
        TestSupport.startServer(app);
        search(act, "数学");
        waitShown(root, "高中数学公式手册");
        assertFalse(TestSupport.screenText(root).contains("网络连接失败，请检查网络"));
    }

    /** The home page's teachers section taps the teacher of that name. */
    private Intent tapHomeTeacher(String name) throws Exception {
        main = Robolectric.buildActivity(MainACT.class).setup().get();
        // Searching only inside the teachers section keeps tapRow from hitting the same name
        // elsewhere on the home page.
        View section = find(root(main), TeacherRecommendView.class);
        tapRow(section, name);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void teacherPageShowsTheProfileAndTheTeachersCourses() throws Exception {
        DetailTeacherACT act = start(DetailTeacherACT.class, tapHomeTeacher("王老师"));
        View root = root(act);
        waitShown(root, "函数与导数精讲", "高效时间管理");
        String shown = TestSupport.screenText(root);
        // The profile shows the teacher's name, subject and introduction, and only that teacher's
        // courses are listed.
        assertTrue(shown, shown.contains("王老师") && shown.contains("数学"));
        assertTrue(shown, shown.contains("简介：高中数学教师，十年教龄。"));
        assertFalse(shown, shown.contains("英语语音入门"));
    }

    @Test
    public void teacherPageShowsTheErrorViewWhenTheServerIsDownAndRetries() throws Exception {
        Intent open = tapHomeTeacher("王老师");
        // The server stops after the intent is taken but before the teacher page loads.
        StubServer.stop();
        DetailTeacherACT act = start(DetailTeacherACT.class, open);
        View error = act.findViewById(R.id.mll_net_error);
        // The error view appears once the request fails; the server-error toast comes with it.
        TestSupport.waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(act.getString(R.string.server_error_reminder), ShadowToast.getTextOfLatestToast());

        TestSupport.startServer(app);
        // Retrying with the server back loads the courses and hides the error view.
        act.findViewById(R.id.mive_retry).performClick();
        waitShown(root(act), "函数与导数精讲");
        assertEquals(View.GONE, error.getVisibility());
    }
}
