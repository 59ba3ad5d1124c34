package com.zendatec.oleducation.act;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.base.BaseACT;
import com.zendatec.oleducation.business.entity.MyRaiseQuestion;
import com.zendatec.oleducation.business.entity.MyRaiseQuestionDetail;
import com.zendatec.oleducation.business.entity.ResponseMyRaiseQuestion;
import com.zendatec.oleducation.business.entity.ResponseMyRaiseQuestionDetail;
import com.zendatec.oleducation.business.task.LoadMyRaiseQuestionTask;
import com.zendatec.oleducation.business.task.LoadRaiseQuestionDetailTask;
import com.zendatec.oleducation.common.view.MyRaiseQuestionFooterView;
import com.zendatec.oleducation.common.view.MyRaiseQuestionHeaderView;
import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 答疑: the questions the user raised to teachers, ten a page. A question opens its thread
 * (question, answers, follow-ups) with the user's evaluation, or the button to evaluate the
 * teacher once it is answered. Callers only open it when logged in.
 */
public class MyRaiseQuestionACT extends BaseACT implements PullToRefreshBase.OnRefreshListener2<ListView>,
        AdapterView.OnItemClickListener {

    private static final int PAGE_SIZE = 10;
    private static final int REQUEST_EVALUATE = 1;
    /** EvaluateTeacherACT's result after an evaluation was sent. */
    private static final int RESULT_EVALUATED = 15;
    /** Thread item types: 1 question, 2 teacher's answer, 3 follow-up. */
    private static final String TYPE_ANSWER = "2";

    @ViewInject(R.id.tv_top_title)
    TextView mTitle;

    @ViewInject(R.id.lv_raise_question)
    PullToRefreshListView mListView;

    @ViewInject(R.id.tv_empty_prompt)
    TextView mEmpty;

    final List<MyRaiseQuestion> mQuestions = new ArrayList<MyRaiseQuestion>();
    QuestionAdapter mAdapter;
    private RaiseQuestionHandler mHandler;
    boolean mPullDown = true;
    /** The question whose thread was asked for last. */
    MyRaiseQuestion mOpened;

    @Override
    public void addCurrentLayout() {
        setContentView(R.layout.activity_myraisequestionlist);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle.setText("我的提问");
        mAdapter = new QuestionAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mHandler = new RaiseQuestionHandler(this, instance);
        // setRefreshing calls onPullDownToRefresh, which loads page 1.
        mListView.setRefreshing();
    }

    private void load(int page) {
        // The task sends its arguments on as userid, shownum, pageno.
        new LoadMyRaiseQuestionTask(getApplicationContext(), OnlineEducationApplication.mApplication.getUseId(),
                PAGE_SIZE, page).execute(mHandler);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        mPullDown = true;
        load(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        mPullDown = false;
        load(mQuestions.size() / PAGE_SIZE + 1);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof MyRaiseQuestion) {
            mOpened = (MyRaiseQuestion) item;
            // gettype 0, and isread 1 marks the question as read.
            new LoadRaiseQuestionDetailTask(getApplicationContext(), OnlineEducationApplication.mApplication.getUseId(),
                    mOpened.getFaqid(), 0, 1).execute(mHandler);
        }
    }

    final void showThread(ResponseMyRaiseQuestionDetail detail) {
        StringBuilder text = new StringBuilder();
        if (detail.getFaqlist() != null) {
            for (MyRaiseQuestionDetail item : detail.getFaqlist()) {
                text.append(TYPE_ANSWER.equals(item.getType()) ? mOpened.getTeachname() + "：" : "我：")
                        .append(item.getContent()).append('\n');
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("问题详情").setMessage(text.toString().trim())
                .setNegativeButton("关闭", null);
        if (detail.getComment() != null) {
            MyRaiseQuestionFooterView footer = new MyRaiseQuestionFooterView(this);
            footer.sendData(detail.getComment());
            builder.setView(footer);
        } else if (detail.getCommentbtn() == 1) {
            final MyRaiseQuestion question = mOpened;
            builder.setPositiveButton("评价老师", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(MyRaiseQuestionACT.this, EvaluateTeacherACT.class);
                    intent.putExtra("teachid", question.getTeachid());
                    intent.putExtra("questionid", question.getFaqid());
                    startActivityForResult(intent, REQUEST_EVALUATE);
                }
            });
        }
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EVALUATE && resultCode == RESULT_EVALUATED) {
            ToastUtil.show(this, "评价成功");
        }
    }

    @OnClick(R.id.iv_top_back_btn)
    public void onBackClick(View view) {
        finish();
    }

    class QuestionAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mQuestions.size();
        }

        @Override
        public Object getItem(int position) {
            return mQuestions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyRaiseQuestionHeaderView row = convertView instanceof MyRaiseQuestionHeaderView
                    ? (MyRaiseQuestionHeaderView) convertView : new MyRaiseQuestionHeaderView(MyRaiseQuestionACT.this);
            row.sendData(mQuestions.get(position));
            return row;
        }
    }

    @SuppressLint("HandlerLeak")
    static class RaiseQuestionHandler extends BaseHandler {
        final MyRaiseQuestionACT act;

        RaiseQuestionHandler(MyRaiseQuestionACT act, Context context) {
            super(context);
            this.act = act;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 100062:
                act.mListView.onRefreshComplete();
                ResponseMyRaiseQuestion response = (ResponseMyRaiseQuestion) msg.obj;
                if (act.mPullDown) {
                    act.mQuestions.clear();
                }
                if (response != null && response.getFaqlist() != null) {
                    act.mQuestions.addAll(response.getFaqlist());
                }
                act.mAdapter.notifyDataSetChanged();
                act.mEmpty.setVisibility(act.mQuestions.isEmpty() ? View.VISIBLE : View.GONE);
                act.mListView.setMode(response != null && response.getTotal() > act.mQuestions.size()
                        ? Mode.BOTH : Mode.PULL_FROM_START);
                break;
            case 100063:
                if (msg.obj != null) {
                    act.showThread((ResponseMyRaiseQuestionDetail) msg.obj);
                }
                break;
            case 100003:
                act.mListView.onRefreshComplete();
                ToastUtil.show(act, "网络连接失败，请检测网络！");
                break;
            case 100005:
            case 100006:
                act.mListView.onRefreshComplete();
                ToastUtil.show(act, msg.obj == null ? "其他错误" : msg.obj.toString());
                break;
            default:
                break;
            }
        }
    }
}
