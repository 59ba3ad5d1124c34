/*
 * Shows the service agreement page in the injected web view, loading it from the configured server
 * host.
 */
package com.zendatec.oleducation.act;

import android.os.Bundle;
import android.webkit.WebView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.base.BaseACT;
import com.zendatec.oleducation.business.ApiConfig;

public class ProtocolACT extends BaseACT {

	@ViewInject(R.id.webview_protocol)
	WebView webview;
	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.activity_protocol);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		initDate();
	}

	/**
	 * Builds the URL by appending a fixed page path to ApiConfig.serverHost. onCreate calls this
	 * only after super.onCreate has returned.
	 */
	public void initDate() {
		webview.loadUrl(ApiConfig.serverHost + "/index/" +
				"service_agreement.shtml");
	}
}
