/*
 * Loads one course and its media list for a user. The data comes from the course endpoint or, when
 * the application's mboTest flag is set, from a response built in code. getCourseInfo calls
 * initUrl to create the NetworkClient lazily and refresh the address, and it checks connectivity
 * before choosing the source. It then parses the JSON with Gson and rejects any body whose code is
 * not the success string. Before returning, it numbers the media items in list order through
 * setSn.
 */
package com.zendatec.oleducation.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.business.entity.ResponseCourseInfo;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.entity.CourseInfo;
import com.zendatec.oleducation.entity.MediaInfo;
import com.zendatec.oleducation.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CourseInfoService2 {
	
	private String url;
	
	private NetworkClient requestHelper = null;
	private Context context;
	
	public CourseInfoService2(Context context){
		this.context = context;
	}
	
	/**
	 * Builds one course with four media entries, all of type 1 and sharing one resource address,
	 * and returns it serialised to JSON. The JSON goes through the same Gson parse and code check
	 * in getCourseInfo as a server reply would. Its code is set to the success string, so that
	 * check passes. The JSON is also written to the debug log.
	 */
	private String mockCourseInfo(){
		ResponseCourseInfo mockResponseCourseInfo = new ResponseCourseInfo();
		mockResponseCourseInfo.setCode("00000000");
		mockResponseCourseInfo.setDesc("");
		
		CourseInfo courseInfo = new CourseInfo();
		courseInfo.setCourseid(10001);
		courseInfo.setName("android开发");
		courseInfo.setIconurl("");
		courseInfo.setRemark("1.产品经理的职业发展规划 \n2.产品经理的工作内容、岗位职责\n3.产品经理所需掌握的只是");
		courseInfo.setCreatetime("2015-01-19 10:23:32");
		
		List<MediaInfo> mediaInfos = new ArrayList<MediaInfo>();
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
		
		mediaInfos.add(mediaInfo1);
		mediaInfos.add(mediaInfo2);
		mediaInfos.add(mediaInfo3);
		mediaInfos.add(mediaInfo4);
		
		courseInfo.setMedialist(mediaInfos);
		mockResponseCourseInfo.setCourse(courseInfo);
		
		Gson g = new Gson();
		Log.d("debug","课程测试数据：" + g.toJson(mockResponseCourseInfo));
		
		return g.toJson(mockResponseCourseInfo);
	}
	
	/**
	 * 初始化url
	 */
	private void initUrl(){
		// The client is created once and kept for later calls on this instance; only the address
		// is recomputed each time.
		if(requestHelper == null){
			requestHelper = new NetworkClient();
		}
		url = ApiConfig.apiBaseUrl + "/courseservices/course.json";
	}
	
	/**
	 * 获取课程信息
	 * @param courseid 课程id
	 * @param userid 用户id
	 * @return
	 * @throws NetworkException, ApiException
	 */
	public ResponseCourseInfo getCourseInfo(int courseid, int userid) throws NetworkException, ApiException{
		initUrl();

		HashMap<String, String> params = new HashMap<String, String>();
		// Both ids are sent as decimal text under fixed keys, so the order of the method's
		// arguments does not affect the request.
		params.put("courseid", String.valueOf(courseid));
		params.put("userid", String.valueOf(userid));
		
		// 网络类型3表示网络未连接
		if(NetworkClient.getNetworkType(context) == 3){
			throw new NetworkException(-1, "网络未连接");
		}
		
		// The connectivity check above runs before this choice, so even the built-in response is
		// refused when the device reports no network.
		String jsonResponse = OnlineEducationApplication.mApplication.mboTest ? mockCourseInfo() : requestHelper.request(context, url, params, RequestHeaders.getHeaders(context));
		Gson gson = new Gson();
		ResponseCourseInfo responseCourseInfo = gson.fromJson(jsonResponse, ResponseCourseInfo.class);
		if(!"00000000".equals(responseCourseInfo.getCode())){
			throw new ApiException(responseCourseInfo.getCode(), responseCourseInfo.getDesc());
		}
		
		// Numbering starts at 1 and follows list order; for example, four items receive 1, 2, 3
		// and 4, and an empty list is left as is. When the reply has no course, numbering is
		// skipped and the parsed response is returned unchanged.
		if(responseCourseInfo.getCourse() != null){
			int sn = 1;
			List<MediaInfo> medialist = responseCourseInfo.getCourse().getMedialist();
			for(int i = 0; i < medialist.size(); i ++, sn ++){
				medialist.get(i).setSn(sn);
			}
		}
		return responseCourseInfo;
	}

}
