/*
 * Fetches a page of recommended circles for a user from the circle list endpoint.
 * getSocialityRecommend throws NetworkException -1 when the network status is 3. Otherwise it
 * builds the URL and parameters fresh on each call and posts them with the common headers through
 * a NetworkClient that is created on the first call and reused. The JSON is parsed into
 * ResponseSocialityRecommend and only returned when its code is "00000000".
 */
package com.zendatec.oleducation.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.business.entity.ResponseSocialityRecommend;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;

import java.util.HashMap;

/**
 * 推荐圈子列表
 */
public class SocialityRecommendService {

	private NetworkClient client = null;
	
	private Context context;
	
	public SocialityRecommendService(Context context) {
		this.context = context;
	}
	
	private String buildUrl() {
		return ApiConfig.apiBaseUrl + "/circleseservices/querylist.json";
	}
	
	/**
	 * The paging values go out as decimal strings under shownum and pageno, e.g. 20 and 1 become
	 * "20" and "1".
	 */
	private HashMap<String, String> buildParams(int userId, int shownum ,int pageNo) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userId + "");
		params.put("shownum", shownum + "");
		params.put("pageno", pageNo + "");
		return params;
	}

	public ResponseSocialityRecommend getSocialityRecommend(int userId
			, int shownum, int pageNo) throws NetworkException, ApiException {
		
		String jsonResponse = null;
		if(NetworkClient.getNetworkStatus(context)==3){
			throw new NetworkException(-1, "网络未连接");
		}else{
			if (client == null) {
				client = new NetworkClient();
			}
			jsonResponse = client.request(context, buildUrl(), buildParams(userId, shownum, pageNo)
					, RequestHeaders.getHeaders(context));			
		}
		Gson gson = new Gson();
		ResponseSocialityRecommend response = gson.fromJson(jsonResponse,
				ResponseSocialityRecommend.class);
		if (!"00000000".equals(response.getCode())) {
			throw new ApiException(response.getCode(), response.getDesc());
		}
		return response;
	}

}
