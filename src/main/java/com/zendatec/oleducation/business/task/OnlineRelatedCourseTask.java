/*
 * Loads a page of courses related to one course through OnlineRelatedCoursesService in the
 * background and hands the whole response to the first Handler passed to execute under code
 * 100017. The request's page number and size are copied onto the response before sending. Failures
 * are reported to the same Handler as 100003, 100005 or 100006, depending on the exception type.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.OnlineRelatedCoursesService;
import com.zendatec.oleducation.business.entity.ResponseOnlineRelatedCourseInfo;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

public class OnlineRelatedCourseTask extends AsyncTask<Handler, Object, Object> {
	private Context context;
	private int courseId;
	private int pageNo;
	private int pageSize;

	public OnlineRelatedCourseTask(Context context, int courseId, int pageSize, int pageNo) {
		this.context = context;
		this.courseId = courseId;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		// Created outside the try, so a failure in the service constructor escapes instead of
		// producing a message.
		OnlineRelatedCoursesService service = new OnlineRelatedCoursesService(context);
		try {
			ResponseOnlineRelatedCourseInfo responseCoruseInfo = service.fetchOnlineRelatedCourses(courseId, pageSize,
					pageNo);
			responseCoruseInfo.setPageno(pageNo);
			responseCoruseInfo.setShownum(pageSize);
			ToastUtil.sendMessage(params[0], 100017, responseCoruseInfo);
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
