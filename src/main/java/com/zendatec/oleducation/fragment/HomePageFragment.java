/*
 * Runs the home screen: a poster carousel, four recommendation views and an eight-entry shortcut
 * grid, all inside a pull-to-refresh scroll view. initView builds the grid from the parallel icons
 * and names arrays. initData starts the refresh indicator and calls loadData(false), which shows
 * posters from memory or the cache and asks each recommendation view for its data. A pull calls
 * loadData(true), which fetches posters through LoadPosters and MyHandleHomePoster. Poster
 * auto-scroll follows isPosterScroll, which startTimer and stopTimer set; onStart turns it on, and
 * displayPosters reapplies it to new data.
 */
package com.zendatec.oleducation.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.act.CouponsACT;
import com.zendatec.oleducation.act.CoursewareACT;
import com.zendatec.oleducation.act.LoginACT;
import com.zendatec.oleducation.act.MyRaiseQuestionACT;
import com.zendatec.oleducation.act.OnlineHomeACT;
import com.zendatec.oleducation.act.RecommendCourseACT;
import com.zendatec.oleducation.act.RecommendTeacherACT;
import com.zendatec.oleducation.act.SearchNewACT;
import com.zendatec.oleducation.act.ShakeACT;
import com.zendatec.oleducation.act.SocialityMainACT;
import com.zendatec.oleducation.adapter.HomeGridViewAdapter;
import com.zendatec.oleducation.base.BaseFragment2;
import com.zendatec.oleducation.business.task.LoadPosters;
import com.zendatec.oleducation.common.view.AutoPosterView;
import com.zendatec.oleducation.common.view.BookRecommendView;
import com.zendatec.oleducation.common.view.CourseRecommendView;
import com.zendatec.oleducation.common.view.OnlineRecommendView;
import com.zendatec.oleducation.common.view.TeacherRecommendView;
import com.zendatec.oleducation.db.CacheListStore;
import com.zendatec.oleducation.entity.HomeGridItemInfo;
import com.zendatec.oleducation.entity.PostersInfo;
import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.util.LogUtil;
import com.zendatec.oleducation.util.ScreenUtil;
import com.zendatec.oleducation.util.ToastUtil;
import com.zendatec.oleducation.view.SGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomePageFragment extends BaseFragment2 implements
        AdapterView.OnItemClickListener
{
    @ViewInject(R.id.homepage_scroll_view)
    PullToRefreshScrollView homepage_scroll_view;

    @ViewInject(R.id.home_page_posterscreen)
    AutoPosterView view_poster_screen;

    @ViewInject(R.id.mgv_bookrecommend)
    BookRecommendView mBooklayoutgv;

    @ViewInject(R.id.mgv_courserecommend)
    CourseRecommendView mCourselayoutgv;

    @ViewInject(R.id.mgv_onlinerecommend)
    OnlineRecommendView mOnlinelayoutgv;

    @ViewInject(R.id.mgv_teacherrecommend)
    TeacherRecommendView mTeacherlayoutgv;

    @ViewInject(R.id.homepagegv)
    SGridView mHomepagegv;

    /**
     * The Android framework needs a public no-argument constructor to re-create fragments.
     */
    public HomePageFragment()
    {
    }

    @ViewInject(R.id.home_net_error_layout)
    View homepage_net_error_layout;

    /**
     * Created on the first refresh and reused for every later one.
     */
    private MyHandleHomePoster mHandlePoster;

    private static final String TAG="HomePageFragment";

    private HomeGridViewAdapter homeGridViewAdapter;

    ImageView searchBtn;

    /**
     * Parallel to names: entry i pairs icons[i] with names[i]. onItemClick's positions 0 to 7 rely
     * on this order of eight entries.
     */
    private int[] icons = new int[]
            {
                    2130837584,
                    2130837777,
                    2130838067,
                    2130838066,
                    2130838075,
                    2130838232, 2130837759,
                    2130838323
            };

    private String[] names = new String[]
            {
                "DMM书城","课程","讲师","学习圈","直播","答疑","优惠券","摇一摇"
            };

    private List<HomeGridItemInfo> home = new ArrayList<HomeGridItemInfo>();

    /**
     * Posters from the last network success; only this list is saved to the cache.
     */
    List<PostersInfo> mPosterCourses;

    /**
     * 是否开启自动滚动海报的标识
     */
    private boolean isPosterScroll=false;

    @Override
    protected void initView(View view)
    {
        // The search icon is looked up by id instead of by injection, and it opens the search
        // screen.
        searchBtn = (ImageView)findViewById(R.id.iv_interaction);
        searchBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getActivity(), SearchNewACT.class);
                startActivity(intent);
            }
        });

        homepage_scroll_view.setOnRefreshListener(new onRefreshListener());
        // Cleared first so a re-created view rebuilds eight items; without the clear, a second
        // initView would leave sixteen.
        home.clear();
        for (int i=0;i<icons.length;i++){
            HomeGridItemInfo homeGridItemInfo=new HomeGridItemInfo();
            homeGridItemInfo.setIcon(icons[i]);
            homeGridItemInfo.setName(names[i]);
            home.add(homeGridItemInfo);
        }
        // The adapter is created once and then reused, because it wraps the same home list that is
        // rebuilt in place above.
        if (homeGridViewAdapter==null){
            homeGridViewAdapter=new HomeGridViewAdapter(getActivity(),home);
        }
        mHomepagegv.setAdapter(homeGridViewAdapter);
        mHomepagegv.setOnItemClickListener(this);
    }

    @Override
    protected void release()
    {

    }

    @Override
    protected View initView(LayoutInflater inflater)
    {
        return inflater.inflate(2130903202,null);
    }

    @Override
    protected void initData(Bundle savedInstanceState)
    {
        // setRefreshing shows the indicator; in the pull-to-refresh library this also calls the
        // refresh listener.
        showProgressDialog();
        loadData(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start turns auto-scroll on by passing true for both flags.
        updateTimerState(true,true);
    }

    /**
     * Scrolls only when both flags are true; any other combination stops the timer.
     */
    public void updateTimerState(boolean isVisibleToUser,
                                 boolean isPosterScroll) {
        if (isVisibleToUser) {
            if (isPosterScroll) {
                startTimer();
            } else {
                stopTimer();
            }
        } else {
            stopTimer();
        }
    }

    /**
     * The same refresh flag goes to posters and to all four recommendation views.
     */
    final void loadData(boolean isRefresh) {
        getPosterCourses(isRefresh);
        getBookRecommend(isRefresh);
        getCourseRecommend(isRefresh);
        getOnlineRecommend(isRefresh);
        getTeacherRecommend(isRefresh);
    }

    private void getBookRecommend(boolean updata){
        mBooklayoutgv.getData(updata);
    }

    private void getCourseRecommend(boolean updata){
        mCourselayoutgv.getData(updata);
    }

    private void getOnlineRecommend(boolean updata){
        mOnlinelayoutgv.getData(updata);
    }

    private void getTeacherRecommend(boolean updata){
        mTeacherlayoutgv.getData(updata);
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View xview, int position, long id) {
        switch (position)
        {
            case 0: // DMM 书城
            {
                if(!ScreenUtil.isFastClick()){
                    startActivity(new Intent(getActivity(),CoursewareACT.class));
                }
                break;
            }
            case 1: // 课程
            {
                if(!ScreenUtil.isFastClick()){
                    startActivity(new Intent(getActivity(), RecommendCourseACT.class));
                }
                break;
            }
            case 2: // 讲师
            {
                if(!ScreenUtil.isFastClick()){
                    startActivity(new Intent(getActivity(), RecommendTeacherACT.class));
                }
                break;
            }
            case 3: // 学习圈
            {
                startActivity(new Intent(getActivity(), SocialityMainACT.class));
                break;
            }
            case 4: // 直播
            {
                ToastUtil.startActivity(getActivity(), OnlineHomeACT.class, null);
                break;
            }
            case 5: // 答疑
            {

                // Answering needs a login; without one it shows a toast, opens the login screen
                // and returns.
                if (OnlineEducationApplication.mApplication.getUserInfo()==null)
                {
                    Toast.makeText(getActivity(), "亲,请先登录", Toast.LENGTH_LONG).show();
                    ToastUtil.startActivity(getActivity(), LoginACT.class, null);
                    return;
                }
                if(!ScreenUtil.isFastClick()){
                    startActivity(new Intent(getActivity(), MyRaiseQuestionACT.class));
                }
                break;
            }
            case 6: // 优惠券
            {
                if(!ScreenUtil.isFastClick()) {
                    startActivity(new Intent(getActivity(), CouponsACT.class));
                }
                break;
            }
            case 7: // 摇一摇
            {
                // Shake checks the application's user field; without a user it only shows a toast.
                if (OnlineEducationApplication.mApplication.user==null)
                {
                    Toast.makeText(getActivity(), "亲,请先登录", Toast.LENGTH_LONG).show();
                    return;
                }
                if(!ScreenUtil.isFastClick()){
                    startActivity(new Intent(getActivity(), ShakeACT.class));
                }
                break;
            }

        }

    }

    /**
     * 开启自动滚动海报的定时器
     */
    private void startTimer() {
        isPosterScroll=true;
        view_poster_screen.startAutoScroll();
    }
    /**
     * 停止自动滚动海报的定时器
     */
    private void stopTimer() {
        isPosterScroll=false;
        view_poster_screen.stopAutoScroll();
    }

    // 异步任务加载海报课程
    private void getPosterCourses(boolean isRefresh) {
        // A refresh always fetches from the network.
        if (isRefresh) {
            if (mHandlePoster == null)
                mHandlePoster = new MyHandleHomePoster(this, getActivity());
            new LoadPosters(getActivity(), 5)
                    .execute(mHandlePoster);
        } else {
            // The cache is read only while no posters are held in memory.
            if (mPosterCourses == null || mPosterCourses.size() == 0) {
                CacheListStore cacheStroe = new CacheListStore(getActivity());
                List<PostersInfo> cachePosterCourses = cacheStroe
                        .getPosterCourses();
                if (cachePosterCourses != null && cachePosterCourses.size() > 0) {
                    displayPosters(cachePosterCourses, true);
                }
            }
            if (mPosterCourses != null && mPosterCourses.size() != 0) {
                displayPosters(mPosterCourses, false);
            }
        }

    }

    /**
     * Sets the posters, then reapplies the current scroll state. It saves posters and ends the
     * indicator only when mPosterCourses holds data, so showing cached posters at startup leaves
     * the indicator running.
     */
    final void displayPosters(List<PostersInfo> list,boolean isCache) {
        if (list != null) {
            view_poster_screen.setData(list);
            if (isPosterScroll) {
                view_poster_screen.startAutoScroll();
            } else {
                view_poster_screen.stopAutoScroll();
            }
            if (mPosterCourses != null && mPosterCourses.size() > 0) {
                CacheListStore cacheStroe = new CacheListStore(getActivity());
                cacheStroe.savePosterCourses(mPosterCourses);
                dismissProgressDiaog();
            }
        }
    }

    private void netError(String msg) {
        dismissProgressDiaog();
        ToastUtil.show(getActivity(), msg);
        // The error panel appears only when the book view has no children, which is taken as the
        // page having no content.
        if (mBooklayoutgv.getChildCount() == 0) {
            homepage_net_error_layout.setVisibility(View.VISIBLE);
        }
    }

    private void showProgressDialog(){
        homepage_scroll_view.setRefreshing();
    }
    final void dismissProgressDiaog() {
        homepage_scroll_view.onRefreshComplete();
    }

    /**
     * Stamps the time of the last update, then reloads everything from the network.
     */
    class onRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
        @Override
        public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
            if(getActivity()!=null) {
                String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                loadData(true);
            }else{
                // When the fragment is detached nothing loads; only a log line is written.
                LogUtil.error(TAG, "getActivity()为空");
            }
        }
    }

    @SuppressLint("HandlerLeak")
    static class MyHandleHomePoster extends BaseHandler {
        final HomePageFragment fragment;
        public MyHandleHomePoster(HomePageFragment fragment,
                                  Context context) {
            super(context);
            this.fragment = fragment;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100053:// 获取海报课程成功
                    // Stored before display so that displayPosters saves the list to the cache.
                    fragment.mPosterCourses = (List<PostersInfo>) msg.obj;
                    fragment.displayPosters(fragment.mPosterCourses,false);
                    break;
                // These codes are only logged, and no message is shown to the user.
                case 100005:
                case 100006:
                    LogUtil.error("HomePageFragment", "其他错误！");
                    break;
                case 100003: // 没有网络
                    ToastUtil.show(fragment.getActivity(),"网络连接失败，请检测网络！");
                    break;
            }
            // Runs after every message, including unknown codes, so the indicator always stops
            // once the poster task reports.
            fragment.dismissProgressDiaog();
        }
    }
}
