/*
 * Requests a shake prize for a user and a city and returns the parsed ResponseShakePrize.
 * getShakePrize must call buildUrl first, because that is where the NetworkClient is created and
 * url is set. There is no test-mode branch, so the request always goes to the network once the
 * status check passes. The reply code is checked in two steps: "10000002" raises ParseException,
 * and any other code than "00000000" raises ApiException.
 */
package com.zendatec.oleducation.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zendatec.oleducation.business.entity.ResponseShakePrize;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.exception.ParseException;

import java.util.HashMap;
import java.util.Map;

/**
 * 摇一摇
 */
public class ShakePrizeService {

	private NetworkClient client = null;
	private String url;
	private Context context;
	
	public ShakePrizeService(Context context) {
		this.context = context;
	}
	
	private void buildUrl(){
		if (client == null) {
			client = new NetworkClient();
		}
		url = ApiConfig.apiBaseUrl + "/foundservice/shake.json";
	}

	/**
	 * Both values are appended to "", so a null cityid is sent as the text "null".
	 */
	private HashMap<String, String> buildParams(int userId, String cityid) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userId + "");
		params.put("cityid", cityid + "");
		return params;
	}

	/**
	 * 摇一摇
	 */
	public ResponseShakePrize getShakePrize(int userId, String cityId)
			throws NetworkException, ApiException, ParseException {
		
		buildUrl();
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userId + "");
		params.put("cityid", cityId + "");
		
		String jsonResponse = null;
		if(NetworkClient.getNetworkStatus(context)==3){
			throw new NetworkException(-1, "网络未连接");
		}else{
			jsonResponse = client.request(context, url, buildParams(userId,cityId), RequestHeaders.getHeaders(context));
		}
		Gson gson = new Gson();
		ResponseShakePrize response = gson.fromJson(jsonResponse,
				ResponseShakePrize.class);
		// This check must stay before the general one; otherwise "10000002" would surface as
		// ApiException instead of ParseException.
		if("10000002".equals(response.getCode())){
			throw new ParseException(response.getCode(), response.getDesc());
		}		
		if (!"00000000".equals(response.getCode())) {
			throw new ApiException(response.getCode(), response.getDesc());
		}
		Log.e("GetShakePrize", response.toString());
		return response;
	}

}
