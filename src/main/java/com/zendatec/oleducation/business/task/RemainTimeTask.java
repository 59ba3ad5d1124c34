/*
 * Requests the remaining time for a course through RemainTimeService off the main thread and
 * passes the response to the first Handler given to execute as code 100041. Errors are mapped to
 * 100003 for network, 100005 for API and 100006 for anything else, each carrying the exception
 * message.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.RemainTimeService;
import com.zendatec.oleducation.business.entity.ResponseRemainTime;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

public class RemainTimeTask extends AsyncTask<Handler, Object, Object> {
	private Context context;
	private int courseId;

	/**
	 * 剩余时间任务
	 * 
	 * @param context
	 * @param courseId
	 */
	public RemainTimeTask(Context context, int courseId) {
		this.context = context;
		this.courseId = courseId;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		// execute must receive at least one Handler, since the success path and every failure path
		// read params[0].
		try {
			RemainTimeService service = new RemainTimeService(context);
			ResponseRemainTime responseRemainTime = service.fetchRemainTime(courseId);
			ToastUtil.sendMessage(params[0], 100041, responseRemainTime);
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
