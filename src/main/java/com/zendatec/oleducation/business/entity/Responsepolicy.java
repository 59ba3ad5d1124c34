/*
 * Holds client policy settings: flags for automatic message push and automatic update, plus two
 * int change-time values. The booleans read false and the ints read 0 until set.
 */
package com.zendatec.oleducation.business.entity;

import java.io.Serializable;

public class Responsepolicy extends BaseResponse implements Serializable{

	/**
	 * Fixed serialization id; changing it breaks deserialization of instances written with the old
	 * id.
	 */
	private static final long serialVersionUID = -8830958585153622992L;
	private boolean isautopushmsg;
	private boolean isautoupdate;
	private int answerChangeTime;
	private int teacherChangeTime;
	public int getAnswerChangeTime() {
		return answerChangeTime;
	}
	public int getTeacherChangeTime() {
		return teacherChangeTime;
	}
	/**
	 * The getters keep the field's is prefix, giving isIsautopushmsg and isIsautoupdate, so
	 * bean-style tools see properties named isautopushmsg and isautoupdate.
	 */
	public boolean isIsautopushmsg() {
		return isautopushmsg;
	}
	public boolean isIsautoupdate() {
		return isautoupdate;
	}
	public void setAnswerChangeTime(int answerChangeTime) {
		this.answerChangeTime = answerChangeTime;
	}
	public void setIsautopushmsg(boolean isautopushmsg) {
		this.isautopushmsg = isautopushmsg;
	}
	public void setIsautoupdate(boolean isautoupdate) {
		this.isautoupdate = isautoupdate;
	}
	public void setTeacherChangeTime(int teacherChangeTime) {
		this.teacherChangeTime = teacherChangeTime;
	}
	
	
}
