/*
 * Paged favourites response in which one set of paging counters (total, shownum, pageno) sits
 * beside four lists for courses, online courses, Courseware items and teachers. Any list stays
 * null until its setter is called. isNextPage reads only the counters, never the list sizes.
 */
package com.zendatec.oleducation.business.entity;

import com.zendatec.oleducation.entity.CourseInfo;
import com.zendatec.oleducation.entity.Courseware;
import com.zendatec.oleducation.entity.OnlineCourseInfo;
import com.zendatec.oleducation.entity.TeacherInfo;

import java.util.List;

public class FavouriteList extends BaseResponse {
	// 总记录数
	private int total;
	// 每页显示记录数
	private int shownum;
	// 页码
	private int pageno;
	// 课程列表
	private List<CourseInfo> courselist;

	// 在线课程列表
	private List<OnlineCourseInfo> onlinecourselist;
	
	// 微课列表
	private List<Courseware> dmmcourselsit;
	/**
	 * 教师信息
	 */
	private List<TeacherInfo> techerinfolist;

	public List<CourseInfo> getCourselist() {
		return courselist;
	}

	/**
	 * Returns the dmmcourselsit field; the getter and setter are named dmmcourselist while the
	 * field is not, so a rename must change both.
	 */
	public List<Courseware> getDmmcourselist() {
		return dmmcourselsit;
	}

	public List<OnlineCourseInfo> getOnlinecourselist() {
		return onlinecourselist;
	}

	public int getPageno() {
		return pageno;
	}

	public int getShownum() {
		return shownum;
	}

	public List<TeacherInfo> getTecherinfolist() {
		return techerinfolist;
	}

	public int getTotal() {
		return total;
	}

	/**
	 * 是否有下一页
	 */
	public boolean isNextPage() {
		// Same test as the other paged lists: shownum 15, pageno 1 and total 15 give 15 < 15,
		// which is false, so an exactly full last page reports no next page.
		return shownum * pageno < total;
	}

	public void setCourselist(List<CourseInfo> courselist) {
		this.courselist = courselist;
	}

	public void setDmmcourselist(List<Courseware> dmmcourselsit) {
		this.dmmcourselsit = dmmcourselsit;
	}

	public void setOnlinecourselist(List<OnlineCourseInfo> onlinecourselist) {
		this.onlinecourselist = onlinecourselist;
	}

	public void setPageno(int pageno) {
		this.pageno = pageno;
	}

	public void setShownum(int shownum) {
		this.shownum = shownum;
	}

	public void setTecherinfolist(List<TeacherInfo> techerinfolist) {
		this.techerinfolist = techerinfolist;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
