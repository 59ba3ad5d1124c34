/*
 * Fetches the recommended courseware category list and returns only that list, not the whole
 * response. getCategoryList checks connectivity first. Unless mboTest is set, it then creates the
 * NetworkClient on first use and sends a request to the address from buildUrl. When mboTest is
 * set, it returns an empty list without making any request. A non-success code is thrown as
 * ApiException.
 */
package com.zendatec.oleducation.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.business.entity.ResponseCourseware;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.entity.CategoryList;
import com.zendatec.oleducation.exception.ApiException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 获取推荐课件类别列表
 */
public class RecommendCoursewareService {
	
	private NetworkClient requestHelper = null;
	private Context context;
	
	public RecommendCoursewareService(Context context){
		this.context = context;
	}
	
	private String buildUrl(){
		return ApiConfig.apiBaseUrl + "/baseservices/recommenddmmcourses.json";
	}
	
	/**
	 * Returns null rather than a map, so no query parameters are built for this request.
	 */
	private Map<String, String> buildParams(){
		Map<String, String> params = null;
		
		return params;
	}
	
	/**
	 * 获取推荐课件类别列表
	 * @return
	 * @throws NetworkException, ApiException
	 */
	public List<CategoryList> getCategoryList() throws NetworkException, ApiException{
		
		// 网络类型3表示网络未连接
		if(NetworkClient.getNetworkType(context) == 3){
			throw new NetworkException(-1, "网络未连接");
		}
		
		String jsonResponse = null;
		if(!OnlineEducationApplication.mApplication.mboTest){
			if(requestHelper == null){
				requestHelper = new NetworkClient();
			}
			jsonResponse = requestHelper.request(context, buildUrl(), buildParams(), RequestHeaders.getHeaders(context));
		}else{
			// With mboTest set, the caller receives an empty, modifiable list instead of null, and
			// no JSON is parsed.
			return new ArrayList<CategoryList>();
		}
		
		Gson gson = new Gson();
		ResponseCourseware responseCourseware = gson.fromJson(jsonResponse, ResponseCourseware.class);
		if(!"00000000".equals(responseCourseware.getCode())){
			throw new ApiException(responseCourseware.getCode(), responseCourseware.getDesc());
		}
		
		// Only the category list is passed on; the code and description are dropped once the check
		// above succeeds.
		return responseCourseware.getCategorylist();
	}

}
