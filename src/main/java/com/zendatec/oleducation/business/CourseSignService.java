/*
 * Signs a user up for a course through the coursesign endpoint; the method's own javadoc limits it
 * to free courses. signUpFreeCourse calls initUrl, which creates the NetworkClient on first use
 * and rebuilds the URL, then builds courseid and userid by string concatenation. It checks
 * connectivity, posts with RequestHeaders, and parses the body as ResponseCourseFreeSigUp.
 */
package com.zendatec.oleducation.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.business.entity.ResponseCourseFreeSigUp;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;

import java.util.HashMap;
import java.util.Map;

public class CourseSignService {

	private NetworkClient sender = null;
	private String courseSignUrl;
	private Context context;

	public CourseSignService(Context context) {
		this.context = context;
	}

	private void initUrl() {
		if (sender == null) {
			sender = new NetworkClient();
		}
		courseSignUrl = ApiConfig.apiBaseUrl
				+ "/courseservices/coursesign.json";
	}

	/**
	 * 提交报名(0元课程专用)
	 * 
	 * @throws NetworkException
	 */
	public ResponseCourseFreeSigUp signUpFreeCourse(int courseId, int userId)
			throws NetworkException {
		initUrl();
		Map<String, String> postValues = new HashMap<String, String>();
		postValues
				.put("courseid",
						courseId + "");
		postValues.put(
				"userid", userId
						+ "");

		// 判断网络连接情况
		if (NetworkClient.checkNetwork(this.context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}

		String responseBody = null;
		// The result code is not inspected, so a rejection by the server comes back inside the
		// returned object rather than as an exception.
		responseBody = sender.post(context, this.courseSignUrl, postValues,
				RequestHeaders.getHeaders(context));

		return new Gson().fromJson(responseBody,
				ResponseCourseFreeSigUp.class);
	}

}
