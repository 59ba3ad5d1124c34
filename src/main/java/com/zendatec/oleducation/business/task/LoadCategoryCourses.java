/*
 * Loads the recommended category courses from RecommendCoursesLoader on an AsyncTask worker thread
 * and reports through ToastUtil.send with the Handler given to execute. Success sends code 100013
 * with the list. Failures send 100003, 100005 or 100006 with the exception message, chosen by
 * exception type.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.RecommendCoursesLoader;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.entity.CategoryCourse;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

import java.util.List;

/**
 * 分类课程
 */
public class LoadCategoryCourses extends AsyncTask<Handler, Object, Object> {

	private Context context;

	public LoadCategoryCourses(Context context) {
		this.context = context;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		// Only params[0] is read, so execute needs at least one Handler. The return value is
		// always null.
		try {
			RecommendCoursesLoader loader = new RecommendCoursesLoader(context);
			List<CategoryCourse> courses = loader.getRecommendCourses();
			ToastUtil.send(params[0], 100013, courses);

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
