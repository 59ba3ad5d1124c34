/*
 * Submits one step of a phone-number change, sending the user id, password, two SMS verification
 * codes, the new phone and a step number. updatePhone checks the network state, then takes
 * mockUpdateStatus when mboTest is set, or posts buildUpdatePhoneParams to buildResetPhoneUrl
 * through a NetworkClient created on the first real request. The reply is parsed as a
 * BaseResponse, and its desc text is returned on success.
 */
package com.zendatec.oleducation.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.business.entity.BaseResponse;
import com.zendatec.oleducation.business.entity.ResponseUserStatus;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;

import java.util.HashMap;

public class PhoneUpdateService {
	
	private Context context;
	private NetworkClient httpClient = null;
	
	public PhoneUpdateService(Context context) {
		super();
		this.context = context;
	}
	private String buildResetPhoneUrl() {
		return ApiConfig.apiBaseUrl + "/userservices/resetphonewithsms.json";
	}
	
	/**
	 * The mock carries status 2, but updatePhone parses it as BaseResponse, so only code and desc
	 * are read.
	 */
	private String mockUpdateStatus() {
		
		ResponseUserStatus resStatus = new ResponseUserStatus();
		resStatus.setCode("00000000");
		resStatus.setDesc("");
		resStatus.setStatus(2);
		String json = new Gson().toJson(resStatus);
		Log.d("UpdatePhoneOne", "Resister Test：" + json);
		return json;
		
	}
	
	/**
	 * All six keys are always present. Only step is converted; null strings go into the map as
	 * they are.
	 */
	private HashMap<String, String> buildUpdatePhoneParams(String userid, String pwd
			, String smsverifycode, String newphone, String newsmsverifycode, int step) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userid);
		params.put("pwd", pwd);
		params.put("smsverifycode", smsverifycode);
		params.put("newphone", newphone);
		params.put("newsmsverifycode", newsmsverifycode);
		params.put("step", String.valueOf(step));
		return params;
	}

	public String updatePhone(String userid, String pwd,
			String smsverifycode, String newphone, String newsmsverifycode, int step)
			throws NetworkException, ApiException {
		if (NetworkClient.getNetworkState(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}
		String responseBody;
		if (OnlineEducationApplication.mApplication.mboTest) {
			responseBody = mockUpdateStatus();
		} else {
		if (null == httpClient) {
				httpClient = new NetworkClient();
			}
		responseBody = httpClient.request(context, buildResetPhoneUrl(), 
				buildUpdatePhoneParams(userid, pwd, smsverifycode, newphone, newsmsverifycode, step), 
				RequestHeaders.getHeaders(context));
		}
		BaseResponse status = new Gson().fromJson(responseBody,BaseResponse.class);
		// A code other than "00000000" throws ApiException with the reply's code and desc.
		if (!"00000000".equals(status.getCode())) {
			throw new ApiException(status.getCode(), status.getDesc());
		}
		return status.getDesc();
	}
	
}
