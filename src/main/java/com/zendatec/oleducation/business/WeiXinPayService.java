/*
 * Requests payment parameters for an order from the wxpreorder endpoint and returns them as
 * ResponseWeiXinParam. getWeiXinParam calls buildUrl first, which creates the NetworkClient on
 * first use and sets url. It then sends the user id, order serial, time and sign with the common
 * headers, and the sign is passed through exactly as given. There is no test-mode branch, and any
 * reply code other than "00000000" raises ApiException.
 */
package com.zendatec.oleducation.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.business.entity.ResponseWeiXinParam;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;

import java.util.HashMap;
import java.util.Map;

public class WeiXinPayService {

	private NetworkClient client = null;
	private String url;
	private Context context;
	
	public WeiXinPayService(Context context) {
		this.context = context;
	}
	
	private void buildUrl(){
		if (client == null) {
			client = new NetworkClient();
		}
		url = ApiConfig.apiBaseUrl + "/payservices/wxpreorder.json";
	}

	/**
	 * Every value is appended to "", so a time of 123456789 becomes "123456789", and a null
	 * orderserial or sign is sent as "null".
	 */
	private HashMap<String, String> buildParams(int userId, String orderserial, long time, String sign ) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userId + "");
		params.put("orderserial", orderserial + "");
		params.put("time", time + "");
		params.put("sign", sign + "");
		return params;
	}

	public ResponseWeiXinParam getWeiXinParam(int userId, String orderserial, long time, String sign ) throws NetworkException, ApiException {
		buildUrl();
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userId));
		params.put("orderserial", String.valueOf(orderserial));
		params.put("time", String.valueOf(time));
		params.put("sign", String.valueOf(sign));
		
		String jsonResponse = null;
		if(NetworkClient.getNetworkStatus(context)==3){
			throw new NetworkException(-1, "网络未连接");
		}else{
			jsonResponse = client.request(context, url, buildParams(userId, orderserial, time, sign ), RequestHeaders.getHeaders(context));
		}
		Gson gson = new Gson();
		ResponseWeiXinParam response = gson.fromJson(jsonResponse,
				ResponseWeiXinParam.class);
		if (!"00000000".equals(response.getCode())) {
			throw new ApiException(response.getCode(), response.getDesc());
		}
		return response;
	}

}
