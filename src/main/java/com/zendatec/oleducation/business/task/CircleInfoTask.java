/*
 * Retrieves a circle's details for a user through CircleService2 in the background. It sends the
 * CircleInfo to the first Handler under code 20001, or on failure the exception message under
 * 100003, 100005 or 100006.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.CircleService2;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.entity.CircleInfo;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

/**
 * 
 * 描述：圈子数据
 * 
 */
public class CircleInfoTask extends AsyncTask<Handler, Object, Object> {

	private Context context;
	private long circleId;
	private int userId;
	/**
	 * Takes userId before circleId, the same order getCircleInfo receives them in.
	 */
	public CircleInfoTask(Context context, int userId ,long circleId) {
	    super();
		this.context = context;
		this.circleId = circleId;
		this.userId = userId;
	}

	protected Object fetch(Handler... daHandlers) {
		// Built outside the try, so an exception from the constructor escapes doInBackground
		// instead of becoming a handler message.
		CircleService2 circleService = new CircleService2(context);
		try {
			CircleInfo circleInfo = circleService.getCircleInfo(userId,circleId);
			ToastUtil.sendMessage(daHandlers[0], 20001, circleInfo);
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
