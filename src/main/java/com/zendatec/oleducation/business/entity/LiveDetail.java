/*
 * Plain holder for a live lesson's description and type; type is a boxed Integer, so an absent
 * value stays null.
 */
package com.zendatec.oleducation.business.entity;

// 直播详情
public class LiveDetail {
	private String coursedesc; // 课堂描述

	private Integer type; // 课堂类型

	public String getCoursedesc() {
		return coursedesc;
	}

	public Integer getType() {
		return type;
	}

	public void setCoursedesc(String coursedesc) {
		this.coursedesc = coursedesc;
	}

	public void setType(Integer type) {
		this.type = type;
	}
}
