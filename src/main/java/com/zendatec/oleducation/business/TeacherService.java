/*
 * Fetches the detail record of one teacher by user id. getTeacher throws NetworkException -1 when
 * the network status is 3. With the application test flag set it parses a locally built
 * ResponseTeacher instead of calling the server; otherwise it posts the user id through a
 * NetworkClient created on first use. Either JSON string goes through Gson and the "00000000" code
 * check, so the mock must match the server's field names.
 */
package com.zendatec.oleducation.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.business.entity.ResponseTeacher;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;

import java.util.HashMap;

/**
 * 获取老师的详细信息
 */
public class TeacherService {
	
	private NetworkClient client = null;
	
	private Context context;
	
	public TeacherService(Context context) {
		this.context = context;
	}

	private String buildUrl() {
		return ApiConfig.apiBaseUrl + "/userservices/teacher.json";
	}
	
	/**
	 * Round-trips the object through Gson, so test mode goes through the same parsing as a real
	 * reply. It returns user id 1 with a long placeholder desc and an empty icon url.
	 */
	private String buildMockResponse(){
		ResponseTeacher r = new ResponseTeacher();
		r.setCode("00000000");
		r.setDesc("测试测试测试测试测试测试测试测试测试测试测试测试测试测试测试测试测试测试测试测试测试测试测试测试测试测试测试测试测试测试");
		r.setUserid(1);
		r.setUsername("测试返回用户名");
		r.setIconurl("");
		r.setKeyword("风趣、幽默、大方、得体");
		Gson gson = new Gson();
		String str = gson.toJson(r);
		Log.d("GetTeacherInfo", "Login Test：" + str);
		return str;
	}
	

	private HashMap<String, String> buildParams(int userId) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userId + "");
		return params;
	}

	public ResponseTeacher getTeacher(int userId) throws NetworkException,
			ApiException {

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
				jsonResponse = client.request(context, buildUrl(), buildParams(userId), RequestHeaders.getHeaders(context));					
			}
		}
		Gson gson = new Gson();
		ResponseTeacher response = gson.fromJson(jsonResponse, ResponseTeacher.class);
		// A code other than "00000000" throws ApiException with the server's code and desc, so the
		// return below only happens for "00000000".
		if (!"00000000".equals(response.getCode())) {
			throw new ApiException(response.getCode(), response.getDesc());
		}
		return response;
	}

}
