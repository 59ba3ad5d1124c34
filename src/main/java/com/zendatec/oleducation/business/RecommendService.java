/*
 * Fetches home-page recommendations of a given type and returns the whole parsed response.
 * getRecommendHome calls prepare() for the lazily created client and URL. It sends type as the
 * only parameter, checks the network, and turns any code other than 00000000 into an ApiException.
 */
package com.zendatec.oleducation.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.business.entity.ResponseRecommendInfo;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;

import java.util.HashMap;

public class RecommendService {

	private NetworkClient service = null;
	private String url;
	private Context context;

	public RecommendService(Context context) {
		this.context = context;
	}

	private void prepare() {
		if (service == null)
			service = new NetworkClient();

		url = ApiConfig.apiBaseUrl + "/baseservices/recommendhome.json";
	}

	public ResponseRecommendInfo getRecommendHome(int type) throws NetworkException,ApiException {
			prepare();
			HashMap<String, String> params = new HashMap<String, String>();
			// type is sent as a decimal string; for example, 2 becomes "2".
			params.put("type", type+"");
			
			// Network type 3 throws NetworkException code -1, so no request is made.
			if (NetworkClient.getNetworkType(context) == 3) {
				throw new NetworkException(-1, "网络未连接");
			}
			
			
			String json = service.request(context, url, params, RequestHeaders.getHeaders(context));
			
			
			Gson gson = new Gson();
			ResponseRecommendInfo response = gson.fromJson(json, ResponseRecommendInfo.class);
			
			if ("00000000".equals(response.getCode()) == false) {
				throw new ApiException(response.getCode(), response.getDesc());
			}
			
			return response;
		}
	
	
}
