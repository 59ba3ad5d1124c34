/*
 * Shows the category grid inside a pull-to-refresh grid view, filling it first from memory or the
 * local cache and then from the network. initData calls getCategoryData(false), which shows the
 * in-memory list or, when that is empty, the cached list. A pull-down or the retry button runs
 * CategoryListTask2, whose results reach MyHandle. MyHandle passes a received list to
 * updataCategory, or an error text to netError. updataCategory rebuilds the adapter and writes
 * mCategoryList back to CacheListStore. mCategoryList is assigned only in MyHandle, so only
 * network data is ever saved.
 */
package com.zendatec.oleducation.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.adapter.ClassifyMainGridViewAdapter;
import com.zendatec.oleducation.base.BaseFragment2;
import com.zendatec.oleducation.business.task.CategoryListTask2;
import com.zendatec.oleducation.db.CacheListStore;
import com.zendatec.oleducation.entity.CategoryInfo;
import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.util.ToastUtil;

import java.util.List;

/**
 * 分类
 *
 */
public class ClassifyFragment extends BaseFragment2 {

    private ClassifyMainGridViewAdapter mAdapter;

    /**
     * Latest list from the network task; null until the first success, and the list that
     * updataCategory saves to the cache.
     */
    List<CategoryInfo> mCategoryList;

    private GridView mClassifyGridView;

    @ViewInject(R.id.pull_refresh_grid)
    PullToRefreshGridView mPullToRefreshGridView;

    @ViewInject(R.id.gridview_layout)
    RelativeLayout mRelativeLayout;

    @ViewInject(R.id.classify_net_error_layout)
    View mNetErrorView;

    @ViewInject(R.id.btn_retry)
    Button mBtnRetry;

    /**
     * Reused for every pull refresh; created on the first one.
     */
    private MyHandle mHandle;

    @Override
    protected void initView(View view) {
        // The inner GridView is taken from the pull-to-refresh wrapper so the adapter can be set
        // on it directly.
        mClassifyGridView = mPullToRefreshGridView.getRefreshableView();
        mPullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onRefresh(PullToRefreshBase<GridView> refreshView) {
                // getActivity is null once the fragment is detached; then only the label is
                // skipped and the fetch still runs.
                if (getActivity() != null){
                    String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                }
                // A pull always goes to the network and never reads the cache.
                getCategoryData(true);
            }
        });
    }

    @Override
    protected void release() {

    }

    @Override
    @SuppressLint("InflateParams")
    protected View initView(LayoutInflater inflater) {
        return inflater.inflate(2130903195, null);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getCategoryData(false);
    }

    @OnClick(R.id.btn_retry)
    public void retryOnClic(View view) {
        // setRefreshing puts the grid into its refreshing state; in the pull-to-refresh library
        // this also calls the refresh listener.
        showProgressDialog(false);
        // A fresh handler is built for each retry instead of reusing mHandle.
        new CategoryListTask2(context,null).execute(new MyHandle(this, context));
    }

    // 获取所有分类
    final void getCategoryData(boolean updata) {
        // updata true means fetch from the network; false means show only what is already
        // available.
        if (updata) {
            if (mHandle == null) {
                mHandle = new MyHandle(this, context);
            }
            new CategoryListTask2(context, null).execute(mHandle);
        }else{
            // The cache is read only while nothing is held in memory, as on the first creation of
            // the fragment.
            if (mCategoryList==null||mCategoryList.size()==0){
                CacheListStore cacheStroe= new CacheListStore(context);
                List<CategoryInfo> cacheCategoryInfos=cacheStroe.getCategories();
                if (cacheCategoryInfos!=null&&cacheCategoryInfos.size()>0){
                    // The indicator starts here, and the cache display below leaves it running
                    // because dismissal is skipped for cache loads.
                    showProgressDialog(true);
                    updataCategory(cacheCategoryInfos,true);
                }else{
                    showProgressDialog(false);
                }
            }
            // When a list already sits in memory, as after the view is re-created, it is shown
            // again without any request.
            if (mCategoryList!=null&&mCategoryList.size()!=0){
                updataCategory(mCategoryList,false);
            }
        }
    }

    /**
     * Builds a new adapter on each call. Example: six cached categories arrive with isCache true,
     * so the grid shows six cells, the indicator keeps spinning, and nothing is saved while
     * mCategoryList is still empty.
     */
    final void updataCategory(List<CategoryInfo> list,boolean isCache) {
        dismissProgressDiaog(isCache);
        mNetErrorView.setVisibility(View.GONE);
        mAdapter = new ClassifyMainGridViewAdapter(context, list);
        mClassifyGridView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // Saves mCategoryList rather than the list argument, so a cached list is displayed but
        // never written back.
        if (mCategoryList!=null&&mCategoryList.size()>0){
            CacheListStore cacheStroe= new CacheListStore(context);
            cacheStroe.saveCategories(mCategoryList);
        }
    }

    /**
     * Keeps the error panel hidden when the grid already shows cells, such as cached ones;
     * otherwise it shows the panel with its retry button.
     */
    final void netError(String msg) {
        dismissProgressDiaog(false);
        ToastUtil.show(getActivity(), msg);
        if (mClassifyGridView.getChildCount() > 0) {
            mNetErrorView.setVisibility(View.GONE);
        } else {
            mNetErrorView.setVisibility(View.VISIBLE);
        }
    }

    private void showProgressDialog(boolean isCacheLoading){
        mPullToRefreshGridView.setRefreshing();
    }

    public void dismissProgressDiaog(boolean isCacheLoading) {
        // Cache loads leave the indicator running so that it ends only when the network result
        // arrives.
        if (!isCacheLoading){
            mPullToRefreshGridView.onRefreshComplete();
        }
    }

    @SuppressLint("HandlerLeak")
    static class MyHandle extends BaseHandler {
        final ClassifyFragment fragment;
        public MyHandle(ClassifyFragment fragment,
                        Context context) {
            super(context);
            this.fragment = fragment;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100014:// 获取所有分类成功
                    // Stored before updataCategory runs, so that call also saves the list to the
                    // cache.
                    fragment.mCategoryList = (List<CategoryInfo>) msg.obj;
                    fragment.updataCategory(fragment.mCategoryList,false);
                    break;
                // Two error codes show fixed string resources, while 100005 shows the text carried
                // in msg.obj.
                case 100006:
                    fragment.netError(fragment.getString(2131165621));
                    break;
                case 100003: // 没有网络
                    fragment.netError(fragment.getString(2131165618));
                    break;
                case 100005:
                    fragment.netError((String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }
}
