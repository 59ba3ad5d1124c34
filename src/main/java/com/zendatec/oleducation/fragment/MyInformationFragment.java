/*
 * Builds the account tab. It fills a grid of personal entries from parallel tables, shows the
 * account header for the logged-in user or a logged-out state, and lists up to QUESTION_COUNT of
 * that user's questions. Each onResume or onRefresh calls refresh. refresh reads the user from the
 * application, updates the header and, when someone is logged in, starts LoadQuestions with a
 * handler created once and reused. That handler takes message 100028 and calls showQuestions,
 * which rebuilds the question list from scratch. A grid tap checks NEEDS_LOGIN at its position and
 * sends a logged-out user to LoginACT first.
 */
package com.zendatec.oleducation.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.act.DownLoadACT;
import com.zendatec.oleducation.act.FeedbackACT;
import com.zendatec.oleducation.act.LoginACT;
import com.zendatec.oleducation.act.MyConcernACT;
import com.zendatec.oleducation.act.MyCouponsACT;
import com.zendatec.oleducation.act.MyFavoritesACT;
import com.zendatec.oleducation.act.MyFuLiACT;
import com.zendatec.oleducation.act.MyQuestionACT;
import com.zendatec.oleducation.adapter.HomeGridViewAdapter;
import com.zendatec.oleducation.base.BaseFragment2;
import com.zendatec.oleducation.business.entity.ResponseQuestions;
import com.zendatec.oleducation.business.task.LoadQuestions;
import com.zendatec.oleducation.common.view.MyAccountView;
import com.zendatec.oleducation.common.view.MyAccountViewNew;
import com.zendatec.oleducation.common.view.QuestionInformationItemOneView;
import com.zendatec.oleducation.common.view.QuestionInformationItemTwoView;
import com.zendatec.oleducation.entity.HomeGridItemInfo;
import com.zendatec.oleducation.entity.Question;
import com.zendatec.oleducation.entity.UserInfo;
import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.util.LogUtil;
import com.zendatec.oleducation.util.ToastUtil;
import com.zendatec.oleducation.view.SGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的: account header, entries to the personal screens and the user's latest questions.
 */
public class MyInformationFragment extends BaseFragment2 implements MyAccountViewNew.OnSkipListener,
        MyAccountView.OnSkipListener, AdapterView.OnItemClickListener {

    /**
     * Filled by refresh, which draws either the logged-in header through setSucceddView or the
     * logged-out one through setFailedView.
     */
    @ViewInject(R.id.my_account_view)
    MyAccountViewNew mAccountView;

    @ViewInject(R.id.gv_my_entries)
    SGridView mEntriesGrid;

    /**
     * Holds the question cards. showQuestions clears it on every call and refresh clears it on
     * logout, so old cards do not pile up.
     */
    @ViewInject(R.id.ll_my_question)
    LinearLayout mQuestionLayout;

    /**
     * Entries by grid position. Favourites asks for a login itself; coupons, prizes and concerns
     * belong to a user, so they open the login page while nobody is logged in.
     */
    private static final String[] NAMES = { "我的收藏", "我的下载", "我的优惠券", "我的福利", "我的关注", "意见反馈" };
    /**
     * ICONS, SCREENS and NEEDS_LOGIN are read at the same index as NAMES, so all four arrays must
     * keep the same length and order. A new entry needs one element in each; otherwise initView or
     * onItemClick throws ArrayIndexOutOfBoundsException, or a tap opens the wrong screen.
     */
    private static final int[] ICONS = { android.R.drawable.star_big_on, android.R.drawable.stat_sys_download,
            android.R.drawable.ic_menu_agenda, android.R.drawable.ic_menu_gallery, android.R.drawable.ic_menu_view,
            android.R.drawable.ic_menu_edit };
    private static final Class<?>[] SCREENS = { MyFavoritesACT.class, DownLoadACT.class, MyCouponsACT.class,
            MyFuLiACT.class, MyConcernACT.class, FeedbackACT.class };
    /**
     * Example: a tap on position 2 (coupons) with no user finds NEEDS_LOGIN[2] true, so it shows a
     * toast and opens LoginACT instead of MyCouponsACT. Position 1 (downloads) opens DownLoadACT
     * even when logged out.
     */
    private static final boolean[] NEEDS_LOGIN = { false, false, true, true, true, false };

    /** Questions shown at most. */
    private static final int QUESTION_COUNT = 10;

    /**
     * Created on the first logged-in refresh and kept, so every later LoadQuestions run posts to
     * the same handler.
     */
    private MyQuestionHandler mQuestionHandler;

    @Override
    @SuppressLint("InflateParams")
    protected View initView(LayoutInflater inflater) {
        // Inflating with a null parent drops the root element's layout params, which is what the
        // InflateParams lint warns about and why it is suppressed.
        return inflater.inflate(R.layout.fragment_my_information, null);
    }

    @Override
    protected void initView(View view) {
        // Builds one HomeGridItemInfo per NAMES entry with the icon at the same index, in array
        // order. This is the order that onItemClick's position indexes into SCREENS and
        // NEEDS_LOGIN.
        List<HomeGridItemInfo> entries = new ArrayList<HomeGridItemInfo>();
        for (int i = 0; i < NAMES.length; i++) {
            HomeGridItemInfo entry = new HomeGridItemInfo();
            entry.setIcon(ICONS[i]);
            entry.setName(NAMES[i]);
            entries.add(entry);
        }
        mEntriesGrid.setAdapter(new HomeGridViewAdapter(context, entries));
        mEntriesGrid.setOnItemClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from the login page (or any personal screen) shows the current account.
        refresh();
    }

    @Override
    public void onRefresh() {
        // Takes the same path as onResume, so an explicit refresh and a return to the tab do the
        // same work.
        refresh();
    }

    final void refresh() {
        // Hands the header this fragment, which implements its OnSkipListener, before either state
        // is drawn.
        mAccountView.initData(this);
        UserInfo user = OnlineEducationApplication.mApplication.getUserInfo();
        // With no user, shows the logged-out header and removes old cards, so a user who logged
        // out no longer sees the previous account's questions. No request is sent.
        if (user == null) {
            mAccountView.setFailedView();
            mQuestionLayout.removeAllViews();
            return;
        }
        mAccountView.setSucceddView(user);
        // Created only on the first logged-in call, then reused.
        if (mQuestionHandler == null) {
            mQuestionHandler = new MyQuestionHandler(this, context);
        }
        // LoadQuestions passes its arguments on as userid, shownum, pageno.
        new LoadQuestions(context, user.getUserid(), QUESTION_COUNT, 1).execute(mQuestionHandler);
    }

    /**
     * A question with pictures gets the card that shows them; the other card only has text.
     */
    final void showQuestions(List<Question> questions) {
        // Clearing first makes each result replace the list instead of adding to it. A null list,
        // as from a 100028 message with no response object, leaves the list empty.
        mQuestionLayout.removeAllViews();
        if (questions == null) {
            return;
        }
        // Cards follow the list order. The test is only whether imagelist is non-empty, so a list
        // whose entries all lack urls (isImg false) still gets the picture card built from the
        // whole question.
        for (Question question : questions) {
            if (question.getImagelist() != null && !question.getImagelist().isEmpty()) {
                QuestionInformationItemOneView item = new QuestionInformationItemOneView(context, question);
                item.initData(this);
                mQuestionLayout.addView(item);
            } else {
                // The text card is filled here by view id. Its layout must contain all three
                // TextViews, or the setText calls below throw NullPointerException.
                QuestionInformationItemTwoView item = new QuestionInformationItemTwoView(context);
                item.initData(this);
                ((TextView) item.findViewById(R.id.question_teacher)).setText(question.getUsername());
                ((TextView) item.findViewById(R.id.question_information)).setText(question.getQuestioncontent());
                ((TextView) item.findViewById(R.id.question_time)).setText(question.getCreatetime());
                mQuestionLayout.addView(item);
            }
        }
    }

    /**
     * Callback for both OnSkipListener interfaces this fragment implements; it starts whatever
     * Intent the view supplies.
     */
    @Override
    public void skip(Intent intent) {
        startActivity(intent);
    }

    /** 我的问题 asks for a login itself. */
    @OnClick(R.id.tv_my_question)
    public void onQuestionsClick(View v) {
        startActivity(new Intent(getActivity(), MyQuestionACT.class));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only entries marked in NEEDS_LOGIN check the user. The application is read on each tap,
        // so a login made in between is seen at once.
        if (NEEDS_LOGIN[position] && OnlineEducationApplication.mApplication.getUserInfo() == null) {
            // The toast and the login page replace the entry, so after logging in the user must
            // tap the entry again.
            Toast.makeText(getActivity(), "亲,请先登录", Toast.LENGTH_LONG).show();
            startActivity(new Intent(getActivity(), LoginACT.class));
            return;
        }
        // Logged in, or no login needed: opens the class at the same index, so position 5 opens
        // FeedbackACT.
        startActivity(new Intent(getActivity(), SCREENS[position]));
    }

    @Override
    protected void release() {
    }

    /**
     * Static, so it holds no implicit reference to an outer instance; the fragment it updates is
     * passed in explicitly.
     */
    @SuppressLint("HandlerLeak")
    static class MyQuestionHandler extends BaseHandler {
        final MyInformationFragment fragment;

        MyQuestionHandler(MyInformationFragment fragment, Context context) {
            super(context);
            this.fragment = fragment;
        }

        @Override
        public void handleMessage(Message msg) {
            // BaseHandler's own handling runs first, before the cases below.
            super.handleMessage(msg);
            switch (msg.what) {
            // Carries a ResponseQuestions in obj. A null obj shows an empty list instead of
            // throwing.
            case 100028:
                ResponseQuestions response = (ResponseQuestions) msg.obj;
                fragment.showQuestions(response == null ? null : response.getQuestionlist());
                break;
            // A network failure is reported to the user as a toast.
            case 100003:
                ToastUtil.show(fragment.context, "网络连接失败，请检测网络！");
                break;
            // These two codes are only logged, with no message to the user, and any other code is
            // ignored.
            case 100005:
            case 100006:
                LogUtil.error("MyInformationFragment", "其他错误！");
                break;
            default:
                break;
            }
        }
    }
}
