/*
 * Fetches a page of courseware for a mode and category from the courseware list endpoint or, when
 * mboTest is set, from five entries built in code. getCoursewareClassify calls initUrl to create
 * the NetworkClient lazily and set the address, then checks connectivity. It sends the query map
 * produced by buildParams, with headers from RequestHeaders. The JSON is parsed with Gson into
 * ResponseCoursewareClassify, and any code other than the success string becomes an ApiException.
 */
package com.zendatec.oleducation.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.business.entity.ResponseCoursewareClassify;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.entity.Courseware;
import com.zendatec.oleducation.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 获取课件列表
 */
public class CoursewareClassifyService {

	private String url;
	
	private NetworkClient requestHelper = null;
	private Context context;
	
	public CoursewareClassifyService(Context context){
		this.context = context;
	}
	
	/**
	 * Creates five Courseware items whose name and user name carry the loop index at both ends;
	 * for example, index 2 yields text that starts and ends with 2. All five share one icon
	 * address. Only the name, user name and icon are set. The result is logged and returned as
	 * JSON with the success code.
	 */
	private String mockCoursewareClassify(){
		ResponseCoursewareClassify mockResponseCoursewareClassify = new ResponseCoursewareClassify();
		mockResponseCoursewareClassify.setCode("00000000");
		mockResponseCoursewareClassify.setDesc("");
		
		List<Courseware> lists = new ArrayList<Courseware>();
		for(int i = 0; i < 5; i ++){
			Courseware courseware = new Courseware();
			
			courseware.setName(i + "自定义课件" + i);
			courseware.setUsername(i + "自定义讲师" + i);
			courseware.setIconurl("http://www.huabian.com/uploadfile/2015/0604/20150604090919770.jpg");
			lists.add(courseware);
		}
		
		mockResponseCoursewareClassify.setCourselist(lists);
		
		Gson g = new Gson();
		Log.d("debug","课件测试数据：" + g.toJson(mockResponseCoursewareClassify));
		
		return g.toJson(mockResponseCoursewareClassify);
	}
	
	/**
	 * 组合参数
	 * @param type 操作模式
	 * @param cid 课程类别id
	 * @param showNum 获取条数
	 * @param pageNo 页码
	 * @return
	 */
	private HashMap<String, String> buildParams(int type, int cid, int showNum, int pageNo){
		// Concatenation turns each integer into decimal text; for example, pageNo 3 is sent as 3
		// under the key pageno.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type", type + "");
		params.put("cid", cid + "");
		params.put("shownum", showNum + "");
		params.put("pageno", pageNo + "");
		return params;
	}
	
	/**
	 * 初始化url
	 */
	private void initUrl(){
		if(requestHelper == null){
			requestHelper = new NetworkClient();
		}
		// Recomputed on every call, so the address always follows the current
		// ApiConfig.apiBaseUrl.
		url = ApiConfig.apiBaseUrl + "/courseservices/dmmcourses.json";
	}
	
	/**
	 * 获取课件列表
	 * @param type 操作模式
	 * @param cid 课程类别id
	 * @param showNum 获取条数
	 * @param pageNo 页码
	 * @return
	 * @throws NetworkException, ApiException
	 */
	public ResponseCoursewareClassify getCoursewareClassify(int type, int cid, int showNum, int pageNo) throws NetworkException, ApiException{
		initUrl();
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type", String.valueOf(type));
		params.put("cid", String.valueOf(cid));
		params.put("shownum", String.valueOf(showNum));
		params.put("pageno", String.valueOf(pageNo));
		
		// 网络类型3表示网络未连接
		if(NetworkClient.getNetworkType(context) == 3){
			throw new NetworkException(-1, "网络未连接");
		}
		// The request is given a new map from buildParams with the same four keys. When mboTest is
		// set the request is skipped, but the connectivity check above still applies.
		String jsonResponse = OnlineEducationApplication.mApplication.mboTest ? mockCoursewareClassify() : requestHelper.request(context, url, buildParams(type, cid, showNum, pageNo), RequestHeaders.getHeaders(context));
		Gson gson = new Gson();
		ResponseCoursewareClassify responseCoursewareClassify = gson.fromJson(jsonResponse, ResponseCoursewareClassify.class);
		if(!"00000000".equals(responseCoursewareClassify.getCode())){
			throw new ApiException(responseCoursewareClassify.getCode(), responseCoursewareClassify.getDesc());
		}
		
		return responseCoursewareClassify;
	}

}
