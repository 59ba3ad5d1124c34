/*
 * Carries one page of related OnlineCourseInfo entries with the page number, page size and total.
 * isHaveNext tells from these whether more pages follow.
 */
package com.zendatec.oleducation.business.entity;

import com.zendatec.oleducation.entity.OnlineCourseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 与形式直播课程相关的其它课程。
 */
public class ResponseOnlineRelatedCourseInfo extends BaseResponse {

	/**
	 * Starts as an empty list, so the getter returns null only if a caller sets null.
	 */
	private List<OnlineCourseInfo> coursedirlist = new ArrayList<OnlineCourseInfo>();
	private int pageno;
	private int shownum;
	private int total;

	public List<OnlineCourseInfo> getCoursedirlist() {
		return coursedirlist;
	}

	public int getPageno() {
		return pageno;
	}

	public int getShownum() {
		return shownum;
	}

	public int getTotal() {
		return total;
	}

	/**
	 * Page 1 with shownum 5 covers 5 items, so a total of 6 yields true. A shownum of 0 yields
	 * true for any positive total.
	 */
	public boolean isHaveNext() {
		return total > pageno * shownum;
	}

	public void setCoursedirlist(List<OnlineCourseInfo> coursedirlist) {
		this.coursedirlist = coursedirlist;
	}

	public void setPageno(int pageno) {
		this.pageno = pageno;
	}

	public void setShownum(int shownum) {
		this.shownum = shownum;
	}

	public void setTotal(int total) {
		this.total = total;
	}

}
