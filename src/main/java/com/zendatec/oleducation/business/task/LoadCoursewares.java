/*
 * Loads the courseware list of one course through CoursewaresService in the background and passes
 * it to ToastUtil.send with the first Handler under code 100017, the same code LoadCourses uses.
 * Failures are sent as 100003, 100005 or 100006 according to exception type, with the exception
 * message.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.CoursewaresService;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.entity.Courseware;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

import java.util.List;

/**
 * 课件列表
 */
public class LoadCoursewares extends AsyncTask<Handler, Object, Object> {

	private Context context;
	/**
	 * Set from the constructor's Id argument and passed as the first argument of fetchCoursewares,
	 * alongside the fixed value 4.
	 */
	private int courseId;

	public LoadCoursewares(Context context, int Id) {
		this.context = context;
		this.courseId = Id;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		try {
			CoursewaresService service = new CoursewaresService(context);
			List<Courseware> coursewares = service.fetchCoursewares(courseId,
					4);
			ToastUtil.send(params[0], 100017, coursewares);

		} catch (NetworkException e) {
			e.printStackTrace();
			ToastUtil.send(params[0], 100003, e.getMessage());
		} catch (ApiException e) {
			e.printStackTrace();
			ToastUtil.send(params[0], 100005, e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.send(params[0], 100006, e.getMessage());
		}
		return null;
	}

}
