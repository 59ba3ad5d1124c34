/*
 * Sends a user id to a single found-service endpoint and returns the parsed ResponseRemainTime.
 * There is no mock path, so each call that passes the connectivity check goes to the network.
 */
package com.zendatec.oleducation.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.business.entity.ResponseRemainTime;
import com.zendatec.oleducation.exception.ApiException;

import java.util.HashMap;

public class RemainTimeService {

	private NetworkClient httpRequester = null;	//网络框架
	private Context context;
	private String url;
	
	public RemainTimeService(Context context) {
		this.context=context;
	}
	
	
	private void initRequest() {
		if (httpRequester == null) {
			httpRequester = new NetworkClient();
		}  
		url = ApiConfig.apiBaseUrl+ "/foundservice/shakeremainder.json";
	}
	
	/**
	 * Builds the map that fetchRemainTime sends, with userid as a decimal string; for example, 42
	 * becomes "42".
	 */
	private HashMap<String,String> buildParams(int userid){
		HashMap<String,String > params = new HashMap<String,String>();
		params.put("userid", String.valueOf(userid));
		return params;
	}
	
	/**
	 * 
	 * @function:[查询剩余次数]
	 * @param userid
	 * @return
	 * @throws NetworkException
	 * @throws ApiException
	 */
	public ResponseRemainTime fetchRemainTime(int userid)throws NetworkException,ApiException {
		initRequest();
		String strResult=null;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userid));
		
		// A result of 3 from getNetworkType stops the call with NetworkException code -1 before
		// any request is made.
		if (NetworkClient.getNetworkType(context)==3){
			throw new NetworkException(-1, "网络未连接");
		}
		 
		strResult = httpRequester.request(context, url,buildParams(userid), RequestHeaders.getHeaders(context));
		Gson gson = new Gson();
		ResponseRemainTime result = gson.fromJson(strResult, ResponseRemainTime.class);
		// Any code other than the eight-zero success string, null included, becomes an
		// ApiException with the response's code and description.
		if (!"00000000".equals(result.getCode())){
			throw new ApiException(result.getCode(), result.getDesc());
		} 	
		return result;
	}
	
}
