/*
 * Posts a favourite operation for a user and an item to the favourite endpoint and returns the
 * parsed BaseResponse. setFavourite first calls buildUrl, which creates the NetworkClient on first
 * use and sets url, so client and url are only valid after it runs. A network status of 3 or the
 * application test flag each end the call with NetworkException -1 before any request is made.
 * Otherwise the JSON reply is parsed with Gson, and any code other than "00000000" becomes an
 * ApiException.
 */
package com.zendatec.oleducation.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.business.entity.BaseResponse;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;

import java.util.HashMap;
import java.util.Map;

/**
 * 点赞
 */
public class FavouriteService {
	
	/**
	 * Created by the first buildUrl call and reused by later calls on this instance.
	 */
	private NetworkClient client = null;
	private String url;
	private Context context;
	
	public FavouriteService(Context context) {
		this.context = context;
	}
	
	private void buildUrl(){
		if (client == null) {
			client = new NetworkClient();
		}
		url = ApiConfig.apiBaseUrl + "/onlineservices/favourite.json";
	}

	public BaseResponse setFavourite(int userId, int nid, int type, int optype )
			throws NetworkException, ApiException {
		buildUrl();
		// All four ints go out as decimal strings, e.g. optype 1 becomes "1".
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userId));
		params.put("nid", String.valueOf(nid));
		params.put("type", String.valueOf(type));
		params.put("optype", String.valueOf(optype));
		
		String jsonResponse = null;
		if(NetworkClient.getNetworkStatus(context)==3){
			throw new NetworkException(-1, "网络未连接");
		}else{
			if (OnlineEducationApplication.mApplication.mboTest) {
				throw new NetworkException(-1, "暂无测试信息");
			}else {
				jsonResponse = client.request(context, url, params, RequestHeaders.getHeaders(context));				
			}
		}
		Gson gson = new Gson();
		BaseResponse response = gson.fromJson(jsonResponse,
				BaseResponse.class);
		if (!"00000000".equals(response.getCode())) {
			throw new ApiException(response.getCode(), response.getDesc());
		}
		return response;
	}

}
