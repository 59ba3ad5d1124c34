/*
 * Pairs an int total with a list of TeacherInfo. total reads 0 and userlist reads null until their
 * setters run, and nothing ties total to the list size.
 */
package com.zendatec.oleducation.business.entity;

import com.zendatec.oleducation.entity.TeacherInfo;

import java.util.List;

/**
 * 名师推荐的解析类
 * 
 */
public class ResponseTeachers extends BaseResponse {
	private int total;
	private List<TeacherInfo> userlist;

	public int getTotal() {
		return total;
	}

	public List<TeacherInfo> getUserlist() {
		return userlist;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setUserlist(List<TeacherInfo> userlist) {
		this.userlist = userlist;
	}

}
