/*
 * Loads the recommended teacher categories from RecommendTeachersLoader off the UI thread and
 * passes them to ToastUtil.send with the first Handler under code 100012. Network, API and other
 * failures are sent as 100003, 100005 and 100006, carrying the exception message.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.RecommendTeachersLoader;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.entity.CategoryTeacher;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

import java.util.List;

/**
 * 获取讲师分类
 */
public class LoadCategoryTeachers extends AsyncTask<Handler, Object, Object> {

	private Context context;

	public LoadCategoryTeachers(Context context) {
		this.context = context;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		try {
			RecommendTeachersLoader loader = new RecommendTeachersLoader(
					context);
			List<CategoryTeacher> teachers = loader.getRecommendTeachers();
			ToastUtil.send(params[0], 100012, teachers);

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
