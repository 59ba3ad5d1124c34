/*
 * Deletes one coupon item for a user through the found service's deletecouponitem endpoint.
 * deleteCouponItem first calls initUrl, which creates the NetworkClient on first use and rebuilds
 * the URL. It then checks connectivity, posts the map from buildDeleteCouponParams with
 * RequestHeaders, and parses the reply as a BaseResponse.
 */
package com.zendatec.oleducation.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.business.entity.BaseResponse;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;

import java.util.HashMap;
import java.util.Map;

public class CouponDeleteService {

	private NetworkClient sender = null;
	private String deleteCouponItemUrl;
	private Context context;

	public CouponDeleteService(Context context) {
		this.context = context;
	}

	private void initUrl() {
		if (sender == null) {
			sender = new NetworkClient();
		}
		deleteCouponItemUrl = ApiConfig.apiBaseUrl
				+ "/foundservice/deletecouponitem.json";
	}

	/**
	 * Both ids are sent as decimal text under the keys couponitemid and userid.
	 */
	private HashMap<String, String> buildDeleteCouponParams(int couponId,
			int userId) {
		// POST参数赋值
		HashMap<String, String> postValues = new HashMap<String, String>();
		postValues.put(
				"couponitemid", "" + couponId);
		postValues.put("userid", "" + userId);

		return postValues;
	}

	/**
	 * Returns true only when the code is "00000000". Every other code is raised as ApiException
	 * before the return, so a normal return is never false.
	 */
	public boolean deleteCouponItem(int couponId, int userId)
			throws NetworkException, ApiException {
		// Must run before the post because it supplies both sender and deleteCouponItemUrl.
		initUrl();

		// POST参数赋值
				Map<String, String> postValues = new HashMap<String, String>();
				postValues.put("couponitemid",
						String.valueOf(couponId));
				postValues.put("userid",
						String.valueOf(userId));
		// 判断网络连接
		if (NetworkClient.checkNetwork(this.context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}

		String responseBody = null;

		responseBody = sender.post(context, deleteCouponItemUrl,
				buildDeleteCouponParams(couponId, userId),
				RequestHeaders.getHeaders(context));

		// 解析处理返回值
		BaseResponse response = new Gson().fromJson(responseBody,
				BaseResponse.class);
		if (!"00000000"
				.equals(response.getCode())) {
			throw new ApiException(response.getCode(),
					response.getDesc());
		}

		return "00000000"
				.equals(response.getCode()) ? true : false;
	}
}
