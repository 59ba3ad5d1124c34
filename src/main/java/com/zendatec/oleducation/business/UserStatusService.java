/*
 * Checks a phone number's user status against the checkuser endpoint and returns the parsed
 * ResponseUserStatus. The URL is built fresh on each call rather than kept in a field. The
 * NetworkClient is created only when a real request is first needed. In test mode a fixed mock
 * reply replaces the request, and both paths share the Gson decoding and the success-code check.
 */
package com.zendatec.oleducation.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.business.entity.ResponseUserStatus;
import com.zendatec.oleducation.exception.ApiException;

import java.util.HashMap;

public class UserStatusService {
	private NetworkClient httpRequester = null;	//网络框架
	private Context context;
	
	public UserStatusService(Context context) {
		this.context = context;
	}
	
	private String buildCheckUserUrl() {
		return ApiConfig.apiBaseUrl+ "/userservices/checkuser.json";
	}
	
	private HashMap<String, String> buildParams(String phone) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		return params;
	}
	
	/**
	 * Mock reply with the success code and status 2; it ignores the phone number, so in test mode
	 * every number gets the same result.
	 */
	private String buildMockStatus() {
		ResponseUserStatus userStatus = new ResponseUserStatus();
		userStatus.setCode("00000000");
		userStatus.setDesc("");
		userStatus.setStatus(2);
		Gson gson = new Gson();
		String strResult = gson.toJson(userStatus);
		Log.d("CheckUserStatus","Resister Test："+strResult);
		return strResult;
	}
	
	public ResponseUserStatus checkUserStatus(String phone) throws NetworkException,ApiException {
		String strResult = null;
		// The connectivity check comes before the test-mode branch, so even mock results need
		// getNetworkType to return something other than 3.
		if (NetworkClient.getNetworkType(context) == 3)
			throw new NetworkException(-1, "网络未连接");
		
		if (OnlineEducationApplication.mApplication.mboTest){
			strResult = buildMockStatus();
		} else {
			// Creating the client inside this branch means test-mode calls never instantiate it.
			if (httpRequester == null)
				httpRequester = new NetworkClient();
			strResult = httpRequester.request(context, buildCheckUserUrl(), buildParams(phone), RequestHeaders.getHeaders(context));
		}
		
		Gson gson = new Gson();
		ResponseUserStatus result = gson.fromJson(strResult, ResponseUserStatus.class);
		// Any code other than the eight-zero success string, null included, is raised as an
		// ApiException with the response's code and description.
		if (!"00000000".equals(result.getCode()))
			throw new ApiException(result.getCode(), result.getDesc());
		return result;
	}
}
