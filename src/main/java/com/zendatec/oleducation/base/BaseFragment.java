/*
 * Base fragment that caches its root view across view destruction and runs one-time setup.
 * onCreateView builds the view once through initView(inflater), binds annotated fields and then
 * calls initView(view). Later calls return the same view after detaching it from its old parent.
 * initData runs once per instance in onActivityCreated, guarded by inited, and release runs in
 * onDestroy.
 */
package com.zendatec.oleducation.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.util.ImageLoaderHelper;
import com.zendatec.oleducation.util.Logger;

public abstract class BaseFragment extends Fragment {
    protected Context context;
    protected View view;
    private Logger mLogger=Logger.getLogger(BaseFragment.class.getSimpleName());

    /**
     * Set after the first initData call so that recreating the view does not repeat data setup.
     */
    protected boolean inited;

    /**
     * 实例 fragment，带入想传递的参数 Bundle
     *
     * @param args
     */
    public BaseFragment(Bundle args) {
        setArguments(args);
    }

    public BaseFragment() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // context stays null until the fragment is attached, so it can be used only from here on.
        context = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLogger.debug("onCreate");
        // init has no effect once initialised, so the shared loader is only initialised when
        // it is not yet initialised.
        if (!ImageLoader.getInstance().isInited()) {
            initImageLoader();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!inited) {
            initData(savedInstanceState);
            inited = true;
        }
        mLogger.debug("onActivityCreated");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls reuse the cached view instead of inflating a new one, so the widgets keep
        // what they already show.
        if (view == null) {
            view = initView(inflater);
            // Binding happens between the two initView calls, so initView(view) can already use
            // the injected fields.
            ViewUtils.inject(this, view);
            initView(view);
        } else if (view.getParent() != null) {
            // 复用已创建的视图时先从原父容器中移除
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mLogger.debug("onCreateView");

        return view;
    }

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract View initView(LayoutInflater inflater);

    protected abstract void initView(View view);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mLogger.debug("onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
        mLogger.debug("onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mLogger.debug("onDetach");
    }

    protected <T> T findViewById(int id) {
        // The result is cast to whatever type the caller assigns it to. It needs view, so it can
        // only be called after onCreateView has built it.
        return (T) view.findViewById(id);
    }

    /**
     * Fragment销毁时调用,释放资源
     */
    protected abstract void release();

    /**
     * 配置imageLoader;
     */
    public void initImageLoader() {
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderHelper.buildImageLoaderConfig(getActivity(), true));
    }

}
