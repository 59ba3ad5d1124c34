/*
 * Posts a crash description to the appcrash endpoint under ApiConfig.apiBaseUrl and then ends the
 * process, whether or not the post succeeded. doInBackground calls reportCrash, which checks the
 * network type, builds a one-entry parameter map and posts it with the application's request
 * headers. Every path that returns normally or catches an exception then calls exitApp.
 */
package com.zendatec.oleducation.business.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Process;

import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.business.ApiConfig;
import com.zendatec.oleducation.business.RequestHeaders;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;

import java.util.HashMap;

public class CrashReportTask extends AsyncTask<Handler, Object, Object> {
	private String description;

	public CrashReportTask(String description) {
		this.description = description;
	}

	private void reportCrash() throws NetworkException, ApiException {
		int type = NetworkClient.getNetworkType(OnlineEducationApplication.mApplication);
		// When getNetworkType returns 3, the post is skipped and the process ends at once.
		if (type == 3) {
			exitApp();
			return;
		}
		String url = ApiConfig.apiBaseUrl + "/systemservice/appcrash.json";
		NetworkClient client = new NetworkClient();
		HashMap<String, String> requestParams = buildParams();
		client.post(OnlineEducationApplication.mApplication, url, requestParams,
				RequestHeaders.getHeaders(OnlineEducationApplication.mApplication));
	}

	private HashMap<String, String> buildParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("description", description);
		return params;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		try {
			reportCrash();
			// Only NetworkException and ApiException are caught; any other exception leaves this
			// method without reaching exitApp.
			exitApp();
		} catch (NetworkException e) {
			e.printStackTrace();
			exitApp();
		} catch (ApiException e) {
			e.printStackTrace();
			exitApp();
		}
		return null;
	}

	// 结束当前进程
	protected void exitApp() {
		Process.killProcess(Process.myPid());
		System.exit(1);
	}

}
