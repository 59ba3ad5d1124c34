/*
 * Loads the posters for a location and returns just the list from the parsed reply. fetchPosters
 * refuses to run when NetworkClient.getNetworkState returns 3. With the global mboTest flag on, it
 * uses JSON generated by buildMockPosters. Otherwise it uses the server reply for buildUrl with
 * the location parameter and standard headers. Either text goes through one Gson parse and a check
 * that the code is "00000000".
 */
package com.zendatec.oleducation.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.business.entity.ResponsePostersInfo;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.entity.PostersInfo;
import com.zendatec.oleducation.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 获取海报列表 api
 * 
 */
public class PostersApi {
	private Context context;
	/**
	 * Created on the first real request only and reused afterwards; it stays null while test mode
	 * is on.
	 */
	private NetworkClient requester = null;
	public PostersApi(Context context) {
		this.context = context;
	}
	private String buildUrl() {
		return ApiConfig.apiBaseUrl + "/baseservices/postersnew.json";
	}
	private String buildMockPosters() {
		ResponsePostersInfo rsInfo = new ResponsePostersInfo();
		rsInfo.setCode("00000000");
		rsInfo.setDesc("");
		
		List<PostersInfo> list = new ArrayList<PostersInfo>();
		for (int i = 0; i < 5; i++) {
			PostersInfo p = new PostersInfo();
			p.setCid(i);
			p.setDesc("测试海报详情：" + i);
			p.setIconurl("http://c.hiphotos.baidu.com/image/pic/item/91ef76c6a7efce1b9fca75a2ac51f3deb58f65f0.jpg");
			p.setPosterid(i);
			p.setName("Name：" + i);
			
			// With i % 3, posters 0 and 3 get type "3" and an html link, 1 and 4 get "1", and 2
			// gets "2".
			if(i%3==0){
				p.setType("3");
				p.setHtmlurl("http://www.ithome.com/");
			}else if(i%3==1){
				p.setType("1");
			}else{
				p.setType("2");
			}
			list.add(p);
		}
		rsInfo.setPosterlist(list);
		
		Gson gson = new Gson();
		String jsonString = gson.toJson(rsInfo);
		Log.d("GetPostersList", "PostersList Test：" + jsonString);
		
		return jsonString;
	}
	/**
	 * 海报列表接口参数
	 * 
	 */
	private HashMap<String, String> buildParams(int location) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("location", String.valueOf(location));
		return params;
	}
	/**
	 * 调用获取海报列表接口
	 * @param location 海报位置
	 * @return list<PostersInfo>
	 * **/
	public List<PostersInfo> fetchPosters(int location) throws NetworkException, ApiException {
		if (NetworkClient.getNetworkState(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}
		String response = "";
		if (OnlineEducationApplication.mApplication.mboTest) {
			response = buildMockPosters();
		} else {
			if (requester == null) {
				requester = new NetworkClient();
			}
			response = requester.request(context, buildUrl(), buildParams(location),RequestHeaders.getHeaders(context));
		}
		ResponsePostersInfo rs = new Gson().fromJson(response,ResponsePostersInfo.class);
		// A mismatched code raises an ApiException with the server's code and desc, so callers
		// receive a list only from a reply that passed this check.
		if (!"00000000".equals(rs.getCode())) {
			throw new ApiException(rs.getCode(), rs.getDesc());
		}
		return rs.getPosterlist();
	}
}
