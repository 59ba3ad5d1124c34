/*
 * Shows the home page's recommended courses in a grid, taking them from the local cache when it
 * has any and otherwise from a RecommendInfoTask whose result comes back through
 * HandlerCourseRecommend. getData chooses between cache and network. The handler stores a
 * non-empty server list in mCourseList and in the cache, then calls showCourses, which binds the
 * adapter and the click listener. The adapter rows and the click handler both index mCourseList,
 * so grid position n is list item n. A tap opens DetailCourseACT with that CourseInfo under the
 * key "courseInfo".
 */
package com.zendatec.oleducation.common.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.act.DetailCourseACT;
import com.zendatec.oleducation.business.entity.ResponseRecommendInfo;
import com.zendatec.oleducation.business.task.RecommendInfoTask;
import com.zendatec.oleducation.db.CacheListStore;
import com.zendatec.oleducation.entity.CourseInfo;
import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.util.ScreenUtil;
import com.zendatec.oleducation.util.ToastUtil;
import com.zendatec.oleducation.view.SGridView;

import java.util.List;

/**
 * 首页课程推荐控件: the recommended video courses (recommendhome type 2).
 */
public class CourseRecommendView extends LinearLayout implements AdapterView.OnItemClickListener {

    /**
     * Filled by ViewUtils.inject in initView; these views are null before the constructor
     * finishes.
     */
    @ViewInject(R.id.course_recommendview)
    LinearLayout course_recommendview;

    @ViewInject(R.id.gv_courserecommend)
    SGridView mCourserecommendgv;

    /**
     * Read by the adapter, the click handler and the response handler; it is reassigned as a whole
     * (from the cache or the response) and is not edited in place.
     */
    List<CourseInfo> mCourseList;
    CourseRecommendAdapter mAdapter;
    CacheListStore mCacheOperation;
    Context mContext;
    /**
     * Created on the first network request and reused for every later one.
     */
    private HandlerCourseRecommend mHandler;

    public CourseRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        mCacheOperation = new CacheListStore(context);
        // Inflating with this as root adds the layout's views into this LinearLayout, so the
        // returned view is this view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.course_recommend_view, this);
        ViewUtils.inject(this, view);
    }

    /**
     * false shows the cached list and sends no request when it has items; true always asks the
     * server. An empty result hides the section.
     */
    public void getData(boolean isUpdate) {
        // Example: getData(false) with three cached courses shows them and returns without a
        // request; with none cached it hides the section and falls through to the request below.
        if (!isUpdate) {
            mCourseList = mCacheOperation.getHomePageCourses();
            if (mCourseList != null && !mCourseList.isEmpty()) {
                showCourses();
                return;
            }
            // Stays hidden until the handler gets a response with courses.
            course_recommendview.setVisibility(View.GONE);
        }
        if (mHandler == null) {
            mHandler = new HandlerCourseRecommend(this, mContext);
        }
        new RecommendInfoTask(mContext, 2).execute(new Handler[] { mHandler });
    }

    /**
     * Builds the adapter once and rebinds it on each call; notifyDataSetChanged makes the grid
     * reread mCourseList, which may have been replaced since the last call.
     */
    final void showCourses() {
        if (mAdapter == null) {
            mAdapter = new CourseRecommendAdapter();
        }
        mCourserecommendgv.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mCourserecommendgv.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(mContext, DetailCourseACT.class);
        Bundle bundle = new Bundle();
        // The position maps straight onto mCourseList because the adapter creates one row per list
        // item, in list order.
        bundle.putSerializable("courseInfo", mCourseList.get(position));
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    class CourseRecommendAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list gives zero rows, so the grid shows nothing before any data has arrived.
            return mCourseList == null ? 0 : mCourseList.size();
        }

        @Override
        public Object getItem(int position) {
            return mCourseList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused and only filled again; a new row is inflated only when none
            // is passed in.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.course_recommend_item, null);
            }
            CourseInfo course = mCourseList.get(position);
            ImageLoader.getInstance().displayImage(course.getIconurl(),
                    (ImageView) convertView.findViewById(R.id.iv_recommend_icon), ScreenUtil.getInstance().getDisplayImageOptions());
            ((TextView) convertView.findViewById(R.id.tv_recommend_name)).setText(course.getName());
            return convertView;
        }
    }

    /**
     * A static nested class, so it reaches the view only through the explicit view reference.
     */
    static class HandlerCourseRecommend extends BaseHandler {
        final CourseRecommendView view;

        HandlerCourseRecommend(CourseRecommendView view, Context context) {
            super(context);
            this.view = view;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 100050:
                // The section is made visible before the result is checked, so a null result only
                // shows a toast and leaves the previous list as it was.
                view.course_recommendview.setVisibility(View.VISIBLE);
                ResponseRecommendInfo info = (ResponseRecommendInfo) msg.obj;
                if (info == null) {
                    ToastUtil.show(view.mContext, "数据获取失败，请重试。");
                    return;
                }
                view.mCourseList = info.getCourselist();
                if (view.mCourseList != null && !view.mCourseList.isEmpty()) {
                    // Only a non-empty result replaces the cache.
                    view.mCacheOperation.saveHomePageCourses(view.mCourseList);
                    view.showCourses();
                } else {
                    // A null or empty list hides the section; mCourseList now holds that value, so
                    // the adapter would count zero rows.
                    view.course_recommendview.setVisibility(View.GONE);
                }
                break;
            // Both codes show the same toast and leave the current list and visibility unchanged.
            case 100005:
            case 100006:
                ToastUtil.show(view.mContext, "其他错误");
                break;
            default:
                break;
            }
        }
    }
}
