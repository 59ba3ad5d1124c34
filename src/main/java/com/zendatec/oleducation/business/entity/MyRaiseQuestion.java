/*
 * Serializable list entry for a help question the user raised. It holds the answering teacher's
 * id, name and avatar, the question text, pictures and voice clip, and int flags for answered and
 * read. The creation date is clamped so it never reads later than the device clock, and getTime
 * formats that clamped value as a calendar date.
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

public class MyRaiseQuestion implements Serializable {

	private static final long serialVersionUID = -4138886115656282376L;

	private String faqtype;// 问题类型
	private int faqid; // 求助的id:
	private int teachid; // 答疑教师的id
	private String teachname; // 教师姓名
	private String teachheadurl;// 教师头像
	private List<QuestionPicture> pictures; // 求助的图片列表:
	private String content; // 求助的问题内容:
	private String speech; // 求助的语音链接地址:
	private int ishaveanswer; // 是否有回答
	/**
	 * Epoch milliseconds as received; only the getter applies the clock clamp, and the raw value
	 * is kept.
	 */
	private long createdate; // 求助日期
	private String speechtime;// 语音时长
	private int isread; // 是否已读

	public String getContent() {
		return content;
	}

	// 晚于当前时间的日期按当前时间返回
	public long getCreatedate() {
		// The clock is read on each call, so a future date gives a different result on each call:
		// a createdate 2000 ms ahead of now returns now, while any past value comes back
		// unchanged.
		long systemTime = System.currentTimeMillis();
		return createdate >= systemTime ? systemTime : createdate;
	}

	public int getFaqid() {
		return faqid;
	}

	public String getFaqtype() {
		return faqtype;
	}

	public int getIshaveanswer() {
		return ishaveanswer;
	}

	public int getIsread() {
		return isread;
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

	public String getTeachheadurl() {
		return teachheadurl;
	}

	public int getTeachid() {
		return teachid;
	}

	public String getTeachname() {
		return teachname;
	}

	/**
	 * 格式化时间
	 */
	@SuppressLint("SimpleDateFormat")
	public String getTime() {
		// Formats the clamped getCreatedate value, not the raw field, in the device's default time
		// zone, so a future date shows as today's date.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format((new Date(getCreatedate())));

	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreatedate(long createdate) {
		this.createdate = createdate;
	}

	public void setFaqid(int faqid) {
		this.faqid = faqid;
	}

	public void setFaqtype(String faqtype) {
		this.faqtype = faqtype;
	}

	public void setIshaveanswer(int ishaveanswer) {
		this.ishaveanswer = ishaveanswer;
	}

	public void setIsread(int isread) {
		this.isread = isread;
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

	public void setTeachheadurl(String teachheadurl) {
		this.teachheadurl = teachheadurl;
	}

	public void setTeachid(int teachid) {
		this.teachid = teachid;
	}

	public void setTeachname(String teachname) {
		this.teachname = teachname;
	}

	@Override
	public String toString() {
		// Prints the raw createdate field rather than the clamped getter value, and prints
		// pictures through the list's own toString.
		return "MyRaiseQuestion [faqid=" + faqid + ", teachid=" + teachid
				+ ", teachname=" + teachname + ", teachheadurl="
				+ teachheadurl + ", faqtype=" + faqtype + ", pictures="
				+ pictures + ", content=" + content + ", speech=" + speech
				+ ", ishaveanswer=" + ishaveanswer + ", createdate="
				+ createdate + ", speechtime=" + speechtime + ", isread="
				+ isread + "]";
	}

}
