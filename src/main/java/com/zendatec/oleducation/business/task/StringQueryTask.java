/*
 * Changes a password through PasswordService on a background thread, passing the three strings in
 * the order they were given, and sends the returned string to the first Handler under code 100047.
 * Network, API and other failures are sent to that Handler as 100003, 100005 or 100006 with the
 * exception message. doInBackground itself always returns null.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.PasswordService;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

public class StringQueryTask extends AsyncTask<Handler, Object, Object> {

	private Context context;

	private String key1;
	private String key2;
	private String key3;

	public StringQueryTask(Context context, String key1, String key2, String key3) {
		this.context = context;
		this.key1 = key1;
		this.key2 = key2;
		this.key3 = key3;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		try {
			PasswordService service = new PasswordService(context);
			String info = service.changePassword(key1, key2, key3);
			ToastUtil.sendMessage(params[0], 100047, info);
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
