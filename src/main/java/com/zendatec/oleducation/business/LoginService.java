/*
 * Logs a user in by phone and password and returns the server's UserInfo with the entered password
 * attached. login checks the network status first. It then either builds a canned reply when the
 * application test flag is set, or posts the credentials with the common headers through a
 * NetworkClient created on first use. Both paths yield JSON that Gson turns into UserInfo, so the
 * mock must keep the same shape as the real reply.
 */
package com.zendatec.oleducation.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.business.entity.ResponseUser;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.entity.UserInfo;
import com.zendatec.oleducation.exception.ApiException;

import java.util.HashMap;

public class LoginService {

	private NetworkClient client = null;
	
	private Context context;
	
	public LoginService(Context context) {
		this.context = context;
	}

	
	private String buildUrl() {
		return ApiConfig.apiBaseUrl + "/userservices/login.json";
	}
	
	/**
	 * Serializes a ResponseUser with code "00000000" and user id 1, so in test mode login passes
	 * the code check and returns that user.
	 */
	private String buildMockResponse(){
		ResponseUser r = new ResponseUser();
		r.setCode("00000000");
		r.setDesc("");
		r.setUserid(1);
		r.setUsername("测试返回用户名");
		Gson gson = new Gson();
		String str = gson.toJson(r);
		Log.d("LoginUser", "Login Test：" + str);
		return str;
	}
	

	/**
	 * The name argument is sent under the key phone.
	 */
	private HashMap<String, String> buildParams(String name, String password ) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phone", name);
		params.put("password", password);
		return params;
	}
	
	/**
	 *  key：password
	 *  说明：用户输入的登录密码
	 *  key：phone
	 *  说明：电话号码
	 */
	public UserInfo login(String name, String password )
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
				jsonResponse = client.request(context, buildUrl(), buildParams(name, password ), RequestHeaders.getHeaders(context));					
			}
		}
		System.out.println("登录结果：" + jsonResponse);
		Gson gson = new Gson();
		UserInfo response = gson.fromJson(jsonResponse, UserInfo.class);
		// Any code other than "00000000" throws ApiException with the server's code and desc, so
		// callers only get a UserInfo back for that code.
		if (!"00000000".equals(response.getCode())) {
			throw new ApiException(response.getCode(), response.getDesc());
		}
		// The password comes from the caller's input, not from the reply.
		response.setPassword(password);
		return response;
	}

}
