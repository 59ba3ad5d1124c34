/*
 * Fetches the latest app update record on a worker thread and sends it to the Handler passed to
 * execute under code 100032. On failure it sends an error code with the exception message instead.
 * doInBackground always returns null, so the handler is the only output.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.zendatec.oleducation.business.AppUpdateService;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.entity.App;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

public class LoadAppTask extends AsyncTask<Handler, Object, Object> {

	private Context context;

	private String packageName;

	public LoadAppTask(Context context) {
		this.context = context;
	}

	public LoadAppTask(Context context, String packageName) {
		this.context = context;
		this.packageName = packageName;
	}

	/**
	 * execute must receive at least one Handler: with none, handlers[0] throws in the try and
	 * again in the catch, escaping doInBackground.
	 */
	protected Object loadApp(Handler... handlers) {
		try {
			AppUpdateService appUpdateService = new AppUpdateService(context);
			App app = null;

			// A null or empty package name asks for the general latest update; otherwise the
			// update for that package is fetched.
			if (TextUtils.isEmpty(packageName)) {
				app = appUpdateService.getLastUpdate();
			} else {
				app = appUpdateService.getLastUpdate(packageName);
			}

			ToastUtil.sendMessage(handlers[0], 100032, app);
		} catch (NetworkException ne) {
			// Error codes are 100003 for NetworkException, 100005 for ApiException and 100006 for
			// anything else; the two specific catches must stay ahead of Exception.
			ne.printStackTrace();
			ToastUtil.sendMessage(handlers[0], 100003, ne.getMessage());
		} catch (ApiException ae) {
			ae.printStackTrace();
			ToastUtil.sendMessage(handlers[0], 100005, ae.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.sendMessage(handlers[0], 100006, e.getMessage());
		}
		return null;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		return loadApp((Handler[]) params);
	}
}
