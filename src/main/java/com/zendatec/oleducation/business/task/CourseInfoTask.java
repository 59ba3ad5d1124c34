package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.CourseInfoService2;
import com.zendatec.oleducation.business.entity.ResponseCourseInfo;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

/**
 * Loads a course as seen by userId (0 when logged out) and sends the ResponseCourseInfo with
 * 100007 to the first Handler passed to execute(). Failures send the exception message with
 * 100003, 100005 or 100006.
 */
public class CourseInfoTask extends AsyncTask<Handler, Object, Object> {
	private Context context;
	private int userId;
	private int courseId;

	public CourseInfoTask(Context context, int userId, int courseId) {
		this.context = context;
		this.userId = userId;
		this.courseId = courseId;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		try {
			ResponseCourseInfo response = new CourseInfoService2(context).getCourseInfo(courseId, userId);
			ToastUtil.sendMessage(params[0], 100007, response);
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
