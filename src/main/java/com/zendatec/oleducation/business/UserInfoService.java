/*
 * Fetches a user's profile by id and returns it as UserInfo. getUserInfo calls buildUrl first to
 * create the NetworkClient and set url, then sends userid with the common headers. A network
 * status of 3 or the application test flag each end the call with NetworkException -1 before any
 * request, so test mode gets no data here. A parsed code other than "00000000" becomes an
 * ApiException.
 */
package com.zendatec.oleducation.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.entity.UserInfo;
import com.zendatec.oleducation.exception.ApiException;

import java.util.HashMap;
import java.util.Map;

public class UserInfoService {

	private NetworkClient client = null;
	private String url;
	private Context context;
	
	public UserInfoService(Context context) {
		this.context = context;
	}
	
	private void buildUrl(){
		if (client == null) {
			client = new NetworkClient();
		}
		url = ApiConfig.apiBaseUrl + "/userservices/userinfo.json";
	}

	public UserInfo getUserInfo(int userId)
			throws NetworkException, ApiException {
		buildUrl();
		Map<String, String> params = new HashMap<String, String>();
		// The id goes out as a decimal string, e.g. 42 becomes "42".
		params.put("userid", String.valueOf(userId));
		
		String jsonResponse = null;
		if(NetworkClient.getNetworkStatus(context)==3){
			throw new NetworkException(-1, "网络未连接");
		}else{
			if (!OnlineEducationApplication.mApplication.mboTest) {
				jsonResponse = client.request(context, url, params, RequestHeaders.getHeaders(context));
			} else {
				throw new NetworkException(-1, "暂无测试信息");
			}
		}
		Gson gson = new Gson();
		UserInfo response = gson.fromJson(jsonResponse,
				UserInfo.class);
		if (!"00000000".equals(response.getCode())) {
			throw new ApiException(response.getCode(), response.getDesc());
		}
		return response;
	}

}
