package com.zendatec.oleducation.business.task;

import android.content.Context;

import com.zendatec.oleducation.business.CourseInfoService2;

/**
 * Loads a course as seen by userId (0 when logged out) and sends the ResponseCourseInfo with
 * 100007 to the first Handler passed to execute().
 */
public class CourseInfoTask extends ServiceTask {
	private Context context;
	private int userId;
	private int courseId;

	public CourseInfoTask(Context context, int userId, int courseId) {
		super(100007);
		this.context = context;
		this.userId = userId;
		this.courseId = courseId;
	}

	@Override
	protected Object call() throws Exception {
		return new CourseInfoService2(context).getCourseInfo(courseId, userId);
	}

}
