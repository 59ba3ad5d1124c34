package com.zendatec.oleducation.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.adapter.ClassifyCourseListViewAdapter;
import com.zendatec.oleducation.base.BaseACT;
import com.zendatec.oleducation.business.task.LoadCategoryCourses;
import com.zendatec.oleducation.db.CacheListStore;
import com.zendatec.oleducation.entity.CategoryCourse;
import com.zendatec.oleducation.entity.CategoryInfo;
import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.util.ToastUtil;
import com.zendatec.oleducation.view.SGridView;

import java.util.List;

/**
 * 课程: the recommended courses of each top category (cached, then refreshed from the server). A
 * category's title opens all its courses.
 */
public class RecommendCourseACT extends BaseACT implements PullToRefreshBase.OnRefreshListener<ScrollView> {

    @ViewInject(R.id.tv_top_title)
    TextView mTitle;

    @ViewInject(R.id.sv_recommend_course)
    PullToRefreshScrollView mScrollView;

    @ViewInject(R.id.ll_recommend_course)
    LinearLayout mContent;

    CacheListStore mCache;
    private CourseHandler mHandler;

    @Override
    public void addCurrentLayout() {
        setContentView(R.layout.activity_courserecommend);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle.setText("课程");
        mCache = new CacheListStore(this);
        List<CategoryCourse> cached = mCache.getRecommendCourses();
        if (cached != null) {
            show(cached);
        }
        mHandler = new CourseHandler(this, instance);
        mScrollView.setOnRefreshListener(this);
        // setRefreshing calls onRefresh, which asks the server.
        mScrollView.setRefreshing();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        new LoadCategoryCourses(getApplicationContext()).execute(mHandler);
    }

    final void show(List<CategoryCourse> categories) {
        mContent.removeAllViews();
        for (final CategoryCourse category : categories) {
            if (category.getCourselist() == null || category.getCourselist().isEmpty()) {
                continue;
            }
            TextView title = new TextView(this);
            title.setText(category.getName() + "  更多>");
            title.setPadding(16, 16, 16, 8);
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CategoryInfo info = new CategoryInfo();
                    info.setCategoryid(category.getCategoryid());
                    info.setName(category.getName());
                    Intent intent = new Intent(RecommendCourseACT.this, ClassifyListACT.class);
                    intent.putExtra("classify", info);
                    startActivity(intent);
                }
            });
            SGridView grid = new SGridView(this);
            grid.setNumColumns(2);
            grid.setAdapter(new ClassifyCourseListViewAdapter(this, category.getCourselist()));
            mContent.addView(title);
            mContent.addView(grid);
        }
    }

    @OnClick(R.id.iv_top_back_btn)
    public void onBackClick(View view) {
        finish();
    }

    @SuppressLint("HandlerLeak")
    static class CourseHandler extends BaseHandler {
        final RecommendCourseACT act;

        CourseHandler(RecommendCourseACT act, Context context) {
            super(context);
            this.act = act;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            act.mScrollView.onRefreshComplete();
            switch (msg.what) {
            case 100013:
                List<CategoryCourse> categories = (List<CategoryCourse>) msg.obj;
                if (categories != null && !categories.isEmpty()) {
                    act.mCache.saveRecommendCourses(categories);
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
