/*
 * Loads a page of comments about one teacher and returns them as ResponseTeacherEvaluate.
 * getTeacherEvaluate calls buildUrl first, which creates the NetworkClient on first use and stores
 * the endpoint in url; the request relies on both being set. There is no test-mode branch, so
 * after the network status check the request always goes out with the common headers. Any code
 * other than "00000000" in the parsed reply becomes an ApiException.
 */
package com.zendatec.oleducation.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.business.entity.ResponseTeacherEvaluate;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;

import java.util.HashMap;
import java.util.Map;

/**
 * 查看老师评价
 */
public class TeacherEvaluateService {

	/**
	 * Shared across calls on this instance once buildUrl has created it.
	 */
	private NetworkClient client = null;
	private String url;
	private Context context;
	
	public TeacherEvaluateService(Context context) {
		this.context = context;
	}
	
	private void buildUrl(){
		if (client == null) {
			client = new NetworkClient();
		}
		url = ApiConfig.apiBaseUrl + "/faqservices/querycommentofteach.json";
	}
	
	/**
	 * The keys are teachid, shownum and pageno, each sent as a decimal string. For example,
	 * teachId 7, showNum 10 and pageNo 1 give "7", "10" and "1".
	 */
	private HashMap<String, String> buildParams(int teachId, int showNum, int pageNo) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("teachid", teachId + "");
		params.put("shownum", showNum + "");
		params.put("pageno", pageNo + "");
		return params;
	}

	public ResponseTeacherEvaluate getTeacherEvaluate(int teachId, int showNum, int pageNo)
			throws NetworkException, ApiException {
		
		buildUrl();
		Map<String, String> params = new HashMap<String, String>();
		params.put("teachid", teachId + "");
		params.put("shownum", showNum + "");
		params.put("pageno", pageNo + "");
		
		String jsonResponse = null;
		if(NetworkClient.getNetworkStatus(context)==3){
			throw new NetworkException(-1, "网络未连接");
		}else{
			jsonResponse = client.request(context, url, buildParams(teachId, showNum, pageNo), RequestHeaders.getHeaders(context));
		}
		Gson gson = new Gson();
		ResponseTeacherEvaluate response = gson.fromJson(jsonResponse,
				ResponseTeacherEvaluate.class);
		if (!"00000000".equals(response.getCode())) {
			throw new ApiException(response.getCode(), response.getDesc());
		}
		return response;
	}

}
