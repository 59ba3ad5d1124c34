/*
 * Asks the server for an SMS verification code for a phone number and type, and returns the parsed
 * ResponseSmsverifycode. getSmsVerifyCode throws NetworkException -1 when the network status is 3.
 * When the application test flag is set it returns a canned reply; otherwise it posts through a
 * NetworkClient created on first use and kept for later calls. Both paths give JSON that Gson
 * parses and that is checked for code "00000000".
 */
package com.zendatec.oleducation.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.business.entity.ResponseSmsverifycode;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;

import java.util.HashMap;

public class SmsVerifyCodeService {

	private NetworkClient client = null;

	private Context context;
	
	public SmsVerifyCodeService(Context context) {
		this.context = context;
	}
	
	private String buildUrl() {
		return ApiConfig.apiBaseUrl + "/userservices/getsmsverifycode.json";
	}

	/**
	 * In test mode the reply has code "00000000" and smsverifycode "admins", so the code check in
	 * getSmsVerifyCode passes.
	 */
	private String buildMockResponse(){
		ResponseSmsverifycode r = new ResponseSmsverifycode();
		r.setCode("00000000");
		r.setDesc("");
		r.setSmsverifycode("admins");
		Gson gson = new Gson();
		String str = gson.toJson(r);
		Log.d("GetSmsverifyCode", "Resister Test：" + str);
		return str;
	}
	
	/**
	 *		手机号码
	 *		key：phone
	 * 		类型：String
	 *	验证码类型
	 *		key：type
	 * 		类型：int
	 */
	private HashMap<String, String> buildParams(String phone, int type) {
		// type goes out as a decimal string, e.g. 2 becomes "2"; phone is passed unchanged.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		params.put("type", type + "");
		return params;
	}

	/**
	 * 获取短信验证码
	 */
	public ResponseSmsverifycode getSmsVerifyCode(String phone, int type)
			throws NetworkException, ApiException {

		String jsonResponse = null;
		if(NetworkClient.getNetworkStatus(context)==3){
			throw new NetworkException(-1, "网络未连接");
		}else{
			if (OnlineEducationApplication.mApplication.mboTest) {
				jsonResponse = buildMockResponse();
			}else {
				if (client == null) {
					client = new NetworkClient();
				}
				jsonResponse = client.request(context, buildUrl(), buildParams(phone, type), RequestHeaders.getHeaders(context));
			}
		}
		Gson gson = new Gson();
		ResponseSmsverifycode response = gson.fromJson(jsonResponse, ResponseSmsverifycode.class);
		// Callers only receive the response for code "00000000". Every other code becomes an
		// ApiException carrying the server's code and desc.
		if (!"00000000".equals(response.getCode())) {
			throw new ApiException(response.getCode(), response.getDesc());
		}
		return response;
	}
	
}
