/*
 * Serializable detail of one question: its type, date, text, voice clip with its length, pictures,
 * and a flag for showing the follow-up button. As in the list entry, a future date is clamped to
 * the device clock before it is formatted, here with a time of day.
 */
package com.zendatec.oleducation.business.entity;

import android.annotation.SuppressLint;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 返回实体
 */

public class MyRaiseQuestionDetail implements Serializable {

	private static final long serialVersionUID = 4203168940141322451L;

	private int faqid;
	private String type;// 问题类型
	/**
	 * Boxed Long; getDate and getTime unbox it, so it must be set before either is called, or a
	 * NullPointerException follows.
	 */
	private Long date;// 答疑日期
	private String content;// 问题内容
	private String speech;// 语音
	private int continuebtn;// 是否显示追问按钮
	private String speechtime;// 语音时长
	private List<QuestionPicture> pictures;

	public String getContent() {
		return content;
	}

	public int getContinuebtn() {
		return continuebtn;
	}

	// 晚于当前时间的日期按当前时间返回
	public Long getDate() {
		long systemTime = System.currentTimeMillis();
		// Returns the original boxed object when the date is in the past, and a fresh Long of the
		// current time when the date is now or later.
		return date.longValue() >= systemTime ? Long.valueOf(systemTime) : date;
	}

	public int getFaqid() {
		return faqid;
	}

	public List<QuestionPicture> getPictures() {
		return pictures;
	}

	public String getSpeech() {
		return speech;
	}

	public String getSpeechtime() {
		return speechtime;
	}

	/**
	 * 格式化时间
	 */
	@SuppressLint("SimpleDateFormat")
	public String getTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(new Date(getDate()));

	}

	public String getType() {
		return type;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setContinuebtn(int continuebtn) {
		this.continuebtn = continuebtn;
	}

	public void setDate(Long date) {
		this.date = date;
	}

	public void setFaqid(int faqid) {
		this.faqid = faqid;
	}

	public void setPictures(List<QuestionPicture> pictures) {
		this.pictures = pictures;
	}

	public void setSpeech(String speech) {
		this.speech = speech;
	}

	public void setSpeechtime(String speechtime) {
		this.speechtime = speechtime;
	}

	public void setType(String type) {
		this.type = type;
	}

}
