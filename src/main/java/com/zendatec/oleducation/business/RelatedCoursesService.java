/*
 * Fetches the courses related to a given course id, either from the remote course service or, when
 * the application's mboTest flag is set, from a fake response built in code. fetchRelatedCourses
 * prepares the shared client and endpoint through initRequest and stops with a NetworkException
 * when getNetworkType returns 3. It then decodes whichever JSON string it has into
 * ResponseRelatedCoursesInfo with Gson. Only a response whose code equals the eight-zero success
 * string yields its course list; any other code is raised as an ApiException with the response's
 * code and description.
 */
package com.zendatec.oleducation.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.business.entity.ResponseRelatedCoursesInfo;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.entity.CourseInfo;
import com.zendatec.oleducation.entity.MediaInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RelatedCoursesService {
	
	/**
	 * Created lazily by initRequest and kept for later fetches on the same instance.
	 */
	private NetworkClient httpRequester = null;	//网络框架
	private Context context;
	private String url;
	
	public RelatedCoursesService(Context context) {
		this.context=context;
	}
	/**
	 * 
	 * @function:[相关课程]
	 * @return
	 */
	private String buildMockResponse(){
		// The mock payload holds four courses, each carrying four media entries, and is serialized
		// to JSON so that it follows the same parsing path as a real reply.
		ResponseRelatedCoursesInfo relatedCoursesInfo = new ResponseRelatedCoursesInfo();
		relatedCoursesInfo.setCode("00000000");
		relatedCoursesInfo.setDesc("");
		List<CourseInfo> courseinfolist = new ArrayList<CourseInfo>();
		// A single list object is built here and handed to all four courses below, so every mock
		// course shares the same media entries.
		List<MediaInfo> mediainfolist = new ArrayList<MediaInfo>();
		// Media ids run from 23240 to 23243, all with type 1, hit 8 and the same resource URL;
		// only the id and the name suffix differ.
		MediaInfo mediaInfo = new MediaInfo();
		mediaInfo.setMediaid(23240);
		mediaInfo.setName("android开发及实践(下)1");
		mediaInfo.setType(1);
		mediaInfo.setResourceurl("http://vf1.mtime.cn/Video/2012/04/23/mp4/120423212602431929.mp4");
		mediaInfo.setHit(8);
		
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
		
		mediainfolist.add(mediaInfo);
		mediainfolist.add(mediaInfo2);
		mediainfolist.add(mediaInfo3);
		mediainfolist.add(mediaInfo4);
		
		CourseInfo courseInfo1 = new CourseInfo();
		// Course ids here are ints, 10001 to 10004, and carry the same names as the courseware
		// mock.
		courseInfo1.setCourseid(10001);
		courseInfo1.setName("职场情绪与压力管理");
		courseInfo1.setIconurl("");
		courseInfo1.setRemark("1.产品经理的职业发展规划 \n" +
	    "2.产品经理的工作内容、岗位职责\n" +
	    "3.产品经理所需掌握的只是");
		courseInfo1.setCreatetime("2015-01-19 10:23:32");
		courseInfo1.setMedialist(mediainfolist);
		
		CourseInfo courseInfo2 = new CourseInfo();
		courseInfo2.setCourseid(10002);
		courseInfo2.setName("赢在卓越领导技巧提升训练营");
		courseInfo2.setIconurl("");
		courseInfo2.setRemark("1.产品经理的职业发展规划 \n" +
	    "2.产品经理的工作内容、岗位职责\n" +
	    "3.产品经理所需掌握的只是");
		courseInfo2.setCreatetime("2015-01-19 10:23:32");
		courseInfo2.setMedialist(mediainfolist);
		
		CourseInfo courseInfo3 = new CourseInfo();
		courseInfo3.setCourseid(10003);
		courseInfo3.setName("员工职业素养培训方案");
		courseInfo3.setIconurl("");
		courseInfo3.setRemark("1.产品经理的职业发展规划 \n" +
		"2.产品经理的工作内容、岗位职责\n" +
		"3.产品经理所需掌握的只是");
		courseInfo3.setCreatetime("2015-01-19 10:23:32");
		courseInfo3.setMedialist(mediainfolist);
		
		CourseInfo courseInfo4 = new CourseInfo();
		courseInfo4.setCourseid(10004);
		courseInfo4.setName("整合营销传播");
		courseInfo4.setIconurl("");
		courseInfo4.setRemark("1.产品经理的职业发展规划 \n" +
		"2.产品经理的工作内容、岗位职责\n" +
		"3.产品经理所需掌握的只是");
		courseInfo4.setCreatetime("2015-01-19 10:23:32");
		courseInfo4.setMedialist(mediainfolist);
		
		courseinfolist.add(courseInfo1);
		courseinfolist.add(courseInfo2);
		courseinfolist.add(courseInfo3);
		courseinfolist.add(courseInfo4);
		
		
		relatedCoursesInfo.setCourselist(courseinfolist);
		
		// The debug log and the return value come from two toJson calls on the same unchanged
		// object, so the text is identical.
		Gson gson = new Gson();
		Log.d("debug","相关课程测试数据："+gson.toJson(relatedCoursesInfo));
		return gson.toJson(relatedCoursesInfo);
	}
	
	private void initRequest() {
		if (httpRequester == null) {
			httpRequester = new NetworkClient();
		}  
		url = ApiConfig.apiBaseUrl+ "/courseservices/relatedcourses.json";
	}
	
	/**
	 * 
	 * @function:[相关课程]
	 * @param courseid
	 * @return
	 * @throws NetworkException
	 * @throws ApiException
	 */
	public List<CourseInfo> fetchRelatedCourses(int courseid)throws NetworkException,ApiException {
		// initRequest runs first so the client and url exist before the remote branch; only
		// courseid is sent, as a decimal string.
		initRequest();
		String strResult=null;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("courseid",String.valueOf(courseid));
		
		// This check comes before the mock branch, so test mode also fails with NetworkException
		// code -1 when getNetworkType returns 3.
		if (NetworkClient.getNetworkType(context)==3){
			throw new NetworkException(-1, "网络未连接");
		}
		 
		if (OnlineEducationApplication.mApplication.mboTest){
			strResult = buildMockResponse();
		}else{
			strResult = httpRequester.request(context, url, params, RequestHeaders.getHeaders(context));
		}
		Gson gson = new Gson();
		ResponseRelatedCoursesInfo relatedcourseresult = gson.fromJson(strResult, ResponseRelatedCoursesInfo.class);
		// A null code also fails this check, because equals is called on the literal; the course
		// list is returned only after the check passes.
		if (!"00000000".equals(relatedcourseresult.getCode())){
			throw new ApiException(relatedcourseresult.getCode(), relatedcourseresult.getDesc());
		} 	
		return relatedcourseresult.getCourselist();
	}
}
