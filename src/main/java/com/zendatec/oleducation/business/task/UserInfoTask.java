/*
 * Resets a password through PasswordService2 off the main thread using a username, password and
 * key, and sends the returned UserInfo to the first Handler under code 100048.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.PasswordService2;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.entity.UserInfo;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

public class UserInfoTask extends AsyncTask<Handler, Object, Object> {

	private Context context;

	private String username;
	private String password;
	private String key;

	public UserInfoTask(Context context, String username, String password, String key) {
		this.context = context;
		this.username = username;
		this.password = password;
		this.key = key;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		try {
			PasswordService2 service = new PasswordService2(context);
			// All three strings go to resetPassword in constructor order. Network, API and other
			// failures are sent instead as 100003, 100005 or 100006 with the exception message,
			// and the task returns null either way.
			UserInfo user = service.resetPassword(username, password, key);
			ToastUtil.sendMessage(params[0], 100048, user);
		} catch (NetworkException e) {
			e.printStackTrace();
			ToastUtil.sendMessage(params[0], 100003, e.getMessage());
		} catch (ApiException e) {
			e.printStackTrace();
			ToastUtil.sendMessage(params[0], 100005, e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.sendMessage(params[0], 100006, e.getMessage());
		}
		return null;
	}

}
