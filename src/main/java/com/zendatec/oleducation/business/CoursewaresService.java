/*
 * Fetches the courseware list for a course id and type, either from the remote course service or,
 * when the application's mboTest flag is set, from a fake response of four entries built in code.
 * fetchCoursewares first calls initRequest, which creates the shared NetworkClient once and
 * rebuilds the endpoint URL. It then stops with a NetworkException when getNetworkType returns 3.
 * Whichever source supplies the JSON, Gson decodes it into ResponseCoursewares. Only a code equal
 * to the eight-zero success string lets the course list be returned; any other code becomes an
 * ApiException carrying the response's code and description.
 */
package com.zendatec.oleducation.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.business.entity.ResponseCoursewares;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.entity.Courseware;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CoursewaresService {
	/**
	 * Created on the first initRequest call and then reused by every later fetch on this instance;
	 * it is null until then.
	 */
	private NetworkClient httpRequester = null;	//网络框架
	/**
	 * Passed to the network-type check, the request and the header builder on each fetch.
	 */
	private Context context;
	/**
	 * initRequest rebuilds this on every fetch, so it reflects ApiConfig.apiBaseUrl as it stands
	 * at call time.
	 */
	private String url;
	
	public CoursewaresService(Context context) {
		this.context=context;
	}
	/**
	 * 
	 * @function:[课件]
	 * @return
	 */
	private String buildMockCoursewares(){
		// The code is set to the same eight-zero string that fetchCoursewares checks, so the mock
		// path never raises ApiException.
		ResponseCoursewares responseCoursewares = new ResponseCoursewares();
		responseCoursewares.setCode("00000000");
		responseCoursewares.setDesc("");
		// Four entries with string ids 10001 to 10004, identical remark text and creation time,
		// and empty icon URLs.
		List<Courseware> courseware = new ArrayList<Courseware>();	
		Courseware courseware1 = new Courseware();
		courseware1.setCourseid("10001");
		courseware1.setName("职场情绪与压力管理");
		courseware1.setIconurl("");
		courseware1.setRemark("1.产品经理的职业发展规划 \n" +
	    "2.产品经理的工作内容、岗位职责\n" +
	    "3.产品经理所需掌握的只是");
		courseware1.setCreatetime("2015-01-19 10:23:32");
		
		Courseware courseware2 = new Courseware();
		courseware2.setCourseid("10002");
		courseware2.setName("赢在卓越领导技巧提升训练营");
		courseware2.setIconurl("");
		courseware2.setRemark("1.产品经理的职业发展规划 \n" +
	    "2.产品经理的工作内容、岗位职责\n" +
	    "3.产品经理所需掌握的只是");
		courseware2.setCreatetime("2015-01-19 10:23:32");
		
		Courseware courseware3 = new Courseware();
		courseware3.setCourseid("10003");
		courseware3.setName("员工职业素养培训方案");
		courseware3.setIconurl("");
		courseware3.setRemark("1.产品经理的职业发展规划 \n" +
		"2.产品经理的工作内容、岗位职责\n" +
		"3.产品经理所需掌握的只是");
		courseware3.setCreatetime("2015-01-19 10:23:32");
		
		Courseware courseware4 = new Courseware();
		courseware4.setCourseid("10004");
		courseware4.setName("整合营销传播");
		courseware4.setIconurl("");
		courseware4.setRemark("1.产品经理的职业发展规划 \n" +
		"2.产品经理的工作内容、岗位职责\n" +
		"3.产品经理所需掌握的只是");
		courseware4.setCreatetime("2015-01-19 10:23:32");
		
		
		courseware.add(courseware1);
		courseware.add(courseware2);
		courseware.add(courseware3);
		courseware.add(courseware4);		
		responseCoursewares.setCourselist(courseware);
		
		// toJson runs twice on the unchanged object, once for the debug log and once for the
		// return value, so both strings match.
		Gson gson = new Gson();
		Log.d("debug","相关课程测试数据："+gson.toJson(responseCoursewares));
		return gson.toJson(responseCoursewares);
	}
	
	private void initRequest() {
		if (httpRequester == null) {
			httpRequester = new NetworkClient();
		}  
		url = ApiConfig.apiBaseUrl+ "/courseservices/relatedcourses.json";
	}
	/**
	 * 
	 * @function:[课件]
	 * @param courseid
	 * @param type
	 * @return
	 * @throws NetworkException
	 * @throws ApiException
	 */
	public List<Courseware> fetchCoursewares(int courseid,int type)throws NetworkException,ApiException {
		// initRequest must run first so that httpRequester is non-null and url is set before the
		// remote branch uses them.
		initRequest();
		String strResult=null;
		HashMap<String, String> params = new HashMap<String, String>();
		// Both ints are sent as decimal strings; for example, courseid 10001 and type 2 become
		// "10001" and "2".
		params.put("courseid",String.valueOf(courseid));
		params.put("type", String.valueOf(type));
		
		// The connectivity check comes before the mock branch, so a result of 3 from
		// getNetworkType throws NetworkException with code -1 even in test mode.
		if (NetworkClient.getNetworkType(context)==3){
			throw new NetworkException(-1, "网络未连接");
		}
		 
		if (OnlineEducationApplication.mApplication.mboTest){
			strResult = buildMockCoursewares();
		}else{
			strResult = httpRequester.request(context, url, params, RequestHeaders.getHeaders(context));
		}
		Gson gson = new Gson();
		ResponseCoursewares coursewaresresult = gson.fromJson(strResult, ResponseCoursewares.class);
		// equals is called on the literal, so a null code counts as a failure and is not
		// dereferenced; any code but the eight-zero string is rethrown with the response's own
		// code and description.
		if (!"00000000".equals(coursewaresresult.getCode())){
			throw new ApiException(coursewaresresult.getCode(), coursewaresresult.getDesc());
		} 	
		return coursewaresresult.getCourselist();
	}
}
