/*
 * Exercises the question features against the stub server: raising a question with text and a
 * voice recording to a chosen teacher, reading a raised question's thread, changing its teacher,
 * evaluating the answer, the edit checks, and the course questions of the 我的 tab with their
 * answers. Most tests log in, open a screen and wait on loaded text before acting. Dialogs and
 * popups are found as the latest one shown, so the helpers remember the previous dialog before a
 * tap. Server-side results are read through stored() and faq(). tearDown logs out and stops the
 * server, so each test starts from the seed.
 */
package com.zendatec.oleducation.act;

import static com.zendatec.oleducation.TestSupport.logIn;
import static com.zendatec.oleducation.TestSupport.logOut;
import static com.zendatec.oleducation.TestSupport.nextScreen;
import static com.zendatec.oleducation.TestSupport.run;
import static com.zendatec.oleducation.TestSupport.stored;
import static com.zendatec.oleducation.TestSupport.tapRow;
import static com.zendatec.oleducation.TestSupport.waitShown;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.TestSupport;
import com.zendatec.oleducation.business.task.ChangeTeacherTask;
import com.zendatec.oleducation.business.task.CheckEditResultTask;
import com.zendatec.oleducation.business.task.DeblockingEditResultTask;
import com.zendatec.oleducation.common.popup.AgainRecordingPopup;
import com.zendatec.oleducation.down.DownloadService;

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

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** Questions raised to teachers (答疑), their threads, teacher change, edit, evaluation; my course questions. */
@RunWith(RobolectricTestRunner.class)
public class QuestionJobsTest {

    @Rule
    public final TestRule settle = TestSupport.settleTasks();

    private Context app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestSupport.startServer(app);
    }

    @After
    public void tearDown() {
        // Logging out keeps one test's user from reaching the next.
        logOut(app);
        StubServer.stop(); // the next start reloads the seed
    }

    private static JsonObject faq(int id) {
        // Reads the stored question thread with this faqid straight from the server's faqs.
        return stored("faqs", "faqid", String.valueOf(id));
    }

    private MyRaiseQuestionACT openRaisedQuestions() throws Exception {
        MyRaiseQuestionACT act = Robolectric.buildActivity(MyRaiseQuestionACT.class,
                new Intent(app, MyRaiseQuestionACT.class)).setup().get();
        View root = act.getWindow().getDecorView();
        // Question texts end in a full-width question mark, so its appearance means the list has
        // loaded.
        TestSupport.waitFor(() -> TestSupport.screenText(root).contains("？"));
        return act;
    }

    /** Taps the raised question showing text and returns the thread dialog. */
    private static AlertDialog openThread(MyRaiseQuestionACT act, String text) throws Exception {
        // The dialog shown before the tap is remembered, so the wait ends on the new thread dialog
        // and not on one opened earlier.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        tapRow(act.getWindow().getDecorView(), text);
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The popup the screen showed last. */
    private static View popup() {
        // The popups are held inside the screens, so the latest one the application shadow saw is
        // used; callers read it right after the tap that opens it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void qaTileRaisesAQuestionToAChosenTeacher() throws Exception {
        logIn(app, "13800000001", "123456");
        MainACT main = Robolectric.buildActivity(MainACT.class).setup().get();
        tapRow(main.getWindow().getDecorView(), "答疑");
        Intent open = nextScreen(main);
        assertEquals(MyRaiseQuestionACT.class.getName(), open.getComponent().getClassName());
        MyRaiseQuestionACT act = Robolectric.buildActivity(MyRaiseQuestionACT.class, open).setup().get();
        View root = act.getWindow().getDecorView();
        act.findViewById(R.id.btn_raise_question).performClick();
        // Sending with no text is refused before any popup opens.
        assertEquals("问题内容不能为空", ShadowToast.getTextOfLatestToast());

        ((TextView) act.findViewById(R.id.et_raise_question)).setText("三角形的内角和为什么是180度？");
        // Recording needs the audio permission, granted up front so that no permission request
        // interrupts.
        shadowOf(act.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        act.findViewById(R.id.btn_raise_record).performClick();
        View recording = popup();
        // The first press starts recording and the second stops it, after which the screen sets
        // the file path in mVoice.
        recording.findViewById(R.id.record_button).performClick();
        recording.findViewById(R.id.record_button).performClick();
        TestSupport.waitFor(() -> act.mVoice != null);
        // The stand-in recorder writes no sound: the test stands for the microphone.
        Files.write(new File(act.mVoice).toPath(), new byte[] {1, 2, 3});
        // The back button closes the recording popup but keeps the recording for the question, as
        // the upload checked below shows.
        recording.findViewById(R.id.back).performClick();

        // Sending with text opens the classify popup; tapping a classify opens the teacher popup
        // once the looper runs.
        act.findViewById(R.id.btn_raise_question).performClick();
        tapRow(popup(), "代数");
        shadowOf(Looper.getMainLooper()).idle();
        // Online teachers of 代数 (王老师), and the teachers user 1 asked before (王老师, 李老师).
        View teachers = popup();
        waitShown(teachers, "李老师", "王老师");
        assertFalse(TestSupport.screenText(teachers).contains("张老师"));
        // Committing with no teacher picked is refused with a toast.
        teachers.findViewById(R.id.txt_raiseteacher_commit).performClick();
        assertEquals("请选择一个老师", ShadowToast.getTextOfLatestToast());
        // The back arrow sends nothing; only 确定 does.
        tapRow(teachers, "王老师");
        shadowOf(Looper.getMainLooper()).idle();
        // Leaving by the back arrow after a pick must send nothing, which the stored teacher below
        // (the second pick, id 102) confirms.
        teachers.findViewById(R.id.img_raiseteacher_back).performClick();
        // Raising again reopens the classify and teacher popups; this time the other teacher is
        // picked and committed.
        act.findViewById(R.id.btn_raise_question).performClick();
        tapRow(popup(), "代数");
        shadowOf(Looper.getMainLooper()).idle();
        teachers = popup();
        waitShown(teachers, "李老师");
        tapRow(teachers, "李老师");
        shadowOf(Looper.getMainLooper()).idle();
        teachers.findViewById(R.id.txt_raiseteacher_commit).performClick();
        TestSupport.waitForToast("提问成功");
        // The new question joins the list once the request succeeds.
        waitShown(root, "三角形的内角和为什么是180度？");

        // The new thread got faqid 4 and holds the chosen classify and the committed teacher, not
        // the one picked before the back arrow.
        JsonObject faq = faq(4);
        assertEquals(11, faq.get("classifyid").getAsInt());
        assertEquals(102, faq.get("teachid").getAsInt());
        JsonObject question = faq.getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals("三角形的内角和为什么是180度？", question.get("content").getAsString());
        String speech = question.get("speech").getAsString();
        // The upload is looked up by the path that starts at /files/ inside the speech URL, and it
        // must hold exactly the three bytes written above.
        assertArrayEquals(new byte[] {1, 2, 3}, StubServer.get().uploads.get(speech.substring(speech.indexOf("/files/"))));
        // The text box is emptied after a successful send.
        assertEquals("", ((TextView) act.findViewById(R.id.et_raise_question)).getText().toString());
    }

    @Test
    public void qaTileAsksForLoginWhenNobodyIsLoggedIn() throws Exception {
        MainACT main = Robolectric.buildActivity(MainACT.class).setup().get();
        View home = main.getWindow().getDecorView();
        tapRow(home, "答疑");
        // With no login the tile shows a toast and starts the login screen instead of the question
        // screen.
        assertEquals("亲,请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginACT.class.getName(), nextScreen(main).getComponent().getClassName());
    }

    @Test
    public void pullingTheClassifyPopupDownShowsTheClassifiesAnew() throws Exception {
        logIn(app, "13800000001", "123456");
        MyRaiseQuestionACT act = openRaisedQuestions();
        ((TextView) act.findViewById(R.id.et_raise_question)).setText("三角形的内角和为什么是180度？");
        // Text is set first so that the send button opens the classify popup, which then loads its
        // classifies.
        act.findViewById(R.id.btn_raise_question).performClick();
        View classifies = popup();
        waitShown(classifies, "代数", "几何");
        StubServer server = StubServer.get();
        // A third classify is appended to the first group's second-level list while the popup
        // stays open.
        synchronized (server) {
            JsonObject probability = new JsonObject();
            probability.addProperty("classifyid", 13);
            probability.addProperty("classifyname", "概率");
            server.list("faqclassifies").get(0).getAsJsonObject().getAsJsonArray("secondclassifylist").add(probability);
        }
        ((PullToRefreshScrollView) classifies.findViewById(R.id.ptr_raiseclassify)).setRefreshing();
        // Pulling the popup's list down reloads it, and the new classify appears without reopening
        // the popup.
        waitShown(classifies, "概率");
    }

    @Test
    public void raisedQuestionsListAndOpenTheirThread() throws Exception {
        logIn(app, "13800000001", "123456");
        MyRaiseQuestionACT act = openRaisedQuestions();
        String shown = TestSupport.screenText(act.getWindow().getDecorView());
        // Newest first.
        assertTrue(shown, shown.indexOf("现在完成时和一般过去时有什么区别？") < shown.indexOf("二次方程的判别式小于零时怎么办？"));
        // The thread starts out unread in the seed.
        assertEquals(0, faq(1).get("isread").getAsInt());

        AlertDialog thread = openThread(act, "二次方程的判别式小于零时怎么办？");
        // The thread message shows each item as speaker, colon and text, with the user's own items
        // marked 我 and the answers under the teacher's name.
        String text = shadowOf(thread).getMessage().toString();
        assertTrue(text, text.contains("我：二次方程的判别式小于零时怎么办？"));
        assertTrue(text, text.contains("王老师：判别式小于零说明方程没有实数根"));
        // An answered thread that has not been evaluated offers evaluating the teacher as its
        // positive button.
        assertEquals("评价老师", thread.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Opening the thread marks it read on the server.
        assertEquals(1, faq(1).get("isread").getAsInt());
    }

    @Test
    public void evaluatedThreadShowsTheEvaluationInsteadOfTheButton() throws Exception {
        // The second seeded user owns a thread that has already been evaluated.
        logIn(app, "13800000002", "123456");
        AlertDialog thread = openThread(openRaisedQuestions(), "英语作文开头怎么写才吸引人？");
        assertTrue(TestSupport.findText(thread.getWindow().getDecorView(), "讲解很清楚，谢谢老师！") != null);
        // The rating bar shows the stored score exactly, hence the zero tolerance.
        assertEquals(4.5f, ((RatingBar) thread.findViewById(R.id.teacher_score_ratingbar)).getRating(), 0f);
        // The evaluate button is hidden when an evaluation exists.
        assertFalse(thread.getButton(DialogInterface.BUTTON_POSITIVE).isShown());
    }

    @Test
    public void unansweredQuestionGoesToTheTeacherChosenInItsThread() throws Exception {
        logIn(app, "13800000001", "123456");
        MyRaiseQuestionACT act = openRaisedQuestions();
        // An unanswered thread's positive button changes the teacher instead of evaluating.
        Button change = openThread(act, "现在完成时和一般过去时有什么区别？").getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("更换老师", change.getText().toString());
        change.performClick();
        // The looper is idled so the change-teacher popup is shown before popup() reads it.
        shadowOf(Looper.getMainLooper()).idle();
        View view = popup();
        view.findViewById(R.id.txt_chinew_commit).performClick();
        // Committing with no teacher is refused, and the popup stays open.
        assertEquals("请务必选择一个老师", ShadowToast.getTextOfLatestToast());
        assertTrue(view.isShown());
        // The question's classify 语法 has no other teacher: 王老师 is one user 1 asked before.
        tapRow(view, "王老师");
        // Committing a pick first asks for confirmation in a dialog naming the teacher; confirming
        // sends the change.
        view.findViewById(R.id.txt_chinew_commit).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要更换为王老师?", ((TextView) confirm.findViewById(R.id.txt_dialogtitle)).getText().toString());
        confirm.findViewById(R.id.txt_dialog_confirm).performClick();
        TestSupport.waitForToast("更换成功");
        // The screen's mItems is polled until question 2 carries the new teacher, which shows the
        // list was refreshed.
        TestSupport.waitFor(() -> act.mItems.stream().anyMatch(q -> q.getFaqid() == 2 && "王老师".equals(q.getTeachname())));
        assertEquals(101, faq(2).get("teachid").getAsInt());
        assertEquals(1, faq(2).get("selteachtype").getAsInt());

        AlertDialog thread = openThread(act, "现在完成时和一般过去时有什么区别？");
        // The reopened thread's title names the new teacher.
        assertEquals("问题详情（王老师）", shadowOf(thread).getTitle().toString());
    }

    @Test
    public void answeredQuestionKeepsItsTeacher() throws Exception {
        // The task runs without a screen; question 1 already has an answer, so the change is
        // refused and the refusal comes back as the message asserted.
        Object refused = run(new ChangeTeacherTask(app, 1, 1, 103, 1), 100005);
        assertEquals("问题已有回答，不能更换老师", refused);
        // The stored teacher stays as it was despite the request for 103.
        assertEquals(101, faq(1).get("teachid").getAsInt());
    }

    @Test
    public void raisedQuestionIsCheckedForEditingAndItsEditResultStored() throws Exception {
        // The check and the release run in this order for question 2, after which its editstate
        // reads 1.
        run(new CheckEditResultTask(app, 1, 2), 100070);
        run(new DeblockingEditResultTask(app, 1, 2, 1), 100069);
        assertEquals(1, faq(2).get("editstate").getAsInt());
    }

    @Test
    public void answeringTeacherIsEvaluatedFromTheThread() throws Exception {
        logIn(app, "13800000001", "123456");
        MyRaiseQuestionACT list = openRaisedQuestions();
        // The answered thread's positive button starts the evaluation screen for a result, so its
        // intent is taken from the result queue.
        openThread(list, "二次方程的判别式小于零时怎么办？").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> shadowOf(list).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult toEvaluate = shadowOf(list).getNextStartedActivityForResult();
        EvaluateTeacherACT act = Robolectric.buildActivity(EvaluateTeacherACT.class, toEvaluate.intent).setup().get();
        TextView name = act.findViewById(R.id.tv_teachname);
        // The evaluation screen loads the teacher's name; waiting on it ensures the screen is
        // ready.
        TestSupport.waitFor(() -> "王老师".equals(name.getText().toString()));

        ((RatingBar) act.findViewById(R.id.teacher_score_ratingbar)).setRating(4);
        ((TextView) act.findViewById(R.id.tv_talkdetail)).setText("讲得很清楚，一下就懂了");
        // Four stars, a comment and the anonymous toggle are all set before committing.
        act.findViewById(R.id.iv_is_anonymous_ornot).performClick();
        act.findViewById(R.id.btn_commitevaluate).performClick();
        // A successful submit starts the thanks screen, also for a result.
        TestSupport.waitFor(() -> shadowOf(act).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult toThanks = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(ThanksForEvaluateACT.class.getName(), toThanks.intent.getComponent().getClassName());
        JsonObject evaluation = stored("evaluations", "faqid", "1");
        assertEquals("讲得很清楚，一下就懂了", evaluation.get("comment").getAsString());
        // The anonymous toggle is stored as cryptonym 1.
        assertEquals(1, evaluation.get("cryptonym").getAsInt());
        int score = evaluation.get("score").getAsInt();
        // Only the band is checked, so any score from 70 to 79 passes for four stars.
        assertTrue("score " + score, score >= 70 && score <= 79);

        // Results are passed back by hand along the chain: the thanks button returns 1, that
        // result finishes the evaluation screen, and the evaluation screen's result makes the list
        // show the success toast.
        ThanksForEvaluateACT thanks = Robolectric.buildActivity(ThanksForEvaluateACT.class, toThanks.intent).setup().get();
        thanks.findViewById(R.id.btn_successforevaluate).performClick();
        assertEquals(1, shadowOf(thanks).getResultCode());
        shadowOf(act).receiveResult(toThanks.intent, shadowOf(thanks).getResultCode(), null);
        assertTrue(act.isFinishing());
        shadowOf(list).receiveResult(toEvaluate.intent, shadowOf(act).getResultCode(), null);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyEvaluationIsNotSent() throws Exception {
        logIn(app, "13800000001", "123456");
        // As the thread of question 1 starts it.
        Intent intent = new Intent(app, EvaluateTeacherACT.class).putExtra("teachid", 101).putExtra("questionid", 1);
        EvaluateTeacherACT act = Robolectric.buildActivity(EvaluateTeacherACT.class, intent).setup().get();
        ((TextView) act.findViewById(R.id.tv_talkdetail)).setText("   ");
        // Text of only spaces counts as empty, so it is trimmed before the check.
        act.findViewById(R.id.btn_commitevaluate).performClick();
        assertEquals("评价内容不能为空", ShadowToast.getTextOfLatestToast());
        // Nothing is started and nothing is stored.
        assertNull(shadowOf(act).getNextStartedActivityForResult());
        assertNull(stored("evaluations", "faqid", "1"));
    }

    /** The 我的 tab of the main screen, once it shows my latest questions. */
    private MainACT openMyTab() throws Exception {
        MainACT main = Robolectric.buildActivity(MainACT.class).setup().get();
        main.findViewById(2131493275).performClick();
        // A course question's text marks the tab's list as loaded.
        waitShown(main.getWindow().getDecorView(), "课件第三页的例题怎么理解？");
        return main;
    }

    /** The 我的 tab's 我的问题, then the questions it lists. */
    private MyQuestionACT openMyQuestions(MainACT main) throws Exception {
        main.findViewById(R.id.tv_my_question).performClick();
        // The row only starts MyQuestionACT, so the screen is built from that intent and waited on
        // until its list loads.
        MyQuestionACT act = Robolectric.buildActivity(MyQuestionACT.class, nextScreen(main)).setup().get();
        View root = act.getWindow().getDecorView();
        waitShown(root, "这道函数题为什么要先求导？");
        return act;
    }

    @Test
    public void myCourseQuestionOpensItsAnswers() throws Exception {
        logIn(app, "13800000001", "123456");
        MainACT main = openMyTab();
        String tab = TestSupport.screenText(main.getWindow().getDecorView());
        assertTrue(tab, tab.contains("这道函数题为什么要先求导？") && tab.contains("函数与导数精讲"));
        // A card's arrow opens its question's course (whose screen binds the downloads).
        shadowOf((Application) app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                Robolectric.setupService(DownloadService.class).onBind(null));
        // A card is the parent of its question text; the card's arrow opens the question's source.
        View card = (View) TestSupport.findText(main.getWindow().getDecorView(), "这道函数题为什么要先求导？").getParent();
        card.findViewById(R.id.iv_gotoInformation).performClick();
        DetailCourseACT course = TestSupport.start(DetailCourseACT.class, nextScreen(main));
        // The course screen shows its name and learner count once it has loaded.
        waitShown(course.getWindow().getDecorView(), "函数与导数精讲", "321人学习");
        // One asked on a courseware opens the book.
        card = (View) TestSupport.findText(main.getWindow().getDecorView(), "课件第三页的例题怎么理解？").getParent();
        card.findViewById(R.id.iv_gotoInformation).performClick();
        assertEquals(DetailBookACT.class.getName(), nextScreen(main).getComponent().getClassName());

        MyQuestionACT list = openMyQuestions(main);
        assertTrue(TestSupport.screenText(list.getWindow().getDecorView()).contains("课件第三页的例题怎么理解？"));
        tapRow(list.getWindow().getDecorView(), "这道函数题为什么要先求导？");
        // Tapping a question starts the question information screen.
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(QuestionInformationACT.class.getName(), open.getComponent().getClassName());

        QuestionInformationACT act = Robolectric.buildActivity(QuestionInformationACT.class, open).setup().get();
        View root = act.getWindow().getDecorView();
        // The best-answer label appears once the answers have loaded.
        TestSupport.waitFor(() -> TestSupport.screenText(root).contains("最佳答案"));
        String shown = TestSupport.screenText(root);
        assertTrue(shown, shown.contains("问：\n这道函数题为什么要先求导？"));
        // Each answer shows its answerer, not the asker (小明).
        assertTrue(shown, shown.contains("王老师\n最佳答案\n先求导才能判断函数的单调区间，再找极值点，可以参照下图。"));
        // The other answer follows below the fold: question header, two answers, footer.
        assertEquals(4, act.mlv_answer.getRefreshableView().getCount());
    }

    @Test
    public void failedAnswerLoadShowsRetryWhichReloads() throws Exception {
        logIn(app, "13800000001", "123456");
        MyQuestionACT list = openMyQuestions(openMyTab());
        StubServer server = StubServer.get();
        JsonObject removed;
        synchronized (server) {
            // Question 1 is taken out of the server's list, and the object is kept so the same
            // data can be put back.
            removed = server.first("questions", "questionid", "1");
            server.list("questions").remove(removed);
        }
        tapRow(list.getWindow().getDecorView(), "这道函数题为什么要先求导？");
        QuestionInformationACT act = Robolectric.buildActivity(QuestionInformationACT.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The load fails, so the network-error view with the retry button becomes visible and the
        // request-failure string is shown as a toast.
        View retry = act.findViewById(R.id.neterror_question_information);
        TestSupport.waitFor(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(act.getString(R.string.request_fail), ShadowToast.getTextOfLatestToast());

        synchronized (server) {
            // Putting the question back lets the retry succeed.
            server.list("questions").add(removed);
        }
        act.findViewById(R.id.btn_click_retry).performClick();
        View root = act.getWindow().getDecorView();
        TestSupport.waitFor(() -> TestSupport.screenText(root).contains("最佳答案"));
        // A successful reload hides the error view again.
        assertEquals(View.GONE, retry.getVisibility());
    }

    @Test
    public void theRerecordPopupGoesBackOrUploadsTheRecording() throws Exception {
        // A bare activity hosts the popup, so the popup is tested apart from any question screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> sent = new ArrayList<>();
        AgainRecordingPopup popup = new AgainRecordingPopup(host, host.getLayoutInflater(),
                new Handler(Looper.getMainLooper(), message -> sent.add(message.what)));
        popup.setSelected(true);
        popup.showAtLocation(host.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // The back button only dismisses the popup, and sent stays empty.
        popup.getContentView().findViewById(R.id.recording_back).performClick();
        assertFalse(popup.isShowing());

        popup.showAtLocation(host.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        popup.getContentView().findViewById(R.id.recording_upload).performClick();
        // The looper is idled so the upload's message is handled before the check; 11 must be the
        // only code sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isShowing());
        assertEquals(Arrays.asList(11), sent);
    }

    @Test
    public void myQuestionsAskForALoginWhenNobodyIsLoggedIn() throws Exception {
        MainACT main = Robolectric.buildActivity(MainACT.class).setup().get();
        main.findViewById(2131493275).performClick();
        // The looper is idled so the tab's question row exists before it is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tv_my_question).performClick();
        // The question screen opens even with nobody logged in, then shows a toast, starts the
        // login screen and finishes itself.
        MyQuestionACT act = TestSupport.start(MyQuestionACT.class, nextScreen(main));
        assertEquals("亲,请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginACT.class.getName(), nextScreen(act).getComponent().getClassName());
        assertTrue(act.isFinishing());
    }
}
