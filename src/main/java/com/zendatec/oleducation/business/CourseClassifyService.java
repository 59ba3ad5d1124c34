/*
 * Queries the course list for a classification, paged by shownum and pageno. queryCourses checks
 * the network state, then either takes a locally built JSON string when the application's mboTest
 * flag is set or posts buildQueryParams to buildQueryUrl through a NetworkClient created on the
 * first real request. Both paths go through the same Gson parse and code check, so the mock
 * exercises the parsing as well.
 */
package com.zendatec.oleducation.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.business.entity.ResponseQueryByClassifyId;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.entity.OnlineCourseInfo;
import com.zendatec.oleducation.exception.ApiException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CourseClassifyService {

	private Context context;
	private NetworkClient httpClient = null;

	public CourseClassifyService(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Builds ten courses in the shape of a real reply. For i = 3 this gives courseid 103, hit
	 * 1003, roomID 3003 and favourite false, since only even i are favourites. Each course starts
	 * now and ends two hours later, and the total is reported as 35 although ten are listed.
	 */
	private String mockClassifyList() {
		ResponseQueryByClassifyId response = new ResponseQueryByClassifyId();
		List<OnlineCourseInfo> list = new ArrayList<OnlineCourseInfo>();
		OnlineCourseInfo info;
		for (int i = 0; i < 10; i++) {
			info = new OnlineCourseInfo();
			info.setCourseid(100 + i);
			info.setFavourite(i% 2 == 0 ? true : false);
			info.setHit(1000 + i);
			info.setIconurl("http://d.hiphotos.baidu.com/album/pic/item/962bd40735fae6cd508026cd0fb30f2442a70f61.jpg");
			info.setName("移动互联网广告收入——深入详解课程" +i);
			info.setCategoryname("大数据");
			info.setRoomID(3000 + i);
			info.setUsername("张三");
			Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(System.currentTimeMillis()));
            calendar.add(Calendar.HOUR, 2);
            Date end = calendar.getTime();
            info.setStarttime(System.currentTimeMillis());
			info.setEndtime(end.getTime());
			list.add(info);
		}
		response.setCode("00000000");
		response.setTotal(35);
		response.setCourselist(list);
		return new Gson().toJson(response);
	}
	
	private String buildQueryUrl() {
		return ApiConfig.apiBaseUrl + "/onlineservices/querybyclassifyid.json";
	}
	
	private HashMap<String, String> buildQueryParams(int classifyid, int state, int shownum, int pageNo) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("state", String.valueOf(state));
		// A classifyid of 0 omits the key, so classifyid 0, state 1, shownum 10 and pageNo 2 give
		// a map holding only state=1, shownum=10 and pageno=2.
		if (classifyid != 0) {
			params.put("classifyid", String.valueOf(classifyid));
		}
		params.put("shownum", String.valueOf(shownum));
		params.put("pageno", String.valueOf(pageNo));
		return params;
	}

	public ResponseQueryByClassifyId queryCourses(int classifyid, int state, int shownum, int pageNo)
			throws NetworkException, ApiException {
		if (NetworkClient.getNetworkState(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}
		String responseBody;
		if (OnlineEducationApplication.mApplication.mboTest) {
			responseBody = mockClassifyList(); 
		} else {
			if (null == httpClient) {
				httpClient = new NetworkClient();
			}
			responseBody = httpClient.request(context, buildQueryUrl(), buildQueryParams(classifyid, state, shownum, pageNo), 
					RequestHeaders.getHeaders(context));
		}
		ResponseQueryByClassifyId classify = new Gson().fromJson(responseBody,
				ResponseQueryByClassifyId.class);
		// Any code other than "00000000", including a missing one, becomes an ApiException
		// carrying the reply's code and desc.
		if (!"00000000".equals(classify.getCode())) {
			throw new ApiException(classify.getCode(), classify.getDesc());
		}
		return classify;
	}
}
