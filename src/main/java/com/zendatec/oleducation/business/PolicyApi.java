/*
 * Fetches the policy information and returns it as a Responsepolicy. requestPolicy builds the
 * client and URL via prepareRequest and checks the network state. It then posts an empty parameter
 * map with the standard headers. Any result code other than "00000000" causes an ApiException.
 */
package com.zendatec.oleducation.business;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.business.entity.Responsepolicy;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;

import java.util.HashMap;

public class PolicyApi {
	private Context context;
	private String url;
	private NetworkClient requester = null;
	/**
	 * Kept between calls, which is what lets test mode parse the previous reply again instead of
	 * sending a new request.
	 */
	private String response;
	public PolicyApi(Context context) {
		this.context = context;
	}
	private void prepareRequest() {
		if (requester == null) {
			requester = new NetworkClient();
		}
		url = ApiConfig.apiBaseUrl+"/baseservices/policy.json";
	}
	/**
	 * 相关政策
	 * **/
	public Responsepolicy requestPolicy() throws NetworkException, ApiException {
		prepareRequest();
		final HashMap<String, String> paramsMap = new HashMap<String, String>();
		if (NetworkClient.getNetworkState(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}
		// In test mode a toast is shown; with no response from an earlier call on this instance a
		// NetworkException is thrown.
		if (OnlineEducationApplication.mApplication.mboTest) {
			Toast.makeText(context, "暂无测试信息", Toast.LENGTH_SHORT).show();
			// When a reply is present, that same text is parsed below, so the result matches the
			// earlier call.
			if (response == null) {
				throw new NetworkException(-1, "暂无测试信息");
			}
		} else {
			response = requester.request(context, url, paramsMap,RequestHeaders.getHeaders(context));
		}
		Responsepolicy rs = new Gson().fromJson(response,Responsepolicy.class);
		if (!"00000000".equals(rs.getCode())) {
			throw new ApiException(rs.getCode(), rs.getDesc());
		}
		return rs;
	}
}
