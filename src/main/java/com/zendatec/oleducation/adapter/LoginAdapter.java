package com.zendatec.oleducation.adapter;

import android.view.View;

import java.util.ArrayList;

/**
 * 登录、注册页: one prebuilt View per page, as ConcernPagerAdapter pages them.
 */
public class LoginAdapter extends ConcernPagerAdapter {

	public LoginAdapter(ArrayList<View> mViewList) {
		super(mViewList);
	}
}
