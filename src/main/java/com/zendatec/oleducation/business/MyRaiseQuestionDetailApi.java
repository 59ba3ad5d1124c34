/*
 * Queries the detail of one FAQ entry for a user and returns the whole parsed response.
 * fetchDetail calls prepareRequest to create the NetworkClient once and set the URL. It then
 * checks the network state and sends the four values from buildParams as text. Any result code
 * other than "00000000" becomes an ApiException.
 */
package com.zendatec.oleducation.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.business.entity.ResponseMyRaiseQuestionDetail;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;

import java.util.HashMap;

public class MyRaiseQuestionDetailApi {
	private Context context;
	private String url;
	private NetworkClient requester = null;
	public MyRaiseQuestionDetailApi(Context context) {
		this.context = context;
	}
	/**
	 * Runs at the start of every fetch: the client is built only on the first call, while url is
	 * reassigned each time from the current ApiConfig.apiBaseUrl.
	 */
	private void prepareRequest() {
		if (requester == null) {
			requester = new NetworkClient();
		}
		url = ApiConfig.apiBaseUrl+"/faqservices/queryfaq.json";
	}
	/**
	 * Each int is sent as its decimal text, e.g. faqId 57 becomes "57", and a negative value keeps
	 * its minus sign.
	 */
	private HashMap<String, String> buildParams(int userId,int faqId,int getType,int isread) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid",userId+"");
		params.put("faqid",faqId+"");
		params.put("gettype",getType+"");
		params.put("isread",isread+"");
		return params;
	}
	public ResponseMyRaiseQuestionDetail fetchDetail(int userId,int faqId,int getType,int isread) throws NetworkException, ApiException {
		prepareRequest();
		final HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("userid", String.valueOf(userId));
		paramsMap.put("faqid", String.valueOf(faqId));
		paramsMap.put("gettype", String.valueOf(getType));
		paramsMap.put("isread", String.valueOf(isread));
		if (NetworkClient.getNetworkState(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}
		String response = requester.request(context, url, buildParams(userId,faqId,getType,isread),RequestHeaders.getHeaders(context));
		ResponseMyRaiseQuestionDetail rs = new Gson().fromJson(response,ResponseMyRaiseQuestionDetail.class);
		if (!"00000000".equals(rs.getCode())) {
			throw new ApiException(rs.getCode(), rs.getDesc());
		}
		return rs;
	}
}
