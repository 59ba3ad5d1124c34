/*
 * Fetches the posters for a location and returns the list from the parsed reply. fetchPosters
 * first rejects the call when NetworkClient.getNetworkState returns 3. It then takes its JSON from
 * buildMockPosters when the application-wide mboTest flag is set. Otherwise it takes the JSON from
 * a request built with buildUrl, buildParams and RequestHeaders. Both sources go through the same
 * Gson parse and result-code check, so generated and real replies succeed or fail the same way.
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

public class LivePostersApi {
	private Context context;
	/**
	 * Created on the first non-test fetch and reused by later calls on this instance; while test
	 * mode is on it stays null.
	 */
	private NetworkClient requester = null;
	public LivePostersApi(Context context) {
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
		String[] strs = new String[]{
				"http://pic20.nipic.com/20120415/9557731_164118300121_2.jpg"
		};
		for (int i = 0; i < 5; i++) {
			PostersInfo p = new PostersInfo();
			p.setCid(i);
			p.setDesc("测试海报详情：" + i);
			p.setIconurl(strs[0]);
			p.setPosterid(i);
			p.setName("直播海报" + i);
			// Types cycle by i % 4: posters 0 and 4 get "3" plus an html link, 1 gets "1", 2 gets
			// "2" and 3 gets "4".
			if(i%4==0){
				p.setType("3");
				p.setHtmlurl("http://www.ithome.com/");
			}else if(i%4==1){
				p.setType("1");
			}else if(i%4==2){
				p.setType("2");
			}else {
				p.setType("4");
			}
			list.add(p);
		}
		rsInfo.setPosterlist(list);
		Gson gson = new Gson();
		String jsonString = gson.toJson(rsInfo);
		Log.d("GetPostersList", "PostersList Test：" + jsonString);
		return jsonString;
	}
	private HashMap<String, String> buildParams(int location) {
		HashMap<String, String> params = new HashMap<String, String>();
		// Concatenation gives the decimal text of the int, e.g. location 2 becomes "2".
		params.put("location", location +"");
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
		// Any code other than "00000000" is raised as an ApiException with the server's code and
		// desc, so a list is returned only from a reply that passed this check.
		if (!"00000000".equals(rs.getCode())) {
			throw new ApiException(rs.getCode(), rs.getDesc());
		}
		return rs.getPosterlist();
	}
}
