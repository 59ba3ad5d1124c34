/*
 * Response with one answering teacher's profile: name, avatar link, rating, answer count and
 * description. It is also Serializable; Java serialization then needs BaseResponse to be
 * serializable or to have an accessible no-arg constructor, and otherwise skips that superclass's
 * fields.
 */
package com.zendatec.oleducation.business.entity;

import java.io.Serializable;

public class ResponseAnswerTeacherInfo extends BaseResponse implements
		Serializable {

	private static final long serialVersionUID = -7733529059714852164L;
	private String teachname; // 教师名称
	private String teachheadurl; // 教师头像链接
	private float score; // 评分
	private int count; // 回答问题数
	private String teachdesc; // 教师描述

	public int getCount() {
		return count;
	}

	public float getScore() {
		return score;
	}

	public String getTeachdesc() {
		return teachdesc;
	}

	public String getTeachheadurl() {
		return teachheadurl;
	}

	public String getTeachname() {
		return teachname;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public void setTeachdesc(String teachdesc) {
		this.teachdesc = teachdesc;
	}

	public void setTeachheadurl(String teachheadurl) {
		this.teachheadurl = teachheadurl;
	}

	public void setTeachname(String teachname) {
		this.teachname = teachname;
	}

}
