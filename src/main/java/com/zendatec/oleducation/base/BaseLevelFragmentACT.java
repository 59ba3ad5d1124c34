/*
 * Activity that shows one fragment at a time in a root container and keeps the shown fragments in
 * states, keyed by each fragment's root id. Subclasses give the container id and layout, set up
 * views in initView, which runs on each setContentView, and show the first fragment in
 * initFragment. add and replace update currentFragment and states and then call the onChange hook.
 * Back navigation moves to the current fragment's previous one or closes the activity.
 */
package com.zendatec.oleducation.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;

public abstract class BaseLevelFragmentACT extends FragmentActivity {

    /**
     * Holds at most one fragment per root id; putting a fragment with an existing id overwrites
     * the older one.
     */
    protected SparseArray<BaseFragment2> states = new SparseArray<BaseFragment2>();
    protected BaseFragment2 currentFragment;
    private int rootContentId;


    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initView();
    }

    protected void finishActivity() {
        finish();
    }

    @Override
    public void onBackPressed() {
        BaseFragment2 nextFragment = null;
        if (currentFragment != null) {
            nextFragment = currentFragment.getPrevious();
        }

        // With no current fragment, or no previous one, back closes the activity.
        if (nextFragment == null) {
            finishActivity();
        } else {
            replace(nextFragment);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fragments are not restored from saved state; initFragment below builds them and states afresh.
        super.onCreate(null);
        // Read before the layout is set and before initFragment, since add and replace place
        // fragments in this container.
        rootContentId = getRootContentId();
        setContentView(preContentView());
        if (states.size() == 0) {
            initFragment();
        }
    }

    /**
     * 加载跟容器ID，即当前页面的基类ID
     */
    public abstract int getRootContentId();

    /**
     * 加载页面结构视图
     */
    public abstract int preContentView();

    /**
     * 初始化页面
     */
    protected abstract void initView();

    /**
     * 初始化第一个fragment
     */
    protected abstract void initFragment();

    public void appExit() {

    }

    /**
     * 添加fragment
     *
     * @param fragment
     */
    public void add(BaseFragment2 fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(rootContentId, fragment);
        ft.commit();
        currentFragment = fragment;
        states.put(fragment.getRootId(), fragment);
        onChange(fragment.getRootId());
    }

    /**
     * 添加fragment到缓存器；
     *
     * @param fragment
     */
    public void putFragment(BaseFragment2 fragment) {
        states.put(fragment.getRootId(), fragment);
    }

    /**
     * 移除缓存器中的fragment
     *
     * @param rootId
     */
    public void remove(int rootId) {
        // Detaches the fragment from the FragmentManager only; its entry stays in states and
        // currentFragment is not changed.
        if (states.get(rootId) != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(states.get(rootId));
            ft.commit();
        }
    }

    /**
     * 替换fragment
     *
     * @param rootId
     */
    public void replace(int rootId) {
        // Asking for the fragment already shown refreshes it instead of running a transaction;
        // otherwise the cached fragment for that id is shown.
        if (currentFragment != null && currentFragment.getRootId() == rootId) {
            currentFragment.onRefresh();
        } else {
            replace(states.get(rootId));
        }
    }

    /**
     * 替换fragment
     *
     * @param fragment
     */
    public void replace(BaseFragment2 fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(rootContentId, fragment);
        // Allows the commit after the activity state is saved, where a plain commit would throw;
        // add uses a plain commit.
        ft.commitAllowingStateLoss();
        currentFragment = fragment;
        states.put(fragment.getRootId(), fragment);
        onChange(fragment.getRootId());
    }

    public void onChange(int rootId) {

    }

}
