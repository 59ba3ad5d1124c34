/*
 * Registers a user with a phone, password, SMS verification code and user type, and returns the
 * parsed user reply. register checks the network state, then uses mockRegisterResponse when
 * mboTest is set, or posts buildRegisterParams to buildRegisterUrl through a NetworkClient created
 * on the first real request. Both paths are parsed with Gson into ResponseUser and checked for
 * code "00000000".
 */
package com.zendatec.oleducation.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.business.entity.ResponseUser;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;

import java.util.HashMap;

/**
 * 注册服务
 */
public class RegisterService {
	private Context context;
	private NetworkClient httpClient = null;

	public RegisterService(Context context) {
		super();
		this.context = context;
	}
	
	private String buildRegisterUrl() {
		return ApiConfig.apiBaseUrl + "/userservices/registerwithsms.json";
	}

/**
 * The mock reply carries userid 1 and a fixed user name, and is logged under the "RegisterUser"
 * tag before it is returned.
 */
private String mockRegisterResponse() {
		
		ResponseUser resUser = new ResponseUser();
		resUser.setCode("00000000");
		resUser.setDesc("");
		resUser.setUserid(1);
		resUser.setUsername("测试返回用户名");
		String json = new Gson().toJson(resUser);
		Log.d("RegisterUser", "Resister Test：" + json);
		return json;
		
	}
	
	
	private HashMap<String, String> buildRegisterParams(String phone, String password, String smsverifycode, int usertype) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		params.put("password", password);
		params.put("smsverifycode", smsverifycode);
		params.put("usertype", String.valueOf(usertype));
		return params;
	}

	public ResponseUser register(String phone, String password, String smsverifycode, int usertype) throws NetworkException, ApiException {
		// State 3 ends the call with NetworkException -1 before any parameters are built.
		if (NetworkClient.getNetworkState(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}	
		String responseBody;
		if (OnlineEducationApplication.mApplication.mboTest) {
			responseBody = mockRegisterResponse(); 
		} else {
			if (null == httpClient) {
				httpClient = new NetworkClient();
			}
			responseBody = httpClient.request(context, buildRegisterUrl(), buildRegisterParams(phone, password, smsverifycode, usertype), 
					RequestHeaders.getHeaders(context));
		}
		ResponseUser register = new Gson().fromJson(responseBody,ResponseUser.class);
		// Any other code, including none, raises ApiException; on success the whole ResponseUser,
		// with userid and username, is returned.
		if (!"00000000".equals(register.getCode())) {
			throw new ApiException(register.getCode(), register.getDesc());
		}
		return register;
	}
}
