/*
 * Runs a paged keyword search against the searchex endpoint and returns the parsed ResponseSearch;
 * there is no mock path. searchEx calls initRequest to create the client once and refresh the url.
 * It then rejects the call with a NetworkException when getNetworkType returns 3, sends the
 * request, and maps any non-success code to an ApiException.
 */
package com.zendatec.oleducation.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.business.entity.ResponseSearch;
import com.zendatec.oleducation.exception.ApiException;

import java.util.HashMap;

public class SearchExService {
	private NetworkClient httpRequester = null;	//网络框架
	private Context context;
	private String url;
	
	public SearchExService(Context context) {
		this.context=context;
	}

	private void initRequest() {
		if (httpRequester == null) {
			httpRequester = new NetworkClient();
		}  
		url = ApiConfig.apiBaseUrl+ "/courseservices/searchex.json";
	}
	
	/**
	 * String concatenation turns every value into text, so a null keyword is sent as the
	 * four-character string "null" and type 0 is sent as "0".
	 */
	private HashMap<String,String> buildParams(String keyword,int type,int shownum,int pageno){
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("keyword", keyword+"");
		params.put("type", type+"");
		params.put("shownum", shownum+"");
		params.put("pageno", pageno+"");
		return params;
	}
	
	public ResponseSearch searchEx(String keyword,int type,int shownum,int pageno)throws NetworkException,ApiException {
		initRequest();
		String strResult=null;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("keyword",String.valueOf(keyword));
		params.put("type",String.valueOf(type));
		params.put("shownum",String.valueOf(shownum));
		params.put("pageno",String.valueOf(pageno));
		
		if (NetworkClient.getNetworkType(context)==3){
			throw new NetworkException(-1, "网络未连接");
		}
		 
		strResult = httpRequester.request(context, url, buildParams(keyword,type,shownum,pageno), RequestHeaders.getHeaders(context));
		Gson gson = new Gson();
		// The raw JSON is printed to standard output after parsing, whether or not the code check
		// below then succeeds.
		ResponseSearch searchresult = gson.fromJson(strResult, ResponseSearch.class);
		System.out.println("strResult"+strResult);
		if (!"00000000".equals(searchresult.getCode())){
			throw new ApiException(searchresult.getCode(), searchresult.getDesc());
		} 	
		return searchresult;
	}
}
