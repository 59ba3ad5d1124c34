/*
 * Changes a user's password through one endpoint and returns the server's desc text on success.
 * changePassword calls initUrl, which creates the NetworkClient once and rebuilds the URL from
 * ApiConfig.apiBaseUrl. It then checks the network state and posts the request; there is no
 * mboTest branch, so this always goes to the server.
 */
package com.zendatec.oleducation.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.business.entity.BaseResponse;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;

import java.util.HashMap;

public class PasswordService {
	private Context context;
	private NetworkClient httpClient = null;
	/**
	 * responseBody is an instance field that each changePassword call overwrites.
	 */
	private String changePwdUrl, responseBody;

	public PasswordService(Context context) {
		super();
		this.context = context;
	}

	private void initUrl() {
		if (null == httpClient) {
			httpClient = new NetworkClient();
		}
		changePwdUrl = ApiConfig.apiBaseUrl + "/userservices/changepwd.json";
	}

	public String changePassword(String userid, String pwd, String newPwd) throws NetworkException, ApiException {
		initUrl();
		HashMap<String, String> params = new HashMap<String, String>();
		// String.valueOf on a null argument yields the text "null", so null inputs are sent as
		// that word rather than omitted.
		params.put("userid", String.valueOf(userid));
		params.put("password", String.valueOf(pwd));
		params.put("newpwd", String.valueOf(newPwd));
		if (NetworkClient.getNetworkState(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}
		responseBody = httpClient.request(context, changePwdUrl, params,
				RequestHeaders.getHeaders(context));
		BaseResponse base = new Gson().fromJson(responseBody, BaseResponse.class);
		if (!"00000000".equals(base.getCode())) {
			throw new ApiException(base.getCode(), base.getDesc());
		}
		return base.getDesc();
	}
}
