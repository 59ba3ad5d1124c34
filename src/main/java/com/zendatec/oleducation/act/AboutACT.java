/*
 * Shows a fixed title and the app name followed by " V" and the versionName from the package
 * manager; the back button closes the screen.
 */
package com.zendatec.oleducation.act;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.base.BaseACT;

/**
 * 关于我们: the app's name and installed version.
 */
public class AboutACT extends BaseACT {

	@ViewInject(R.id.tv_top_title)
	TextView mTitle;

	@ViewInject(R.id.tv_about_version)
	TextView mVersion;

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.activity_about);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTitle.setText("关于我们");
		// The lookup is of the app's own package; if it throws anyway, the trace is printed and
		// the version text stays as the layout left it.
		try {
			String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			mVersion.setText(getString(R.string.app_name) + " V" + version);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@OnClick(R.id.iv_top_back_btn)
	public void onBackClick(View view) {
		finish();
	}
}
