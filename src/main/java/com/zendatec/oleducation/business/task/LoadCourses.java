/*
 * Fetches the courses related to one category from RelatedCoursesService in the background and
 * hands the list to ToastUtil.send with the first Handler under code 100017. A thrown exception is
 * caught and sent instead as 100003, 100005 or 100006 with its message.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.RelatedCoursesService;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.entity.CourseInfo;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

import java.util.List;

/**
 * 加载所有的相关课程
 */
public class LoadCourses extends AsyncTask<Handler, Object, Object> {

	private Context context;
	/**
	 * Category whose related courses are fetched; it is passed to the service unchanged.
	 */
	private int categoryId;

	public LoadCourses(Context context, int categoryId) {
		this.context = context;
		this.categoryId = categoryId;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		try {
			RelatedCoursesService service = new RelatedCoursesService(context);
			List<CourseInfo> courses = service.fetchRelatedCourses(categoryId);
			ToastUtil.send(params[0], 100017, courses);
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
