/*
 * Loads the popular teachers for a category. getHotTeachers fails fast when offline, then takes
 * its JSON either from mockTeachers, when the application's mboTest flag is set, or from a lazily
 * created NetworkClient. Both paths go through the same Gson parse and success-code check, so test
 * data exercises the real parsing. Only the teacher list is handed back.
 */
package com.zendatec.oleducation.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.business.entity.ResponseHotTeachers;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.entity.TeacherInfo;
import com.zendatec.oleducation.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 获取热门老师相关业务
 */
public class HotTeachersService {
	private NetworkClient client;
	private Context context;
	public HotTeachersService(Context context){
		this.context=context;
	}
	
	private String buildUrl(){
		return new StringBuilder().append(ApiConfig.apiBaseUrl).append("/baseservices/hotteachers.json").toString();
	}
	
	private HashMap<String, String> buildParams(int categoryId){
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("categoryid", new StringBuilder().append(categoryId).toString());
		return params;
	}
	
	/**
	 * Builds ten teachers with ids 0 to 9 and the success code, then serialises them to JSON and
	 * logs it, giving the parser the same shape as a server reply.
	 */
	private String mockTeachers(){
		ResponseHotTeachers result=new ResponseHotTeachers();
		result.setCode("00000000");
		result.setDesc("");
		
		List<TeacherInfo> teacherList=new ArrayList<TeacherInfo>();
		for(int i=0;i<10;i++){
			TeacherInfo teacherInfo=new TeacherInfo();
			teacherInfo.setUserid(i);
			teacherInfo.setUsername("热门讲师name："+i);
			teacherInfo.setIconurl("http://a.hiphotos.baidu.com/image/pic/item/1b4c510fd9f9d72a80f8481ad62a2834349bbb1d.jpg");
			teacherInfo.setKeyword("文学讲师");
			teacherInfo.setUserdesc(new StringBuilder().append(i).append("-讲师描述...中国第一讲师...").toString());
			teacherList.add(teacherInfo);
		}
		result.setUserlist(teacherList);
		
		Gson gson=new Gson();
		String s= gson.toJson(result);
		Log.d("GetHotteachers", "Hot Teachers Test："+s);
		return s;
	}
	
	public List<TeacherInfo> getHotTeachers(int categoryId) throws NetworkException,ApiException{
		String s=null;
		 // network state 3: not connected
		 if (NetworkClient.getNetworkState(context)==3) {
	            throw new NetworkException(-1, "网络未连接");
	     }
		 // In test mode the client is never created, so client stays null until a real request is
		 // made.
		 if (OnlineEducationApplication.mApplication.mboTest) {
			 s=mockTeachers();
		}else {

			if (client==null) {
				client=new NetworkClient();
			}
			s=client.request(context, buildUrl(), buildParams(categoryId), RequestHeaders.getHeaders(context));
		}
		Gson json=new Gson();
		ResponseHotTeachers result=json.fromJson(s, ResponseHotTeachers.class);
		if (!"00000000".equals(result.getCode())) {
			throw new ApiException(result.getCode(), result.getDesc());
		}
		
		// Only the teacher list is returned; the code and description are dropped once the check
		// passes.
		return result.getUserlist();
	}
}
