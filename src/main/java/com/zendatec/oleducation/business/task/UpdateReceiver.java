/*
 * Calls CourseInfoService.signLive with the stored receiverId and status on a worker thread, and
 * on success sends code 100112 with a null payload through ToastUtil.send with the first Handler.
 * Failures are sent as 100003, 100005 or 100006. The API case carries getErrorMessage rather than
 * getMessage.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.CourseInfoService;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

public class UpdateReceiver extends AsyncTask<Handler, Object, Object> {

	private Context context;
	private int receiverId;
	private int status;

	public UpdateReceiver(Context context, int receiverId, int status) {
		this.context = context;
		this.receiverId = receiverId;
		this.status = status;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		// Built outside the try, so an exception from this constructor is not turned into a
		// Handler message.
		CourseInfoService service = new CourseInfoService(context);
		try {
			service.signLive(receiverId, status);

			ToastUtil.send(params[0], 100112, null);
		} catch (NetworkException e) {
			e.printStackTrace();
			ToastUtil.send(params[0], 100003, e.getMessage());
		} catch (ApiException e) {
			e.printStackTrace();
			ToastUtil.send(params[0], 100005, e.getErrorMessage());
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.send(params[0], 100006, e.getMessage());
		}
		return null;
	}
}
