package com.zendatec.oleducation.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.base.BaseACT;
import com.zendatec.oleducation.business.entity.ResponseSocialityRecommend;
import com.zendatec.oleducation.business.task.CircleListTask;
import com.zendatec.oleducation.business.task.SocialityRecommendTask;
import com.zendatec.oleducation.entity.CircleInfo;
import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.util.IntentUtil;
import com.zendatec.oleducation.util.ScreenUtil;
import com.zendatec.oleducation.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 社群主界面: the recommended circles (those the user has not joined), a circle search, and the
 * entries to friends, my circles and my concerns. A circle opens its introduction.
 */
public class SocialityMainACT extends BaseACT implements PullToRefreshBase.OnRefreshListener2<ListView>,
        AdapterView.OnItemClickListener {

    static final int PAGE_SIZE = 10;

    @ViewInject(R.id.tv_top_title)
    TextView mTitle;

    @ViewInject(R.id.et_sociality_search)
    EditText mSearchText;

    @ViewInject(R.id.lv_sociality)
    PullToRefreshListView mListView;

    @ViewInject(R.id.tv_empty_prompt)
    TextView mEmpty;

    final List<CircleInfo> mCircles = new ArrayList<CircleInfo>();
    CircleAdapter mAdapter;
    private SocialityHandler mHandler;
    /** The keyword searched for; null while the recommended circles are shown. */
    String mKeyword;
    boolean mPullDown = true;

    @Override
    public void addCurrentLayout() {
        setContentView(R.layout.activity_sociakitymain);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle.setText("学习圈");
        mAdapter = new CircleAdapter(this, mCircles);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mHandler = new SocialityHandler(this, instance);
        // setRefreshing calls onPullDownToRefresh, which loads page 1.
        mListView.setRefreshing();
    }

    private void load(int page) {
        int userId = OnlineEducationApplication.mApplication.getUseId();
        if (mKeyword == null) {
            new CircleListTask(getApplicationContext(), userId, PAGE_SIZE, page).execute(mHandler);
        } else {
            new SocialityRecommendTask(getApplicationContext(), mKeyword, userId, PAGE_SIZE, page).execute(mHandler);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        mPullDown = true;
        load(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        mPullDown = false;
        load(mCircles.size() / PAGE_SIZE + 1);
    }

    /** total is the server's count, or -1 when unknown (then a full page means there may be more). */
    final void showCircles(List<CircleInfo> circles, int total) {
        mListView.onRefreshComplete();
        if (mPullDown) {
            mCircles.clear();
        }
        if (circles != null) {
            mCircles.addAll(circles);
        }
        mAdapter.notifyDataSetChanged();
        mEmpty.setVisibility(mCircles.isEmpty() ? View.VISIBLE : View.GONE);
        boolean more = total >= 0 ? total > mCircles.size() : circles != null && circles.size() >= PAGE_SIZE;
        mListView.setMode(more ? Mode.BOTH : Mode.PULL_FROM_START);
    }

    /** An empty keyword goes back to the recommended circles. */
    @OnClick(R.id.btn_sociality_search)
    public void onSearchClick(View view) {
        String keyword = mSearchText.getText().toString().trim();
        mKeyword = TextUtils.isEmpty(keyword) ? null : keyword;
        mListView.onRefreshComplete();
        mListView.setRefreshing();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof CircleInfo) {
            IntentUtil.startActivity(this, SocialityInformationACT.class, "circleinfo", (CircleInfo) item);
        }
    }

    @OnClick(R.id.btn_sociality_friend)
    public void onFriendClick(View view) {
        IntentUtil.startActivity(this, FriendListACT.class);
    }

    @OnClick(R.id.btn_sociality_mine)
    public void onMineClick(View view) {
        IntentUtil.startActivity(this, MySocialityACT.class);
    }

    @OnClick(R.id.btn_sociality_concern)
    public void onConcernClick(View view) {
        IntentUtil.startActivity(this, MyConcernACT.class);
    }

    @OnClick(R.id.iv_top_back_btn)
    public void onBackClick(View view) {
        finish();
    }

    /** Circle rows (layout_mysociality_adapter); also used by MySocialityACT. */
    static class CircleAdapter extends BaseAdapter {
        private final Context context;
        private final List<CircleInfo> circles;

        CircleAdapter(Context context, List<CircleInfo> circles) {
            this.context = context;
            this.circles = circles;
        }

        @Override
        public int getCount() {
            return circles.size();
        }

        @Override
        public Object getItem(int position) {
            return circles.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_mysociality_adapter, parent, false);
            }
            CircleInfo circle = circles.get(position);
            ImageLoader.getInstance().displayImage(circle.getImageurl1(),
                    (ImageView) convertView.findViewById(R.id.iv_circle_icon), ScreenUtil.getImageOptions());
            ((TextView) convertView.findViewById(R.id.tv_circle_name)).setText(circle.getName());
            ((TextView) convertView.findViewById(R.id.tv_circle_category)).setText(circle.getCategory());
            ((TextView) convertView.findViewById(R.id.tv_circle_desc)).setText(circle.getDesc());
            return convertView;
        }
    }

    @SuppressLint("HandlerLeak")
    static class SocialityHandler extends BaseHandler {
        final SocialityMainACT act;

        SocialityHandler(SocialityMainACT act, Context context) {
            super(context);
            this.act = act;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 20000:
                // Only the list arrives, without the total.
                act.showCircles((List<CircleInfo>) msg.obj, -1);
                break;
            case 20005:
                ResponseSocialityRecommend found = (ResponseSocialityRecommend) msg.obj;
                act.showCircles(found == null ? null : found.getCircleinfolist(), found == null ? 0 : found.getTotal());
                break;
            case 100003:
                act.mListView.onRefreshComplete();
                ToastUtil.show(act, "网络连接失败，请检测网络！");
                break;
            case 100005:
            case 100006:
                act.mListView.onRefreshComplete();
                ToastUtil.show(act, act.getString(R.string.urlconnect_error));
                break;
            default:
                break;
            }
        }
    }
}
