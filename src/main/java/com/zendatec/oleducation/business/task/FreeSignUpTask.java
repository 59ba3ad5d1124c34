package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.CourseSignService;
import com.zendatec.oleducation.business.entity.ResponseCourseFreeSigUp;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.util.ToastUtil;

/**
 * Signs userId up for a free course and sends the ResponseCourseFreeSigUp with 20017 to the first
 * Handler passed to execute(); the handler judges the reply by its desc. No connection sends
 * 100003 with null, any other failure 100006 with its message.
 */
public class FreeSignUpTask extends AsyncTask<Handler, Object, Object> {
	private Context context;
	private int userId;
	private int courseId;

	public FreeSignUpTask(Context context, int userId, int courseId) {
		this.context = context;
		this.userId = userId;
		this.courseId = courseId;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		try {
			ResponseCourseFreeSigUp response = new CourseSignService(context).signUpFreeCourse(courseId, userId);
			ToastUtil.sendMessage(params[0], 20017, response);
		} catch (NetworkException e) {
			e.printStackTrace();
			ToastUtil.sendMessage(params[0], 100003, null);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.sendMessage(params[0], 100006, e.getMessage());
		}
		return null;
	}

}
