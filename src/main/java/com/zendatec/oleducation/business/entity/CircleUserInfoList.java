/*
 * Response listing friends as UserInfo entries with two counters, numbercount and onlinecount,
 * which are set separately from the list and not derived from its size.
 */
package com.zendatec.oleducation.business.entity;

import com.zendatec.oleducation.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class CircleUserInfoList extends BaseResponse {

	private List<UserInfo> friends;
	private int numbercount;
	private int onlinecount;

	public CircleUserInfoList() {
		super();
		// Starts with an empty list so getFriends returns non-null until setFriends replaces it,
		// which may put null there.
		friends = new ArrayList<UserInfo>();
	}

	public List<UserInfo> getFriends() {
		return friends;
	}

	public int getNumbercount() {
		return numbercount;
	}

	public int getOnlinecount() {
		return onlinecount;
	}

	public void setFriends(List<UserInfo> friends) {
		this.friends = friends;
	}

	public void setNumbercount(int numbercount) {
		this.numbercount = numbercount;
	}

	public void setOnlinecount(int onlinecount) {
		this.onlinecount = onlinecount;
	}

}
