/*
 * Hands BaseFragment2 the view inflated from fragment_online; the view-setup, data-loading and
 * release hooks are all empty, so the page shows only what that layout holds and keeps no state.
 */
package com.zendatec.oleducation.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.base.BaseFragment2;

/**
 * 网络课程 page. MainACT registers it under root id 1001, but no tab shows it.
 */
public class OnlineFragment extends BaseFragment2 {

    @Override
    @SuppressLint("InflateParams")
    protected View initView(LayoutInflater inflater) {
        // With a null parent the inflated root's layout parameters from the XML are not applied.
        return inflater.inflate(R.layout.fragment_online, null);
    }

    @Override
    protected void initView(View view) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void release() {
    }
}
