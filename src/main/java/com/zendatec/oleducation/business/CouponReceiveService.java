/*
 * Claims a coupon for a user through the found service's receivecoupon endpoint and returns the
 * parsed ResponseReceive. receiveCoupon calls initUrl, which creates the NetworkClient on first
 * use and rebuilds the URL, then checks connectivity and posts couponid and userid with
 * RequestHeaders.
 */
package com.zendatec.oleducation.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.business.entity.ResponseReceive;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;

import java.util.HashMap;
import java.util.Map;

public class CouponReceiveService {
	private NetworkClient sender = null;
	private String receiveCouponUrl;
	private Context context;

	public CouponReceiveService(Context context) {
		this.context = context;
	}

	private void initUrl() {
		if (sender == null) {
			sender = new NetworkClient();
		}
		receiveCouponUrl = ApiConfig.apiBaseUrl
				+ "/foundservice/receivecoupon.json";
	}

	public ResponseReceive receiveCoupon(int couponId, int userId)
			throws NetworkException {
		initUrl();

		Map<String, String> postValues = new HashMap<String, String>();
		postValues.put("couponid",
				String.valueOf(couponId));
		postValues.put("userid", String.valueOf(userId));

		// 判断网络连接
		if (NetworkClient.checkNetwork(this.context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}

		String responseBody = null;

		// No result code is checked here, so whatever code the server sends comes back inside
		// ResponseReceive for the caller to inspect. The method declares only NetworkException.
		responseBody = sender.post(context, this.receiveCouponUrl, postValues,
				RequestHeaders.getHeaders(context));

		return new Gson().fromJson(responseBody,
				ResponseReceive.class);
	}

}
