package com.zendatec.oleducation.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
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
import com.zendatec.oleducation.business.entity.ResponseQuestions;
import com.zendatec.oleducation.business.task.LoadQuestions;
import com.zendatec.oleducation.entity.Question;
import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的问题: the questions the user asked about courses, ten a page; a question opens its answers.
 */
public class MyQuestionACT extends BaseACT implements PullToRefreshBase.OnRefreshListener2<ListView>,
        AdapterView.OnItemClickListener {

    private static final int PAGE_SIZE = 10;

    @ViewInject(R.id.tv_top_title)
    TextView mTitle;

    @ViewInject(R.id.lv_myquestion)
    PullToRefreshListView mListView;

    @ViewInject(R.id.tv_empty_prompt)
    TextView mEmpty;

    final List<Question> mQuestions = new ArrayList<Question>();
    QuestionAdapter mAdapter;
    private QuestionHandler mHandler;
    boolean mPullDown = true;

    @Override
    public void addCurrentLayout() {
        setContentView(R.layout.activity_myquestion);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle.setText("我的问题");
        if (OnlineEducationApplication.mApplication.getUserInfo() == null) {
            ToastUtil.show(this, "亲,请先登录");
            startActivity(new Intent(this, LoginACT.class));
            finish();
            return;
        }
        mAdapter = new QuestionAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mHandler = new QuestionHandler(this, instance);
        // setRefreshing calls onPullDownToRefresh, which loads page 1.
        mListView.setRefreshing();
    }

    void load(int page) {
        // LoadQuestions sends its arguments on as userid, shownum, pageno.
        new LoadQuestions(getApplicationContext(), OnlineEducationApplication.mApplication.getUseId(),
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
        if (item instanceof Question) {
            Intent intent = new Intent(this, QuestionInformationACT.class);
            intent.putExtra("question", (Question) item);
            intent.putExtra("down", 0);
            startActivity(intent);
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
            if (convertView == null) {
                convertView = LayoutInflater.from(MyQuestionACT.this).inflate(R.layout.view_myquestion, parent, false);
            }
            Question question = mQuestions.get(position);
            ((TextView) convertView.findViewById(R.id.tv_question_course)).setText(question.getCoursename());
            ((TextView) convertView.findViewById(R.id.tv_question_content)).setText(question.getQuestioncontent());
            ((TextView) convertView.findViewById(R.id.tv_question_time)).setText(question.getCreatetime());
            ((TextView) convertView.findViewById(R.id.tv_question_state)).setText(question.isIsanswer() ? "已回答" : "未回答");
            return convertView;
        }
    }

    @SuppressLint("HandlerLeak")
    static class QuestionHandler extends BaseHandler {
        final MyQuestionACT act;

        QuestionHandler(MyQuestionACT act, Context context) {
            super(context);
            this.act = act;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            act.mListView.onRefreshComplete();
            switch (msg.what) {
            case 100028:
                ResponseQuestions response = (ResponseQuestions) msg.obj;
                if (act.mPullDown) {
                    act.mQuestions.clear();
                }
                if (response != null && response.getQuestionlist() != null) {
                    act.mQuestions.addAll(response.getQuestionlist());
                }
                act.mAdapter.notifyDataSetChanged();
                act.mEmpty.setVisibility(act.mQuestions.isEmpty() ? View.VISIBLE : View.GONE);
                act.mListView.setMode(response != null && response.getTotal() > act.mQuestions.size()
                        ? Mode.BOTH : Mode.PULL_FROM_START);
                break;
            case 100003:
                ToastUtil.show(act, "网络连接失败，请检测网络！");
                break;
            case 100005:
            case 100006:
                ToastUtil.show(act, act.getString(R.string.request_fail));
                break;
            default:
                break;
            }
        }
    }
}
