/*
 * Searches courses and teachers by keyword, ten results per page, and returns the parsed
 * ResponseSearchInfo. search builds the query and rejects the call with a NetworkException when
 * getNetworkType returns 3. It then takes its JSON from buildMockSearchInfo when the application's
 * mboTest flag is set, or from the lazily created NetworkClient otherwise. Both sources pass
 * through the same Gson decoding and success-code check, so a non-success code surfaces as an
 * ApiException either way.
 */
package com.zendatec.oleducation.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.business.entity.ResponseSearchInfo;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.entity.CourseInfo;
import com.zendatec.oleducation.entity.TeacherInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchService2 {
	
	private NetworkClient httpRequester = null;	//网络框架
	private Context context;
	private String url;
	
	public SearchService2(Context context) {
		this.context=context;
	}
	
	private String buildMockSearchInfo(){
		// The mock holds a fixed 6 courses and 5 teachers, while total is set to 10 independently
		// of either list's size.
		int courselistrand = 6;
		int userlistrand = 5;
		ResponseSearchInfo responseSearchInfo = new ResponseSearchInfo();
		responseSearchInfo.setCode("00000000");
		responseSearchInfo.setDesc("");
		responseSearchInfo.setTotal(10);
		List<TeacherInfo> teacherInfos  = new ArrayList<TeacherInfo>();
		// Teacher user ids and name suffixes follow the loop index, from 0 to 4.
		for(int i = 0;i<userlistrand;i++){
			TeacherInfo teacherInfo = new TeacherInfo();
			teacherInfo.setUserdesc("教师详情..."+i);
			teacherInfo.setIconurl("http://b.hiphotos.baidu.com/image/pic/item/6609c93d70cf3bc7e67abc97d200baa1cd112a56.jpg");
			teacherInfo.setKeyword("文学讲师");
			teacherInfo.setUserid(i);
			teacherInfo.setUsername("讲师名："+i);
			teacherInfos.add(teacherInfo);
		}
		
		List<CourseInfo> courseinfos = new ArrayList<CourseInfo>();
		// Course ids follow the loop index, from 0 to 5; each course has a null media list and the
		// score "4".
		for (int i = 0; i < courselistrand; i++) {
			CourseInfo courseInfo = new CourseInfo();	
			courseInfo.setCourseid(i);
			courseInfo.setCreatetime("2015-01-26 13:53:58");
			courseInfo.setIconurl("http://e.hiphotos.baidu.com/image/pic/item/00e93901213fb80e6f6d33ac35d12f2eb9389408.jpg");
			courseInfo.setMedialist(null);
			courseInfo.setName("精品推荐name:"+i);
			courseInfo.setRemark("精品课程简介..."+i);
			courseInfo.setScore("4");
			courseinfos.add(courseInfo);
		}
		responseSearchInfo.setUserlist(teacherInfos);
		responseSearchInfo.setCourselist(courseinfos);
		
		Gson gson = new Gson();
		Log.d("debug","搜索信息："+gson.toJson(responseSearchInfo));
		return gson.toJson(responseSearchInfo);
	} 
	
	private void initRequest() {
		if (httpRequester == null) {
			httpRequester = new NetworkClient();
		}  
		url = ApiConfig.apiBaseUrl+ "/courseservices/search.json";
	}
	
	public  ResponseSearchInfo search(String keyword,int pageno)throws NetworkException,ApiException {
		initRequest();
		String strResult=null;
		HashMap<String, String> params = new HashMap<String, String>();
		// keyword is stored without conversion, so a null keyword stays null in the map.
		params.put("keyword",keyword);
		// Page size is fixed at 10, so callers choose only the page number.
		params.put("shownum",String.valueOf(10));
		params.put("pageno", String.valueOf(pageno));
		
		if (NetworkClient.getNetworkType(context)==3){
			throw new NetworkException(-1, "网络未连接");
		}
		
		// The application-wide flag is read on each call, after the connectivity check, so test
		// mode still needs getNetworkType to return something other than 3.
		if (OnlineEducationApplication.mApplication.mboTest){
			strResult = buildMockSearchInfo();
		}else{
			strResult = httpRequester.request(context, url, params, RequestHeaders.getHeaders(context));
		}
		
		Gson gson = new Gson();
		ResponseSearchInfo response = gson.fromJson(strResult, ResponseSearchInfo.class);
		if (!"00000000".equals(response.getCode())){
			throw new ApiException(response.getCode(), response.getDesc());
		} 
		
		return response;
	}
}
