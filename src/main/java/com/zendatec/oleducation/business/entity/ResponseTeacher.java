/*
 * Holds one teacher's profile as flat fields: a numeric userid, username, icon path, description
 * and keyword. Each field has a plain getter and setter, nothing is validated, and the String
 * fields stay null until set.
 */
package com.zendatec.oleducation.business.entity;

/**
 * 名师介绍的解析类
 * 
 */
public class ResponseTeacher extends BaseResponse {
//	{"userid":"","username":"","iconurl":"/resources/1/2/16.jpg","userdesc":"","keyword":""}
	private int userid; //用户编号
	private String username; // 用户名
	/**
	 * The sample shows iconurl as a path starting with a slash rather than a full address.
	 */
	private String iconurl; // 头像url
	private String userdesc;
	private String keyword;
	
	public String getIconurl() {
		return iconurl;
	}
	public String getKeyword() {
		return keyword;
	}
	public String getUserdesc() {
		return userdesc;
	}
	public int getUserid() {
		return userid;
	}
	public String getUsername() {
		return username;
	}
	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	public void setUserdesc(String userdesc) {
		this.userdesc = userdesc;
	}
	public void setUserid(int userid) {
		this.userid = userid;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	
}
