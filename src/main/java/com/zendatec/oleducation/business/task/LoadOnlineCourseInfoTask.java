/*
 * Loads a page of online course info through CourseInfoService on a worker thread and sends the
 * response to the first Handler under code 100107, or an error code on failure.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.CourseInfoService;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.business.entity.ResponseOnlineQueryCourseInfo;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

public class LoadOnlineCourseInfoTask extends AsyncTask<Handler, Object, Object> {

	private Context context;
	private int pageNo;
	private int pageSize;

	public LoadOnlineCourseInfoTask(Context context, int pageNo, int pageSize) {
		this.context = context;
		
		this.pageNo = pageNo;
		this.pageSize = pageSize;
	}

	protected Object loadOnlineCourseInfo(Handler... handlers) {
		// Created outside the try, so an exception from this constructor is not turned into an
		// error message and leaves doInBackground.
		CourseInfoService courseInfoService = new CourseInfoService(context);
		
		try {
			ResponseOnlineQueryCourseInfo response = courseInfoService
					.getCourseInfo(pageNo,pageSize);
			
			
			ToastUtil.sendMessage(handlers[0], 100107, response);
		} catch (NetworkException ne) {
			// Failure codes are 100003 for NetworkException, 100005 for ApiException and 100006
			// for anything else, each with the exception message.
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
		return loadOnlineCourseInfo((Handler[]) params);
	}
}
