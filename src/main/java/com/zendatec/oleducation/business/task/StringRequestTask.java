/*
 * Updates a phone number through PhoneUpdateService in the background, forwarding five strings and
 * an int mode, and sends the returned string to the first Handler under code 100049.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.PhoneUpdateService;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

public class StringRequestTask extends AsyncTask<Handler, Object, Object> {

	private Context context;

	private String key1;
	private String key2;
	private String key3;
	private String key4;
	private String key5;

	private int mode;

	public StringRequestTask(Context context, String key1, String key2, String key3, String key4, String key5, int mode) {
		this.context = context;
		this.key1 = key1;
		this.key2 = key2;
		this.key3 = key3;
		this.mode = mode;
		this.key4 = key4;
		this.key5 = key5;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		try {
			PhoneUpdateService service = new PhoneUpdateService(context);
			// The keys are passed as key1 to key5 followed by mode, whatever order the constructor
			// assigns them in. Failures send 100003, 100005 or 100006 with the exception message.
			String info = service.updatePhone(key1, key2, key3, key4, key5, mode);
			ToastUtil.sendMessage(params[0], 100049, info);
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
