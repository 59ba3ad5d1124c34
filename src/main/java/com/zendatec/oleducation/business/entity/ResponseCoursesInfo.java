/*
 * Response holding a list of CourseInfo with a total count set separately; nothing ties total to
 * the list's size, so paging must rely on total.
 */
package com.zendatec.oleducation.business.entity;

import com.zendatec.oleducation.entity.CourseInfo;

import java.util.List;

/***
 * 课程列表
 **/
public class ResponseCoursesInfo extends BaseResponse {
	/**
	 * 课程实体
	 */
	private List<CourseInfo> courselist;
	private int total;

	public List<CourseInfo> getCourselist() {
		return courselist;
	}

	public int getTotal() {
		return total;
	}

	public void setCourselist(List<CourseInfo> courselist) {
		this.courselist = courselist;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
