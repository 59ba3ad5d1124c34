/*
 * Submits three strings through FeedbackService on an AsyncTask background thread and reports the
 * outcome as a code sent to the first Handler passed to execute. Success sends 20020 with an empty
 * payload; otherwise 100003, 100005 or 100006 is sent with the exception message, depending on the
 * exception type.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.FeedbackService;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

public class ActionTask extends AsyncTask<Handler, Object, Object> {
	private Context context;
	private String first;
	private String second;
	private String third;

	public ActionTask( Context context,String first, String second,String third) {
		this.context = context;
		this.second = second;
		this.first = first;
		this.third = third;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		// The service is created before the try, so an exception from its constructor is not
		// turned into a handler message.
		FeedbackService service = new FeedbackService(this.context);
		try {
			service.submitFeedback(first, second, third);
			ToastUtil.sendMessage(params[0], 20020, "");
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
