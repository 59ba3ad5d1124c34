/*
 * Response for one Courseware item with favourited and ordered flags.
 */
package com.zendatec.oleducation.business.entity;

import com.zendatec.oleducation.entity.Courseware;

/**
 * 微课信息
 */
public class ResponseCoursewareInfo extends BaseResponse {
	private Courseware course;
	private boolean isfavourited;
	private boolean isordered;

	/**
	 * The accessors are named courseware while the field is course, and isFavourited drops the
	 * extra is prefix that isIsordered keeps.
	 */
	public Courseware getCourseware() {
		return course;
	}

	public boolean isFavourited() {
		return isfavourited;
	}

	public boolean isIsordered() {
		return isordered;
	}

	public void setCourseware(Courseware course) {
		this.course = course;
	}

	public void setFavourited(boolean isfavourited) {
		this.isfavourited = isfavourited;
	}

	public void setIsordered(boolean isordered) {
		this.isordered = isordered;
	}

}
