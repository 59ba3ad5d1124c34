/*
 * Holds a shake outcome: the shaked flag, a Prize and remaindercount. shaked is a primitive that
 * reads false until set, but remaindercount is an Integer that stays null when never set, so
 * unboxing it without a check can throw NullPointerException.
 */
package com.zendatec.oleducation.business.entity;

import com.zendatec.oleducation.entity.Prize;

public class ResponseShakePrize extends BaseResponse {
//	{"shaked":true,"prize":{"prizeid":2,"prizename":"汉语拼音挂图","sharetimes":1},"remaindercount":0}
	private boolean shaked;
	private Prize prize;
	private Integer remaindercount;
	public Prize getPrize() {
		return prize;
	}
	public Integer getRemaindercount() {
		return remaindercount;
	}
	public boolean getShaked() {
		return shaked;
	}
	public void setPrize(Prize prize) {
		this.prize = prize;
	}
	public void setRemaindercount(Integer remaindercount) {
		this.remaindercount = remaindercount;
	}
	public void setShaked(boolean shaked) {
		this.shaked = shaked;
	}
	
}
