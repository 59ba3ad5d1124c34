package com.zendatec.oleducation.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.adapter.TeacherRecommendAdapter;
import com.zendatec.oleducation.base.BaseACT;
import com.zendatec.oleducation.business.task.LoadCategoryTeachers;
import com.zendatec.oleducation.db.CacheListStore;
import com.zendatec.oleducation.entity.CategoryTeacher;
import com.zendatec.oleducation.entity.TeacherInfo;
import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.util.ToastUtil;
import com.zendatec.oleducation.view.SGridView;

import java.util.List;

/**
 * 讲师: the recommended teachers of each top category (cached, then refreshed from the server); a
 * teacher opens the teacher's page.
 */
public class RecommendTeacherACT extends BaseACT implements PullToRefreshBase.OnRefreshListener<ScrollView> {

    @ViewInject(R.id.tv_top_title)
    TextView mTitle;

    @ViewInject(R.id.sv_recommend_teacher)
    PullToRefreshScrollView mScrollView;

    @ViewInject(R.id.ll_recommend_teacher)
    LinearLayout mContent;

    CacheListStore mCache;
    private TeacherHandler mHandler;

    @Override
    public void addCurrentLayout() {
        setContentView(R.layout.activity_teacherrecommend);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle.setText("讲师");
        mCache = new CacheListStore(this);
        List<CategoryTeacher> cached = mCache.getRecommendTeachers();
        if (cached != null) {
            show(cached);
        }
        mHandler = new TeacherHandler(this, instance);
        mScrollView.setOnRefreshListener(this);
        // setRefreshing calls onRefresh, which asks the server.
        mScrollView.setRefreshing();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        new LoadCategoryTeachers(getApplicationContext()).execute(mHandler);
    }

    final void show(List<CategoryTeacher> categories) {
        mContent.removeAllViews();
        for (CategoryTeacher category : categories) {
            final List<TeacherInfo> teachers = category.getUserlist();
            if (teachers == null || teachers.isEmpty()) {
                continue;
            }
            TextView title = new TextView(this);
            title.setText(category.getName());
            title.setPadding(16, 16, 16, 8);
            SGridView grid = new SGridView(this);
            grid.setNumColumns(2);
            TeacherRecommendAdapter adapter = new TeacherRecommendAdapter(this);
            adapter.setTeacherinfolist(teachers);
            grid.setAdapter(adapter);
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(RecommendTeacherACT.this, DetailTeacherACT.class);
                    intent.putExtra("teacherInfo", teachers.get(position));
                    startActivity(intent);
                }
            });
            mContent.addView(title);
            mContent.addView(grid);
        }
    }

    @OnClick(R.id.iv_top_back_btn)
    public void onBackClick(View view) {
        finish();
    }

    @SuppressLint("HandlerLeak")
    static class TeacherHandler extends BaseHandler {
        final RecommendTeacherACT act;

        TeacherHandler(RecommendTeacherACT act, Context context) {
            super(context);
            this.act = act;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            act.mScrollView.onRefreshComplete();
            switch (msg.what) {
            case 100012:
                List<CategoryTeacher> categories = (List<CategoryTeacher>) msg.obj;
                if (categories != null && !categories.isEmpty()) {
                    act.mCache.saveRecommendTeachers(categories);
                    act.show(categories);
                }
                break;
            case 100003:
                ToastUtil.show(act, "网络连接失败，请检测网络！");
                break;
            case 100005:
            case 100006:
                ToastUtil.show(act, "其他错误");
                break;
            default:
                break;
            }
        }
    }
}
