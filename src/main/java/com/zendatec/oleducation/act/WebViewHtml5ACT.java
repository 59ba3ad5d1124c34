/*
 * Opens a poster's page in an in-screen WebView titled with the poster's name. The back key steps
 * back through the page history before it leaves the screen.
 */
package com.zendatec.oleducation.act;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.base.BaseACT;
import com.zendatec.oleducation.entity.PostersInfo;

/**
 * Shows the web page of a poster ("bundle_key_h5" holds the whole PostersInfo).
 */
public class WebViewHtml5ACT extends BaseACT {

	@ViewInject(R.id.tv_top_title)
	TextView mTitle;

	@ViewInject(R.id.webview_html5)
	WebView mWebView;

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.activity_html5);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PostersInfo poster = (PostersInfo) getIntent().getSerializableExtra("bundle_key_h5");
		// Without a poster there is no address to load, so the screen closes at once.
		if (poster == null) {
			finish();
			return;
		}
		mTitle.setText(poster.getName());
		// JavaScript is turned on so that pages needing it can run.
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Links open inside this screen rather than in a browser.
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.loadUrl(poster.getHtmlurl());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the WebView's history, and returning true consumes the key. Only when
		// no page is left to go back to does the normal back handling run.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@OnClick(R.id.iv_top_back_btn)
	public void onBackClick(View view) {
		// The title-bar back button closes the screen at once, skipping the page history.
		finish();
	}
}
