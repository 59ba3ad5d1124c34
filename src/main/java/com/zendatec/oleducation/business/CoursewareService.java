/*
 * Loads one interactive courseware item and its media list for a user. The data comes from the
 * courseware endpoint or, when mboTest is set, from a response built in code. getCoursewareInfo
 * calls initUrl to create the NetworkClient on first use and set the address, then checks
 * connectivity and picks the JSON source. It parses the JSON with Gson and throws ApiException for
 * any code other than the success string. Media entries are then numbered from 1 in list order
 * through setSn, the same way CourseInfoService2 numbers course media.
 */
package com.zendatec.oleducation.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.business.entity.ResponseCoursewareInfo;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.entity.Courseware;
import com.zendatec.oleducation.entity.MediaInfo;
import com.zendatec.oleducation.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 获取课件信息
 */
public class CoursewareService {

	private String url;
	
	private NetworkClient requestHelper = null;
	private Context context;
	
	public CoursewareService(Context context){
		this.context = context;
	}
	
	/**
	 * Builds one Courseware whose course id is set as text rather than a number, with four media
	 * entries of type 4 that share one resource address. It then logs the result and returns it as
	 * JSON carrying the success code, so the checks in getCoursewareInfo pass.
	 */
	private String mockCoursewareInfo(){
		ResponseCoursewareInfo mockResponseCoursewareInfo = new ResponseCoursewareInfo();
		mockResponseCoursewareInfo.setCode("00000000");
		mockResponseCoursewareInfo.setDesc("");
		
		Courseware coursewareInfo = new Courseware();
		coursewareInfo.setCourseid("10001");
		coursewareInfo.setName("android开发");
		coursewareInfo.setIconurl("");
		coursewareInfo.setRemark("1.产品经理的职业发展规划 \n2.产品经理的工作内容、岗位职责\n3.产品经理所需掌握的只是");
		coursewareInfo.setCreatetime("2015-01-19 10:23:32");
		
		List<MediaInfo> mediaInfos = new ArrayList<MediaInfo>();
		MediaInfo mediaInfo1 = new MediaInfo();
		mediaInfo1.setMediaid(23240);
		mediaInfo1.setName("android开发及实践(下)1");
		mediaInfo1.setType(4);
		mediaInfo1.setResourceurl("http://vf1.mtime.cn/Video/2012/04/23/mp4/120423212602431929.mp4");
		mediaInfo1.setHit(8);
		
		MediaInfo mediaInfo2 = new MediaInfo();
		mediaInfo2.setMediaid(23241);
		mediaInfo2.setName("android开发及实践(下)2");
		mediaInfo2.setType(4);
		mediaInfo2.setResourceurl("http://vf1.mtime.cn/Video/2012/04/23/mp4/120423212602431929.mp4");
		mediaInfo2.setHit(8);
		
		MediaInfo mediaInfo3 = new MediaInfo();
		mediaInfo3.setMediaid(23242);
		mediaInfo3.setName("android开发及实践(下)3");
		mediaInfo3.setType(4);
		mediaInfo3.setResourceurl("http://vf1.mtime.cn/Video/2012/04/23/mp4/120423212602431929.mp4");
		mediaInfo3.setHit(8);
		
		MediaInfo mediaInfo4 = new MediaInfo();
		mediaInfo4.setMediaid(23243);
		mediaInfo4.setName("android开发及实践(下)4");
		mediaInfo4.setType(4);
		mediaInfo4.setResourceurl("http://vf1.mtime.cn/Video/2012/04/23/mp4/120423212602431929.mp4");
		mediaInfo4.setHit(8);
		
		mediaInfos.add(mediaInfo1);
		mediaInfos.add(mediaInfo2);
		mediaInfos.add(mediaInfo3);
		mediaInfos.add(mediaInfo4);
		
		coursewareInfo.setMedialist(mediaInfos);
		mockResponseCoursewareInfo.setCourseware(coursewareInfo);
		
		Gson g = new Gson();
		Log.d("debug","课件测试数据：" + g.toJson(mockResponseCoursewareInfo));
		
		return g.toJson(mockResponseCoursewareInfo);
	}
	
	/**
	 * 初始化url
	 */
	private void initUrl(){
		if(requestHelper == null){
			requestHelper = new NetworkClient();
		}
		// Recomputed on every call from ApiConfig.apiBaseUrl, while the client itself is reused
		// across calls.
		url = ApiConfig.apiBaseUrl + "/courseservices/interactcourse.json";
	}
	
	/**
	 * 获取课件信息
	 * @param userid 用户id
	 * @param courseid 课件id
	 * @return
	 * @throws NetworkException, ApiException
	 */
	public ResponseCoursewareInfo getCoursewareInfo(int userid, int courseid) throws NetworkException, ApiException{
		initUrl();
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("courseid", String.valueOf(courseid));
		params.put("userid", String.valueOf(userid));
		
		// 网络类型3表示网络未连接
		if(NetworkClient.getNetworkType(context) == 3){
			throw new NetworkException(-1, "网络未连接");
		}
		
		// The connectivity check above applies to both sources, including the JSON built in code.
		String jsonResponse = OnlineEducationApplication.mApplication.mboTest ? mockCoursewareInfo() : requestHelper.request(context, url, params, RequestHeaders.getHeaders(context));
		Gson gson = new Gson();
		ResponseCoursewareInfo responseCoursewareInfo = gson.fromJson(jsonResponse, ResponseCoursewareInfo.class);
		if(!"00000000".equals(responseCoursewareInfo.getCode())){
			throw new ApiException(responseCoursewareInfo.getCode(), responseCoursewareInfo.getDesc());
		}
		
		// For four media items the loop sets sn to 1, 2, 3 and 4. When the reply has no courseware
		// object, numbering is skipped and the response is returned as parsed.
		if(responseCoursewareInfo.getCourseware() != null){
			int sn = 1;
			List<MediaInfo> medialist = responseCoursewareInfo.getCourseware().getMedialist();
			for(int i = 0; i < medialist.size(); i ++, sn ++){
				medialist.get(i).setSn(sn);
			}
		}
		return responseCoursewareInfo;
	}

}
