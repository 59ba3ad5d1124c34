package com.zendatec.oleducation.business;

import static com.zendatec.oleducation.TestSupport.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonObject;
import com.zendatec.oleducation.TestSupport;
import com.zendatec.oleducation.business.entity.Couponitem;
import com.zendatec.oleducation.business.entity.ResponseMyCoupons;
import com.zendatec.oleducation.business.entity.ResponseMyFuli;
import com.zendatec.oleducation.business.entity.ResponseOrderForm;
import com.zendatec.oleducation.business.entity.ResponseQuestionInformationInfo;
import com.zendatec.oleducation.business.entity.ResponseQuestions;
import com.zendatec.oleducation.business.entity.ResponseReceive;
import com.zendatec.oleducation.business.entity.ResponseShakePrize;
import com.zendatec.oleducation.business.entity.ResponseTeacherEvaluate;
import com.zendatec.oleducation.business.task.LoadCouponsTask;
import com.zendatec.oleducation.business.task.LoadFuliTask;
import com.zendatec.oleducation.business.task.LoadOrderForm;
import com.zendatec.oleducation.business.task.LoadQuestionInfo;
import com.zendatec.oleducation.business.task.LoadQuestions;
import com.zendatec.oleducation.business.task.PayParamTask;
import com.zendatec.oleducation.business.task.ReceiveTask;
import com.zendatec.oleducation.business.task.ShakePrizeTask;
import com.zendatec.oleducation.business.task.TeacherEvaluateTask;
import com.zendatec.oleducation.entity.Addpreorder;
import com.zendatec.oleducation.entity.AnswerInfo;
import com.zendatec.oleducation.entity.EvaluateTeacherDetail;
import com.zendatec.oleducation.entity.PayParam;
import com.zendatec.oleducation.entity.Prize;
import com.zendatec.oleducation.entity.Question;
import com.zendatec.oleducation.service.SendEvaluateTask;
import com.zendatec.oleducation.submit.QuestionSubmitListener;
import com.zendatec.oleducation.submit.QuestionSubmitter;
import com.zendatec.oleducation.util.Sha1Signer;
import com.zendatec.oleducation.view.PayPopupWindow;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Areas G (questions, evaluations) and H (coupons, prizes, pay): each write read back through the app's code. */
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
        TestSupport.waitFor(() -> !done.isEmpty());
        return done.get(0);
    }

    @Test
    public void askedQuestionWithPhotoAndItsAnswerAreReadBack() throws Exception {
        File photo = File.createTempFile("question", ".jpg");
        photo.deleteOnExit();
        FileOutputStream out = new FileOutputStream(photo);
        out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        out.close();
        ArrayList<String> photos = new ArrayList<String>();
        photos.add(photo.getPath());
        assertTrue(submit(3, "斜面上的摩擦力方向怎么判断？", 3, photos, 0));

        ResponseQuestions mine = (ResponseQuestions) run(new LoadQuestions(context, 3, 10, 1), 100028);
        Question asked = mine.getQuestionlist().get(0);
        assertEquals("斜面上的摩擦力方向怎么判断？", asked.getQuestioncontent());
        assertEquals("高中物理力学", asked.getCoursename());
        assertFalse(asked.isIsanswer());
        assertTrue(asked.getImagelist().get(0).getIconurl().endsWith("_0.jpg"));

        assertTrue(submit(3, "摩擦力方向与相对运动趋势相反。", 103, new ArrayList<String>(), asked.getQuestionid()));
        ResponseQuestionInformationInfo info = (ResponseQuestionInformationInfo) run(
                new LoadQuestionInfo(context, asked.getQuestionid()), 100029);
        AnswerInfo answer = info.getQuestion().getAnswerlist().get(0);
        assertEquals("摩擦力方向与相对运动趋势相反。", answer.getContent());
        assertEquals("小刚", info.getQuestion().getUsername());
    }

    @Test
    public void evaluationOfTheAnsweringTeacherIsListedOnTheirPage() throws Exception {
        // As EvaluateTeacherACT sends it: user 1 rates teacher 101 for the answered question (faq) 1.
        new SendEvaluateTask().send(context, 1, 1, 1, 101, 80, "讲得明白，谢谢！", 0);
        final StubServer server = StubServer.get();
        TestSupport.waitFor(() -> {
            synchronized (server) {
                return ShadowToast.getLatestToast() != null || server.first("evaluations", "faqid", "1") != null;
            }
        });
        assertNull(ShadowToast.getTextOfLatestToast());

        ResponseTeacherEvaluate page = (ResponseTeacherEvaluate) run(new TeacherEvaluateTask(context, 101, 10, 1), 100067);
        EvaluateTeacherDetail first = page.getCommentlist().get(0);
        assertEquals("讲得明白，谢谢！", first.getCommentcontent());
        assertEquals("小明", first.getUsername());
        assertEquals(80f, first.getScore(), 0f);
    }

    @Test
    public void receivedCouponIsListedAmongMyUsableCoupons() throws Exception {
        ResponseReceive receive = (ResponseReceive) run(new ReceiveTask(context, 2, 2), 100043);
        assertTrue(receive.isReceived());

        ResponseMyCoupons mine = (ResponseMyCoupons) run(new LoadCouponsTask(context, 2, 1, 10, 1), 100034);
        Couponitem item = mine.getCouponitemlist().get(0);
        assertEquals("英语试听课免费券", item.getCoupon().getName());
        assertFalse(item.isUsed());
        assertTrue(item.getCouponcode().startsWith("0002"));
    }

    @Test
    public void shakenPrizeOnceReceivedIsListedAmongMyPrizes() throws Exception {
        final StubServer server = StubServer.get();
        int miss;
        synchronized (server) {
            // Every draw wins in this test; the pool's odds are restored afterwards.
            miss = server.one("shake").get("missweight").getAsInt();
            server.one("shake").addProperty("missweight", 0);
        }
        Prize won;
        try {
            ResponseShakePrize shake = (ResponseShakePrize) run(new ShakePrizeTask(context, 3, "广州"), 100038);
            won = shake.getPrize();
        } finally {
            synchronized (server) {
                server.one("shake").addProperty("missweight", miss);
            }
        }
        assertNotNull(won);
        // As ShakeACT's ReceivePrizeTask does, with the address ReceiverAddressACT returns for goods.
        new PrizeService(context).receivePrize(3, 0, 0, won.getType(), won.getPrizeid(), "小刚", "13800000003",
                "广州市天河区体育西路1号", "510000");

        ResponseMyFuli mine = (ResponseMyFuli) run(new LoadFuliTask(context, 3, 10, 1), 100037);
        Prize first = mine.getPrizelist().get(0);
        assertEquals(won.getPrizeid(), first.getPrizeid());
        assertEquals(won.getName(), first.getName());
        assertTrue(first.isReceived());
    }

    @Test
    public void preorderStaysUnpaidWithItsPayParams() throws Exception {
        // As PayPopupWindow.pay() does for DetailCourseACT's paid course 3.
        Addpreorder order = new Addpreorder(2, 1, 3, "", 49.0);
        order.setPaytype(PayPopupWindow.ALIPAY);
        order.setSign("" + order.getNid() + order.getPaytype() + order.getTime() + order.getTotalmoney()
                + order.getType() + order.getUserid());
        ResponseOrderForm form = (ResponseOrderForm) run(new LoadOrderForm(context, order.getUserid(), order.getType(),
                order.getNid(), order.getPaytype(), order.getTotalmoney(), order.getTime(), order.getSign()), 100055);
        assertNotNull(form.getOrderserial());

        long now = System.currentTimeMillis();
        PayParam param = (PayParam) run(new PayParamTask(context, 2, form.getOrderserial(), now,
                Sha1Signer.signSha1(form.getOrderserial() + now + 2)), 100150);
        assertEquals(1, param.getState());

        JsonObject stored = TestSupport.stored("orders", "orderserial", form.getOrderserial());
        assertEquals(1, stored.get("state").getAsInt());
        assertEquals(49.0, stored.get("totalmoney").getAsDouble(), 0.001);
    }
}
