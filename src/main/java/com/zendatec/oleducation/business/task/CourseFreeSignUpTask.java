/*
 * Signs up for a course with a key via DmmSignService on a background thread and posts the
 * ResponseCourseFreeSigUp to the first Handler under code 20018. Only NetworkException is caught;
 * it is reported as code 100003 with a null payload. When the task finishes normally it returns
 * null.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.DmmSignService;
import com.zendatec.oleducation.business.entity.ResponseCourseFreeSigUp;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.util.ToastUtil;

public class CourseFreeSignUpTask extends AsyncTask<Handler, Object, Object> {

	private Context context;
	private int courseId;
	private String signUpKey;

	public CourseFreeSignUpTask(Context context, int courseId,String key) {
		this.context = context;
		this.courseId = courseId;
		this.signUpKey = key;
	}

	protected Object fetchCourseFreeSignUp(Handler... params) {

		// The service is built before the try, so a failure in its constructor is not caught here.
		DmmSignService service = new DmmSignService(context);
		try {
			ResponseCourseFreeSigUp info = service.dmmSignUp(courseId,signUpKey);
			ToastUtil.sendMessage(params[0], 20018,
			        info);
		} catch (NetworkException e) {
			e.printStackTrace();
			// Unlike the other tasks, this one sends a null payload here, so the receiver gets no
			// error text.
			ToastUtil.sendMessage(params[0],
					100003, null);
		}

		return null;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		return fetchCourseFreeSignUp((Handler[]) params);
	}

}
