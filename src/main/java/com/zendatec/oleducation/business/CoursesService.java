/*
 * Fetches one page of courses of a given type and category, ten per page. The data comes from the
 * courses endpoint or, when mboTest is set, from a list built in code. getCoursesInfo calls
 * initUrl to create the NetworkClient on first use and set the address, then fills the query map
 * and checks connectivity. It takes JSON from whichever source applies and parses it with Gson
 * into ResponseCoursesInfo. A code other than the success string is thrown as ApiException;
 * otherwise the response is returned as parsed, with no media numbering.
 */
package com.zendatec.oleducation.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.business.entity.ResponseCoursesInfo;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.entity.CourseInfo;
import com.zendatec.oleducation.entity.MediaInfo;
import com.zendatec.oleducation.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 获取视频课程列表信息
 *
 */
public class CoursesService {
	
	private String url;
	
	private NetworkClient requestHelper = null;
	private Context context;
	
	public CoursesService(Context context){
		this.context = context;
	}
	
	/**
	 * Assembles four courses with ids 10001 to 10004 and serialises them with Gson, logging the
	 * JSON before returning it. All four CourseInfo objects point to the same list of four media
	 * entries. Gson writes that list out once for each course, so after parsing, each course holds
	 * its own separate copy of the list.
	 */
	private String mockCoursesInfo(){
		ResponseCoursesInfo mockResponseCoursesInfo = new ResponseCoursesInfo();
		mockResponseCoursesInfo.setCode("00000000");
		mockResponseCoursesInfo.setDesc("");
		// Set by hand to match the four courses added to the list below.
		mockResponseCoursesInfo.setTotal(4);
		
		List<CourseInfo> courseInfoList = new ArrayList<CourseInfo>();
		
		List<MediaInfo> mediaInfos1 = new ArrayList<MediaInfo>();
		MediaInfo mediaInfo1 = new MediaInfo();
		mediaInfo1.setMediaid(23240);
		mediaInfo1.setName("android开发及实践(下)1");
		mediaInfo1.setType(1);
		mediaInfo1.setResourceurl("http://vf1.mtime.cn/Video/2012/04/23/mp4/120423212602431929.mp4");
		mediaInfo1.setHit(8);
		
		MediaInfo mediaInfo2 = new MediaInfo();
		mediaInfo2.setMediaid(23241);
		mediaInfo2.setName("android开发及实践(下)2");
		mediaInfo2.setType(1);
		mediaInfo2.setResourceurl("http://vf1.mtime.cn/Video/2012/04/23/mp4/120423212602431929.mp4");
		mediaInfo2.setHit(8);
		
		MediaInfo mediaInfo3 = new MediaInfo();
		mediaInfo3.setMediaid(23242);
		mediaInfo3.setName("android开发及实践(下)3");
		mediaInfo3.setType(1);
		mediaInfo3.setResourceurl("http://vf1.mtime.cn/Video/2012/04/23/mp4/120423212602431929.mp4");
		mediaInfo3.setHit(8);
		
		MediaInfo mediaInfo4 = new MediaInfo();
		mediaInfo4.setMediaid(23243);
		mediaInfo4.setName("android开发及实践(下)4");
		mediaInfo4.setType(1);
		mediaInfo4.setResourceurl("http://vf1.mtime.cn/Video/2012/04/23/mp4/120423212602431929.mp4");
		mediaInfo4.setHit(8);
		
		mediaInfos1.add(mediaInfo1);
		mediaInfos1.add(mediaInfo2);
		mediaInfos1.add(mediaInfo3);
		mediaInfos1.add(mediaInfo4);
		
		CourseInfo courseInfo1 = new CourseInfo();
		courseInfo1.setCourseid(10001);
		courseInfo1.setName("职场情绪与压力管理");
		courseInfo1.setIconurl("");
		courseInfo1.setRemark("1.产品经理的职业发展规划 \n2.产品经理的工作内容、岗位职责\n3.产品经理所需掌握的只是");
		courseInfo1.setCreatetime("2015-01-19 10:23:32");
		courseInfo1.setMedialist(mediaInfos1);
		
		CourseInfo courseInfo2 = new CourseInfo();
		courseInfo2.setCourseid(10002);
		courseInfo2.setName("赢在卓越领导技巧提升训练营");
		courseInfo2.setIconurl("");
		courseInfo2.setRemark("1.产品经理的职业发展规划 \n2.产品经理的工作内容、岗位职责\n3.产品经理所需掌握的只是");
		courseInfo2.setCreatetime("2015-01-19 10:23:32");
		courseInfo2.setMedialist(mediaInfos1);
		
		CourseInfo courseInfo3 = new CourseInfo();
		courseInfo3.setCourseid(10003);
		courseInfo3.setName("员工职业素养培训方案");
		courseInfo3.setIconurl("");
		courseInfo3.setRemark("1.产品经理的职业发展规划 \n2.产品经理的工作内容、岗位职责\n3.产品经理所需掌握的只是");
		courseInfo3.setCreatetime("2015-01-19 10:23:32");
		courseInfo3.setMedialist(mediaInfos1);
		
		CourseInfo courseInfo4 = new CourseInfo();
		courseInfo4.setCourseid(10004);
		courseInfo4.setName("整合营销传播");
		courseInfo4.setIconurl("");
		courseInfo4.setRemark("1.产品经理的职业发展规划 \n2.产品经理的工作内容、岗位职责\n3.产品经理所需掌握的只是");
		courseInfo4.setCreatetime("2015-01-19 10:23:32");
		courseInfo4.setMedialist(mediaInfos1);
		
		courseInfoList.add(courseInfo1);
		courseInfoList.add(courseInfo2);
		courseInfoList.add(courseInfo3);
		courseInfoList.add(courseInfo4);
		
		mockResponseCoursesInfo.setCourselist(courseInfoList);
		
		Gson g = new Gson();
		Log.d("debug","课程列表测试数据：" + g.toJson(mockResponseCoursesInfo));
		
		return g.toJson(mockResponseCoursesInfo);
	}
	
	private void initUrl(){
		if(requestHelper == null){
			requestHelper = new NetworkClient();
		}
		// Recomputed from ApiConfig.apiBaseUrl on every call, so a changed base address takes
		// effect on the next request.
		url = ApiConfig.apiBaseUrl + "/courseservices/courses.json";
	}
	
	/**
	 * 获取课程
	 * @param type 课程类型
	 * @param cid 课程所属分类
	 * @param pageNo 页码
	 * @return
	 * @throws NetworkException, ApiException
	 */
	public ResponseCoursesInfo getCoursesInfo(int type, int cid, int pageNo) throws NetworkException, ApiException{
		initUrl();

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type", String.valueOf(type));
		params.put("cid", String.valueOf(cid));
		// The page size is fixed at ten here; callers control only the type, the category and the
		// page number.
		params.put("shownum", String.valueOf(10));
		params.put("pageno", String.valueOf(pageNo));
		
		// 网络类型3表示网络未连接
		if(NetworkClient.getNetworkType(context) == 3){
			throw new NetworkException(-1, "网络未连接");
		}
		
		String jsonResponse = OnlineEducationApplication.mApplication.mboTest ? mockCoursesInfo() : requestHelper.request(context, url, params, RequestHeaders.getHeaders(context));
		Gson gson = new Gson();
		// Both the built-in JSON and the server's reply pass through this parse, so both paths
		// meet the same code check below.
		ResponseCoursesInfo responseCoursesInfo = gson.fromJson(jsonResponse, ResponseCoursesInfo.class);
		if(!"00000000".equals(responseCoursesInfo.getCode())){
			throw new ApiException(responseCoursesInfo.getCode(), responseCoursesInfo.getDesc());
		}
		
		return responseCoursesInfo;
	}

}
