/*
 * Loads one circle's details and returns the CircleInfo from the response. Unlike the other
 * services here, the network check comes before prepare(), so with type 3 no client is ever
 * created. Any code other than 00000000 becomes an ApiException.
 */
package com.zendatec.oleducation.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.business.entity.ResponseCircleDetailInfo;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.entity.CircleInfo;
import com.zendatec.oleducation.exception.ApiException;

import java.util.HashMap;

public class CircleService2 {

	private NetworkClient service;
	private Context context;
	private String url;

	public CircleService2(Context context) {
		this.context = context;
	}

	private void prepare() {
		if (service == null) {
			service = new NetworkClient();
		}
		url = ApiConfig.apiBaseUrl + "/circleseservices/querycircleinfo.json";
	}

	public CircleInfo getCircleInfo(int userid, long circleid) throws NetworkException, ApiException {
		if (NetworkClient.getNetworkType(context) == 3)
			throw new NetworkException(-1, "网络未连接");

		prepare();

		HashMap<String, String> params = new HashMap<String, String>();
		// 只有userid大于0时才传userid
		if (userid > 0)
			params.put("userid", String.valueOf(userid));
		// circleid is a long, so String.valueOf keeps the full value; with userid 0, circleid is
		// the only key sent.
		params.put("circleid", String.valueOf(circleid));

		String json = service.request(context, url, params, RequestHeaders.getHeaders(context));

		Gson gson = new Gson();
		ResponseCircleDetailInfo response = gson.fromJson(json, ResponseCircleDetailInfo.class);
		// The ApiException carries the server's code and desc.
		if (!"00000000".equals(response.getCode())) {
			throw new ApiException(response.getCode(), response.getDesc());
		}

		return response.getCircleinfo();
	}

}
