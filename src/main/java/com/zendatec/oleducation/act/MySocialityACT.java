package com.zendatec.oleducation.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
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
import com.zendatec.oleducation.business.entity.ResponseSocialityRecommend;
import com.zendatec.oleducation.business.task.LoadSocialityRecommendTask;
import com.zendatec.oleducation.entity.CircleInfo;
import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的社交: the circles the user has joined; a circle opens its page (members, notifications,
 * quit). Quitting there closes this list too, as it closes FriendListACT.
 */
public class MySocialityACT extends BaseACT implements PullToRefreshBase.OnRefreshListener2<ListView>,
        AdapterView.OnItemClickListener {

    @ViewInject(R.id.tv_top_title)
    TextView mTitle;

    @ViewInject(R.id.lv_mysociality)
    PullToRefreshListView mListView;

    @ViewInject(R.id.tv_empty_prompt)
    TextView mEmpty;

    final List<CircleInfo> mCircles = new ArrayList<CircleInfo>();
    SocialityMainACT.CircleAdapter mAdapter;
    private MySocialityHandler mHandler;
    boolean mPullDown = true;

    @Override
    public void addCurrentLayout() {
        setContentView(R.layout.activity_mysocialityact);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle.setText("我的社交");
        if (OnlineEducationApplication.mApplication.getUserInfo() == null) {
            ToastUtil.show(this, "亲,请先登录");
            startActivity(new Intent(this, LoginACT.class));
            finish();
            return;
        }
        mAdapter = new SocialityMainACT.CircleAdapter(this, mCircles);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mHandler = new MySocialityHandler(this, instance);
        // setRefreshing calls onPullDownToRefresh, which loads page 1.
        mListView.setRefreshing();
    }

    private void load(int page) {
        new LoadSocialityRecommendTask(getApplicationContext(), OnlineEducationApplication.mApplication.getUseId(),
                SocialityMainACT.PAGE_SIZE, page).execute(mHandler);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        mPullDown = true;
        load(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        mPullDown = false;
        load(mCircles.size() / SocialityMainACT.PAGE_SIZE + 1);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof CircleInfo) {
            OnlineEducationApplication.mApplication.addQuitCircleActivity(this);
            Intent intent = new Intent(this, MyCircleDetailACT.class);
            intent.putExtra("circlename", ((CircleInfo) item).getName());
            intent.putExtra("circleid", ((CircleInfo) item).getCircleid());
            startActivity(intent);
        }
    }

    @OnClick(R.id.iv_top_back_btn)
    public void onBackClick(View view) {
        finish();
    }

    @SuppressLint("HandlerLeak")
    static class MySocialityHandler extends BaseHandler {
        final MySocialityACT act;

        MySocialityHandler(MySocialityACT act, Context context) {
            super(context);
            this.act = act;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            act.mListView.onRefreshComplete();
            switch (msg.what) {
            case 20011:
                ResponseSocialityRecommend response = (ResponseSocialityRecommend) msg.obj;
                if (act.mPullDown) {
                    act.mCircles.clear();
                }
                if (response != null && response.getCircleinfolist() != null) {
                    act.mCircles.addAll(response.getCircleinfolist());
                }
                act.mAdapter.notifyDataSetChanged();
                act.mEmpty.setVisibility(act.mCircles.isEmpty() ? View.VISIBLE : View.GONE);
                act.mListView.setMode(response != null && response.getTotal() > act.mCircles.size()
                        ? Mode.BOTH : Mode.PULL_FROM_START);
                break;
            case 100003:
                ToastUtil.show(act, "网络连接失败，请检测网络！");
                break;
            case 100005:
            case 100006:
                ToastUtil.show(act, act.getString(R.string.urlconnect_error));
                break;
            default:
                break;
            }
        }
    }
}
