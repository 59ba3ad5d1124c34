/*
 * Response wrapping a single CircleInfo object, null until setCircleinfo stores one.
 */
package com.zendatec.oleducation.business.entity;

import com.zendatec.oleducation.entity.CircleInfo;

// 俱乐部
public class ResponseCircleDetailInfo extends BaseResponse {

	private CircleInfo circleinfo;

	public CircleInfo getCircleinfo() {
		return circleinfo;
	}

	public void setCircleinfo(CircleInfo circleinfo) {
		this.circleinfo = circleinfo;
	}

}
