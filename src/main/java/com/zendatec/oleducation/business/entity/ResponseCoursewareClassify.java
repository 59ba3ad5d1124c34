/*
 * Response holding a list of Courseware with a total count; both are plain stored values with no
 * paging logic of their own, unlike the paged favourite and friend lists.
 */
package com.zendatec.oleducation.business.entity;

import com.zendatec.oleducation.entity.Courseware;

import java.util.List;

/***
 * 微课分类具体类型所有课程信息
 **/
public class ResponseCoursewareClassify extends BaseResponse {
	private List<Courseware> courselist;
	private int total;

	public List<Courseware> getCourselist() {
		return courselist;
	}

	public int getTotal() {
		return total;
	}

	public void setCourselist(List<Courseware> courselist) {
		this.courselist = courselist;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
