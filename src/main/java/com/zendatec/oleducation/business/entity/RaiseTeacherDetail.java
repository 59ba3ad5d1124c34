/*
 * Serializable profile of an answering teacher: id, name, avatar link, rating, answer count and
 * description. All are stored and returned as given, and toString lists every instance field.
 */
package com.zendatec.oleducation.business.entity;

import java.io.Serializable;

/**
 * 教师信息
 */

public class RaiseTeacherDetail implements Serializable {

	private static final long serialVersionUID = -7268544067438579703L;

	private int teachid; // 教师id
	private String name; // 教师姓名
	private String iconurl; // 教师头像链接
	/**
	 * Float rating; toString prints it with Java's float formatting, so 4.5 appears as 4.5 and 4
	 * as 4.0.
	 */
	private float score; // 评分
	/**
	 * Answer count as an int, 0 until set.
	 */
	private int count; // 答疑数
	private String teacherdesc;// 老师描述

	public int getCount() {
		return count;
	}

	public String getIconurl() {
		return iconurl;
	}

	public String getName() {
		return name;
	}

	public float getScore() {
		return score;
	}

	public String getTeacherdesc() {
		return teacherdesc;
	}

	public int getTeachid() {
		return teachid;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public void setTeacherdesc(String teacherdesc) {
		this.teacherdesc = teacherdesc;
	}

	public void setTeachid(int teachid) {
		this.teachid = teachid;
	}

	@Override
	public String toString() {
		return "RaiseTeacherDetail [teachid=" + teachid + ", name=" + name
				+ ", iconurl=" + iconurl + ", score=" + score + ", count="
				+ count + ", teacherdesc=" + teacherdesc + "]";
	}

}
