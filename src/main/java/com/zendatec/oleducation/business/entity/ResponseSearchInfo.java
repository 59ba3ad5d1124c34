/*
 * Carries the same five values as ResponseSearch: a total and lists of CourseInfo, TeacherInfo,
 * Courseware and OnlineCourseInfo. Here every accessor name is its field name with only the first
 * letter capitalized. The lists are not initialized, so each reads null until set, as the sample
 * JSON shows for courselist.
 */
package com.zendatec.oleducation.business.entity;

import com.zendatec.oleducation.entity.CourseInfo;
import com.zendatec.oleducation.entity.Courseware;
import com.zendatec.oleducation.entity.OnlineCourseInfo;
import com.zendatec.oleducation.entity.TeacherInfo;

import java.util.List;

public class ResponseSearchInfo extends BaseResponse {

	// {"total":1,"courselist":null,"userlist":[{"userid":10549,"username":"debug","iconurl":""}]}
	private int total;
	private List<CourseInfo> courselist;
	private List<TeacherInfo> userlist;
	private List<Courseware> dmmcourseinfolist;
	private List<OnlineCourseInfo> onlinecourseinfolist;

	public List<CourseInfo> getCourselist() {
		return courselist;
	}

	public List<Courseware> getDmmcourseinfolist() {
		return dmmcourseinfolist;
	}

	public List<OnlineCourseInfo> getOnlinecourseinfolist() {
		return onlinecourseinfolist;
	}

	/**
	 * Returns 0 when setTotal was never called; the count is stored on its own and is never
	 * checked against any list size.
	 */
	public int getTotal() {
		return total;
	}

	public List<TeacherInfo> getUserlist() {
		return userlist;
	}

	public void setCourselist(List<CourseInfo> courselist) {
		this.courselist = courselist;
	}

	public void setDmmcourseinfolist(List<Courseware> dmmcourseinfolist) {
		this.dmmcourseinfolist = dmmcourseinfolist;
	}

	public void setOnlinecourseinfolist(List<OnlineCourseInfo> onlinecourseinfolist) {
		this.onlinecourseinfolist = onlinecourseinfolist;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setUserlist(List<TeacherInfo> userlist) {
		this.userlist = userlist;
	}
}
