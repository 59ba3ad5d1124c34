/*
 * Checks submitting a question with a photo, and listing a teacher's evaluations, against the stub
 * server. The submit helper wraps QuestionSubmitter with a listener that records the outcome and
 * polls until one arrives. The submitted question is then loaded back with LoadQuestions to
 * confirm its text and photo. Each task's result is taken from TestSupport.run together with the
 * message code the test expects.
 */
package com.zendatec.oleducation.business;

import static com.zendatec.oleducation.TestSupport.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zendatec.oleducation.TestSupport;
import com.zendatec.oleducation.business.entity.ResponseQuestions;
import com.zendatec.oleducation.business.entity.ResponseTeacherEvaluate;
import com.zendatec.oleducation.business.task.LoadQuestions;
import com.zendatec.oleducation.business.task.TeacherEvaluateTask;
import com.zendatec.oleducation.entity.EvaluateTeacherDetail;
import com.zendatec.oleducation.entity.Question;
import com.zendatec.oleducation.submit.QuestionSubmitListener;
import com.zendatec.oleducation.submit.QuestionSubmitter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** What no job test reaches in area G: a question sent with a photo, and a teacher's evaluations (no screen lists them). */
@RunWith(RobolectricTestRunner.class)
public class QuestionAndCouponServicesTest {

    @Rule
    public final TestRule settle = TestSupport.settleTasks();

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        TestSupport.startServer(context);
    }

    /** Submits as QuestionACT does and waits for the listener: true when stored. */
    private boolean submit(int courseId, String content, int userId, ArrayList<String> photos, int questionId)
            throws Exception {
        // The listener may be called from another thread. The first entry decides the result:
        // close adds true and check adds false.
        final List<Boolean> done = new ArrayList<Boolean>();
        QuestionSubmitter submitter = new QuestionSubmitter();
        submitter.setSubmitListener(new QuestionSubmitListener() {
            @Override
            public void close() {
                done.add(true);
            }

            @Override
            public void check() {
                done.add(false);
            }
        });
        submitter.submit(context, courseId, content, userId, photos, questionId);
        // Returns as soon as either callback has fired.
        TestSupport.waitFor(() -> !done.isEmpty());
        return done.get(0);
    }

    @Test
    public void questionIsSentWithItsPhoto() throws Exception {
        File photo = File.createTempFile("question", ".jpg");
        photo.deleteOnExit();
        FileOutputStream out = new FileOutputStream(photo);
        // The bytes begin with the JPEG start-of-image marker FF D8 and are followed by filler,
        // which is enough for a file that only has to be uploaded.
        out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        out.close();
        ArrayList<String> photos = new ArrayList<String>();
        photos.add(photo.getPath());
        // The question uses course 3 and user 3, and a questionId of 0.
        assertTrue(submit(3, "斜面上的摩擦力方向怎么判断？", 3, photos, 0));

        // The same course and user are listed back, and the question just stored is expected first
        // in the list.
        ResponseQuestions mine = (ResponseQuestions) run(new LoadQuestions(context, 3, 10, 1), 100028);
        Question asked = mine.getQuestionlist().get(0);
        assertEquals("斜面上的摩擦力方向怎么判断？", asked.getQuestioncontent());
        // Only the suffix of the stored image URL is checked, because the server chooses the rest
        // of the name.
        assertTrue(asked.getImagelist().get(0).getIconurl().endsWith("_0.jpg"));
    }

    @Test
    public void teachersEvaluationsAreListed() throws Exception {
        // Lists evaluations for teacher 102 and expects message code 100067.
        ResponseTeacherEvaluate page = (ResponseTeacherEvaluate) run(new TeacherEvaluateTask(context, 102, 10, 1), 100067);
        EvaluateTeacherDetail first = page.getCommentlist().get(0);
        assertEquals("讲解很清楚，谢谢老师！", first.getCommentcontent());
        assertEquals("小红", first.getUsername());
        // A delta of 0 makes this an exact match on the score 90.
        assertEquals(90f, first.getScore(), 0f);
    }
}
