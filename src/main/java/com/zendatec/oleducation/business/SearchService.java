/*
 * Fetches search data from the hot-keywords endpoint as a ResponseSearchInfo holding a total plus
 * teacher and course lists. search prepares the client and URL, fails fast when offline, then
 * reads JSON from mockSearchInfo in the application's test mode or from the server. It parses the
 * reply with Gson and throws ApiException unless the code is the success literal.
 */
package com.zendatec.oleducation.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.business.entity.ResponseSearchInfo;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.entity.CourseInfo;
import com.zendatec.oleducation.entity.TeacherInfo;
import com.zendatec.oleducation.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索业务
 */
public class SearchService {
	private NetworkClient client=null;
	private Context context;
	private String url;
	public SearchService(Context context){
		this.context=context;
	}
	
	/**
	 * Must run before the request, since it supplies both client and url.
	 */
	private void initUrl(){
		if (client==null) {
			client=new NetworkClient();
		}
		url=new StringBuilder().append(ApiConfig.apiBaseUrl).append("/courseservices/hotkeywords.json").toString();
	}
	
	/**
	 * Five teachers and six courses; the total is a fixed 10 and is not derived from the lists.
	 */
	private String mockSearchInfo(){
		ResponseSearchInfo result=new ResponseSearchInfo();
		result.setCode("00000000");
		result.setDesc("");
		result.setTotal(10);
		
		List<TeacherInfo> teacherList=new ArrayList<TeacherInfo>();
		for(int i=0;i<5;i++){
			TeacherInfo para=new TeacherInfo();
			para.setUserdesc("教师详情..."+i);
			para.setIconurl("http://b.hiphotos.baidu.com/image/pic/item/6609c93d70cf3bc7e67abc97d200baa1cd112a56.jpg");
			para.setKeyword("文学讲师");
			para.setUserid(i);
			para.setUsername("张三");
			teacherList.add(para);
		}
		List<CourseInfo> courseList=new ArrayList<CourseInfo>();
		for(int i=0;i<6;i++){
			CourseInfo para=new CourseInfo();
			para.setCourseid(i);
			para.setCreatetime("2015-01-26 13:53:58");
			para.setIconurl("http://e.hiphotos.baidu.com/image/pic/item/00e93901213fb80e6f6d33ac35d12f2eb9389408.jpg");
			// A null media list is left out of the JSON by Gson and parses back as null.
			para.setMedialist(null);
			para.setName("市场营销培训");
			para.setRemark("精品课程简介..."+i);
			para.setScore("4");
			courseList.add(para);
		}
		
		result.setUserlist(teacherList);
		result.setCourselist(courseList);
		Gson gson=new Gson();
		Log.d("debug", "搜索信息："+gson.toJson(result));
		return gson.toJson(result);
	}
	
	public ResponseSearchInfo search()throws NetworkException,ApiException{
		initUrl();
		HashMap<String, String>params=new HashMap<String, String>();
		String s=null;
		
		// network state 3: not connected
		if (NetworkClient.getNetworkState(context)==3) {
			throw new NetworkException(-1, "网络未连接");
		}
		if (OnlineEducationApplication.mApplication.mboTest) {
			s=mockSearchInfo();
		}else {
			// An empty map is passed, so the call adds no parameters of its own beyond the shared
			// headers.
			s=client.request(context, url, params, RequestHeaders.getHeaders(context));
		}
		Gson json=new Gson();
		ResponseSearchInfo result=json.fromJson(s, ResponseSearchInfo.class);
		if (!"00000000".equals(result.getCode())) {
			throw new ApiException(result.getCode(), result.getDesc());
		}
		
		// The whole response is returned, so the caller reads the total and both lists itself.
		return result;	
	}
	
}
