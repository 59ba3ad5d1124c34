/*
 * Bundles a user's circle-specific details, a UserCircleExtraInfo, with the general UserInfo. Both
 * start null and are filled only through their own setters, independently of each other.
 */
package com.zendatec.oleducation.business.entity;

import com.zendatec.oleducation.entity.UserInfo;

public class ResponseUserCircleExtraInfo extends BaseResponse {

	private UserCircleExtraInfo usercircleextrainfo;
	private UserInfo userinfo;

	public UserCircleExtraInfo getUsercircleextrainfo() {
		return usercircleextrainfo;
	}

	public UserInfo getUserinfo() {
		return userinfo;
	}

	public void setUsercircleextrainfo(UserCircleExtraInfo usercircleextrainfo) {
		this.usercircleextrainfo = usercircleextrainfo;
	}

	public void setUserinfo(UserInfo userinfo) {
		this.userinfo = userinfo;
	}
}
