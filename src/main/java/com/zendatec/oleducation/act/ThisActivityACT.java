/*
 * Forwards a launch to a screen chosen by the "pushType" extra, then closes itself. "5" opens
 * MyQuestionACT, "2" loads app information and opens its download URL, and any other value,
 * including a missing one, opens AboutACT.
 */
package com.zendatec.oleducation.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.widget.Toast;

import com.zendatec.oleducation.base.BaseACT;
import com.zendatec.oleducation.business.task.LoadAppTask;
import com.zendatec.oleducation.entity.App;
import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.util.IntentUtil;

@SuppressLint("HandlerLeak")
public class ThisActivityACT extends BaseACT {

	private String pushType;
	App app;
	private MyHandleApp mHandleApp;
	
	
	/**
	 * Parses the URL and starts ACTION_VIEW, so the system picks an app able to show it, such as a
	 * browser.
	 */
	public void goTo(String url) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getIntent() != null) {
			// 设置推送类型Bundle
			pushType = getIntent().getStringExtra("pushType");
		}
		// A null pushType fails both string checks and falls to AboutACT.
		if ("5".equals(pushType)) {
			// 展示消息页面
			IntentUtil.startActivity(instance, MyQuestionACT.class);
		} else if ("2".equals(pushType)) {
			// 进行版本更新
			if (this.mHandleApp == null) {
				this.mHandleApp = new MyHandleApp(this, instance);
			}
			// 进行版本更新
			new LoadAppTask(this).execute(this.mHandleApp);
		}else{
			//关于我们页面
			IntentUtil.startActivity(instance, AboutACT.class);
		}
		
		// finish runs in every branch, including while the type "2" request is still pending; its
		// handler later calls goTo on this same instance.
		finish();
	};

	static class MyHandleApp extends BaseHandler {

		final ThisActivityACT act;

		public MyHandleApp(ThisActivityACT act, Context context) {
			super(context);
			this.act = act;
		}

		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);
			// Code 100032 opens the download URL unless the App is null or its URL is empty. Codes
			// 100005 and 100006 show the same long toast, and other codes are ignored.
			switch (message.what) {

			case 100032:

				act.app = (App) message.obj;
				if (act.app != null) {
					if (!"".equals(act.app.getDownloadurl())) {
						act.goTo(act.app.getDownloadurl());
					}
				}

				break;

			case 100005:
				Toast.makeText(act.instance, "其他错误", Toast.LENGTH_LONG)
						.show();
				break;

			case 100006:
				Toast.makeText(act.instance, "其他错误", Toast.LENGTH_LONG)
						.show();
				break;
			default:
				break;

			}
		}
	}

}
