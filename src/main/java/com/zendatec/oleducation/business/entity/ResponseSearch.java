/*
 * Holds one search result on top of BaseResponse: an int total plus separate lists of CourseInfo,
 * TeacherInfo, Courseware and OnlineCourseInfo entries. No field is initialized, so each list
 * reads null until its setter runs, as the sample JSON shows for courselist.
 */
package com.zendatec.oleducation.business.entity;

import com.zendatec.oleducation.entity.CourseInfo;
import com.zendatec.oleducation.entity.Courseware;
import com.zendatec.oleducation.entity.OnlineCourseInfo;
import com.zendatec.oleducation.entity.TeacherInfo;

import java.util.List;

public class ResponseSearch extends BaseResponse{

//	{"total":1,"courselist":null,"userlist":[{"userid":10549,"username":"debug","iconurl":""}]}
	private int total;
	private List<CourseInfo> courselist;
	private List<TeacherInfo> userlist;
	private List<Courseware> dmmcourseinfolist;
	private List<OnlineCourseInfo> onlinecourseinfolist;
	
	
	
	public List<CourseInfo> getCourselist() {
		return courselist;
	}
	/**
	 * The Courseware and OnlineCourseInfo accessors are spelled DmmCourseInfolist and
	 * OnlineCourseInfolist here but getDmmcourseinfolist and getOnlinecourseinfolist in
	 * ResponseSearchInfo, so code moving between the two classes must call different method names.
	 */
	public List<Courseware> getDmmCourseInfolist() {
		return dmmcourseinfolist;
	}
	public List<OnlineCourseInfo> getOnlineCourseInfolist() {
		return onlinecourseinfolist;
	}
	public int getTotal() {
		return total;
	}
	public List<TeacherInfo> getUserlist() {
		return userlist;
	}
	public void setCourselist(List<CourseInfo> courselist) {
		this.courselist = courselist;
	}
	public void setDmmCourseInfolist(List<Courseware> dmmcourseinfolist) {
		this.dmmcourseinfolist = dmmcourseinfolist;
	}
	public void setOnlineCourseInfolist(List<OnlineCourseInfo> onlinecourseinfolist) {
		this.onlinecourseinfolist = onlinecourseinfolist;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public void setUserlist(List<TeacherInfo> userlist) {
		this.userlist = userlist;
	}
}
