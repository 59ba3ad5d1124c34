/*
 * Fetches a course's details and registers a user for a live course. Both public methods call
 * initUrls first, which creates the NetworkClient on first use and rebuilds the URLs from
 * ApiConfig.apiBaseUrl. Each method then checks the network state and takes a mock JSON string
 * when mboTest is set, or the server reply otherwise. It parses the result with Gson and throws
 * ApiException for any code other than "00000000".
 */
package com.zendatec.oleducation.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.business.entity.BaseResponse;
import com.zendatec.oleducation.business.entity.ResponseOnlineDetailDesc;
import com.zendatec.oleducation.business.entity.ResponseOnlineQueryCourseInfo;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.entity.OnlineCourseInfo;
import com.zendatec.oleducation.exception.ApiException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CourseInfoService {

	private Context context;
	private String courseInfoUrl, courseDirUrl, liveSignUrl;
	private NetworkClient httpClient = null;

	public CourseInfoService(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Builds a complete course reply for mboTest mode. The course is favourited and ordered, has
	 * state 3 and price 0, and carries four detail entries typed 1 to 4. It starts three minutes
	 * from now and ends two hours from now.
	 */
	private String mockCourseInfo() {
		ResponseOnlineQueryCourseInfo response = new ResponseOnlineQueryCourseInfo();
		response.setCode("00000000");
		response.setDesc("");
		response.setIsfavourited(true);
		response.setIsordered(true);
		OnlineCourseInfo info = new OnlineCourseInfo();
		info.setCourseid(100);
		info.setHit(1000);
		info.setIconurl("http://pic1.ooopic.com/uploadfilepic/sheji/2009-05-05/OOOPIC_vip4_20090505079ae095187332ea.jpg");
		info.setName("移动互联网广告收入——深入详解课程");
		info.setCategoryname("大数据");
		info.setRoomID(3000);
		info.setUsername("张三");
		info.setState(3);
		info.setPrice(0.00);
		info.setOrdertype(2);
		info.setCostegold(4);
		info.setDiscount(0.8f);
		info.setOrdernum(38);
		info.setIshaverecord(true);
		info.setPath("http://cdn.service.example/impDocument/mediavo_2015080509245917.2015.mp4");
		info.setRecordernum(200);
		List<ResponseOnlineDetailDesc> list = new ArrayList<ResponseOnlineDetailDesc>();
		ResponseOnlineDetailDesc detail;
		for (int i = 0; i < 4; i++) {
			detail = new ResponseOnlineDetailDesc();
			detail.setType(i + 1);
			detail.setCoursedesc("移动互联网广告收入——深入详解课程" + i);
			list.add(detail);
		}
		info.setDetail(list);
		// Two separate Calendar instances keep the start and end offsets independent. Both are
		// measured from the current time, so end minus start is 117 minutes.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(System.currentTimeMillis()));
		calendar.add(Calendar.HOUR, 2);
		Date end = calendar.getTime();
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date(System.currentTimeMillis()));
		cal.add(Calendar.MINUTE, 3);
		Date start = cal.getTime();
		info.setStarttime(start.getTime());
		info.setEndtime(end.getTime());
		response.setOnlinecourseinfo(info);
		return new Gson().toJson(response);
	}

	private String mockBaseResponse() {
		BaseResponse base = new BaseResponse();
		base.setCode("00000000");
		base.setDesc("");
		return new Gson().toJson(base);
	}

	private void initUrls() {
		if (null == httpClient) {
			httpClient = new NetworkClient();
		}
		courseInfoUrl = ApiConfig.apiBaseUrl + "/onlineservices/querycourse.json";
		courseDirUrl = ApiConfig.apiBaseUrl + "/baseservices/querycoursedir.json";
		liveSignUrl = ApiConfig.apiBaseUrl + "/onlineservices/livesign.json";
	}

	public ResponseOnlineQueryCourseInfo getCourseInfo(int userid, int courseid)
			throws NetworkException, ApiException {
		initUrls();
		HashMap<String, String> params = new HashMap<String, String>();
		// userid is sent only when positive; zero or a negative value omits the key.
		if (userid > 0) {
			params.put("userid", String.valueOf(userid));
		}
		params.put("courseid", String.valueOf(courseid));
		if (NetworkClient.getNetworkState(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}
		String responseBody = OnlineEducationApplication.mApplication.mboTest ? mockCourseInfo()
				: httpClient.request(context, courseInfoUrl, params, RequestHeaders.getHeaders(context));
		ResponseOnlineQueryCourseInfo course = new Gson().fromJson(responseBody,
				ResponseOnlineQueryCourseInfo.class);
		if (!"00000000".equals(course.getCode())) {
			throw new ApiException(course.getCode(), course.getDesc());
		}
		return course;
	}

	/**
	 * Unlike getCourseInfo, this checks the network state before building parameters, and it
	 * always sends userid, even when it is zero or negative. It returns nothing and reports
	 * failure only through exceptions.
	 */
	public void signLive(int userid, int courseid) throws NetworkException,
			ApiException {
		initUrls();
		if (NetworkClient.getNetworkState(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("courseid", String.valueOf(courseid));
		params.put("userid", String.valueOf(userid));
		String responseBody = OnlineEducationApplication.mApplication.mboTest ? mockBaseResponse()
				: httpClient.request(context, liveSignUrl, params, RequestHeaders.getHeaders(context));
		// The body is parsed only for its code and desc; a success code ends the method silently.
		BaseResponse base = new Gson().fromJson(responseBody, BaseResponse.class);
		if (!"00000000".equals(base.getCode())) {
			throw new ApiException(base.getCode(), base.getDesc());
		}
	}
}
