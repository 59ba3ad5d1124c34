/*
 * Holds one student comment: an icon path, the comment text, a long timestamp and a float score.
 * getCommentTime turns the timestamp into a display string. Unlike the response classes, it does
 * not extend BaseResponse and is Serializable directly.
 */
package com.zendatec.oleducation.business.entity;

import android.annotation.SuppressLint;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StudentEvaluateEntity implements Serializable{
	private static final long serialVersionUID = -8814668524471052543L;
//	{"studenticonurl":"/resources/1/1/89.jpg","commentcontent":"Helloword","commentdate":1429507650}
	private String studenticonurl; // 学生头像url
	private String commentcontent; // 评论内容
	private long commentdate; // 评论时间,Utc毫秒数
	private float score;//评论分数
	/**
	 * Builds a new SimpleDateFormat on each call, so no formatter instance is shared between
	 * threads. new Date(long) reads commentdate as milliseconds since the epoch, and the result is
	 * formatted in the default time zone: 0 gives 1970-01-01 00:00:00 when that zone is UTC. The
	 * annotation only silences the lint warning for a pattern with no explicit locale.
	 */
	@SuppressLint("SimpleDateFormat")
	public String getCommentTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format((new Date(getCommentdate())));
	}

	
	
	public float getScore() {
		return score;
	}



	public void setScore(float score) {
		this.score = score;
	}



	public long getCommentdate() {
		return commentdate;
	}

	public String getCommentcontent() {
		return commentcontent;
	}

	public String getStudenticonurl() {
		return studenticonurl;
	}

	public void setCommentdate(long commentdate) {
		this.commentdate = commentdate;
	}

	public void setCommentcontent(String commentcontent) {
		this.commentcontent = commentcontent;
	}

	public void setStudenticonurl(String studenticonurl) {
		this.studenticonurl = studenticonurl;
	}
	
}
