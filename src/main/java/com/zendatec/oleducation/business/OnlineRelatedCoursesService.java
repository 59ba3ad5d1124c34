/*
 * Queries one page of courses related to a course id through the online service endpoint and
 * returns the whole parsed response rather than just a list. fetchOnlineRelatedCourses sends
 * courseid, shownum and pageno as strings and throws NetworkException when getNetworkType returns
 * 3. It then takes its JSON from buildMockResponse when the application's mboTest flag is set, or
 * otherwise from the lazily created NetworkClient. A non-success code in the parsed
 * ResponseOnlineRelatedCourseInfo becomes an ApiException.
 */
package com.zendatec.oleducation.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.business.entity.ResponseOnlineRelatedCourseInfo;
import com.zendatec.oleducation.exception.ApiException;

import java.util.HashMap;

public class OnlineRelatedCoursesService {

	private NetworkClient httpRequester = null;	//网络框架
	private Context context;
	private String url;
	
	public OnlineRelatedCoursesService(Context context) {
		this.context=context;
	}
	/**
	 * 
	 * @function:[相关课程]
	 * @return
	 */
	private String buildMockResponse(){
		// Only code and desc are filled in, so the mock carries no course data, yet it still
		// passes the success check in fetchOnlineRelatedCourses.
		ResponseOnlineRelatedCourseInfo responseOnlineRelatedCourseInfo = new ResponseOnlineRelatedCourseInfo();
		responseOnlineRelatedCourseInfo.setCode("00000000");
		responseOnlineRelatedCourseInfo.setDesc("");
		Gson gson = new Gson();
		Log.d("debug","相关课程测试数据："+gson.toJson(responseOnlineRelatedCourseInfo));
		return gson.toJson(responseOnlineRelatedCourseInfo);
	}
	
	private void initRequest() {
		if (httpRequester == null) {
			httpRequester = new NetworkClient();
		}  
		url = ApiConfig.apiBaseUrl+ "/onlineservices/querycoursereleated.json";
	}
	
	/**
	 * 
	 * @function:[相关课程]
	 * @param courseid
	 * @return
	 * @throws NetworkException
	 * @throws ApiException
	 */
	public ResponseOnlineRelatedCourseInfo fetchOnlineRelatedCourses(int courseid,int shownum,int pageno)throws NetworkException,ApiException {
		// Sets up the client and url first; the params below carry page size and page number, so
		// shownum 10 and pageno 2 are sent as "10" and "2".
		initRequest();
		String strResult=null;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("courseid",String.valueOf(courseid));
		params.put("shownum",String.valueOf(shownum));
		params.put("pageno",String.valueOf(pageno));
		
		if (NetworkClient.getNetworkType(context)==3){
			throw new NetworkException(-1, "网络未连接");
		}
		 
		if (OnlineEducationApplication.mApplication.mboTest){
			strResult = buildMockResponse();
		}else{
			strResult = httpRequester.request(context, url, params, RequestHeaders.getHeaders(context));
		}
		Gson gson = new Gson();
		ResponseOnlineRelatedCourseInfo responseOnlineRelatedCourseInfo = gson.fromJson(strResult, ResponseOnlineRelatedCourseInfo.class);
		// On success the response object is returned as-is, and callers read its fields
		// themselves.
		if (!"00000000".equals(responseOnlineRelatedCourseInfo.getCode())){
			throw new ApiException(responseOnlineRelatedCourseInfo.getCode(), responseOnlineRelatedCourseInfo.getDesc());
		} 	
		return responseOnlineRelatedCourseInfo;
	}
}
