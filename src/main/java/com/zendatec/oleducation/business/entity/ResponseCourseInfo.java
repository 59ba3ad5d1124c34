/*
 * Response for one course: the CourseInfo plus two flags for favourited and ordered, both false
 * until set. The accessors keep each field's full name after the is or set prefix, which gives
 * isIsfavourited and isIsordered.
 */
package com.zendatec.oleducation.business.entity;

import com.zendatec.oleducation.entity.CourseInfo;

public class ResponseCourseInfo extends BaseResponse {
	private CourseInfo course;
	private boolean isfavourited;
	private boolean isordered;

	public CourseInfo getCourse() {
		return course;
	}

	public boolean isIsfavourited() {
		return isfavourited;
	}

	public boolean isIsordered() {
		return isordered;
	}

	public void setCourse(CourseInfo course) {
		this.course = course;
	}

	public void setIsfavourited(boolean isfavourited) {
		this.isfavourited = isfavourited;
	}

	public void setIsordered(boolean isordered) {
		this.isordered = isordered;
	}

}
