/*
 * Runs a checkCircleAuth call for a user and circle on the AsyncTask worker thread and sends the
 * CircleCheckAuth result to the first Handler under code 20006. Failures are not rethrown.
 * NetworkException, ApiException and any other Exception are each logged and turned into a message
 * code (100003, 100005, 100006) carrying the exception text.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.CircleService;
import com.zendatec.oleducation.business.entity.CircleCheckAuth;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

/**
 * 
 * 描述：判断权限
 * 
 */
public class CircleCheckAuthTask extends AsyncTask<Handler, Object, Object> {

	private Context context;
	private int userId;
	private long circleId;

	public CircleCheckAuthTask(Context context, int userId, long circleId) {
	    super();
		this.context = context;
		this.userId = userId;
		this.circleId = circleId;
	}

	protected Object fetch(Handler... daHandlers) {
		// Constructed outside the try, so an exception while building the service is not caught
		// here and propagates out of doInBackground.
		CircleService circleService = new CircleService(context);
		try {
		    CircleCheckAuth circleCheckAuth = circleService.checkCircleAuth(userId, circleId);
			ToastUtil.sendMessage(daHandlers[0], 20006, circleCheckAuth);
		} catch (NetworkException e) {
			e.printStackTrace();
			ToastUtil.sendMessage(daHandlers[0], 100003, e.getMessage());
		} catch (ApiException e2) {
			e2.printStackTrace();
			ToastUtil.sendMessage(daHandlers[0], 100005, e2.getMessage());
		} catch (Exception e3) {
			e3.printStackTrace();
			ToastUtil.sendMessage(daHandlers[0], 100006, e3.getMessage());
		}
		return null;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		return fetch((Handler[]) params);
	}
}
