/*
 * Fetches live courses for the live home page, filtered by a state value. getLiveCourses checks
 * connectivity, then gets JSON from mockLiveLists in test mode or from the server with the state
 * as its only parameter. It parses the reply with Gson and verifies the success code. Courses sit
 * inside a recommended list, and only the first entry's courses are handed back, or null when that
 * list is missing or empty.
 */
package com.zendatec.oleducation.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.business.entity.ResponseLiveLists;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.entity.OnLineRecInfo;
import com.zendatec.oleducation.entity.OnlineCourseInfo;
import com.zendatec.oleducation.exception.ApiException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 直播首页
 */
public class LiveHomeService {
	private NetworkClient client=null;
	private Context context;
	public LiveHomeService(Context context){
		this.context=context;
	}
	private String buildUrl(){
		return new StringBuilder().append(ApiConfig.apiBaseUrl).append("/onlineservices/livehome.json").toString();
	}
	/**
	 * Wraps five courses in a single recommended entry carrying the requested state, so the
	 * unwrapping in getLiveCourses finds them at index 0.
	 */
	private String mockLiveLists(int state){
		ResponseLiveLists result=new ResponseLiveLists();
		List<OnLineRecInfo> recList=new ArrayList<OnLineRecInfo>();
		OnLineRecInfo recInfo=new OnLineRecInfo();
		recInfo.setState(state);
		List<OnlineCourseInfo> onlineCourseList=new ArrayList<OnlineCourseInfo>();
		// Courses get ids 100 to 104 and room ids 3000 to 3004; even indexes are marked favourite.
		for(int i=0;i<5;i++){
			OnlineCourseInfo info=new OnlineCourseInfo();
			info.setCourseid(i+100);
			info.setFavourite(i%2==0?true:false);
			info.setHit(i+1000);
			info.setIconurl("http://pic1.ooopic.com/uploadfilepic/sheji/2009-05-05/OOOPIC_vip4_20090505079ae095187332ea.jpg");
			info.setName("移动互联网广告收入——深入详解课程"+i);
			info.setCategoryname("大数据");
			info.setRoomID(i+3000);
			info.setUsername("李四");
			// Adds two hours to the current time for the end, e.g. a start at 10:00 gives an end
			// at 12:00, both stored as epoch milliseconds.
			Calendar calendar=Calendar.getInstance();
			calendar.setTime(new Date(System.currentTimeMillis()));
			calendar.add(Calendar.HOUR, +2);
			Date endTime=calendar.getTime();
			info.setStarttime(System.currentTimeMillis());
			info.setEndtime(endTime.getTime());
			onlineCourseList.add(info);
		}
		recInfo.setLiveTelecastInfos(onlineCourseList);
		recList.add(recInfo);
		result.setCode("00000000");
		result.setRecommendedlist(recList);
		return new Gson().toJson(result);
	}
	private HashMap<String, String> buildParams(int state){
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("state", new StringBuilder().append(state).toString());
		return params;
	}
	
	public List<OnlineCourseInfo> getLiveCourses(int state) throws NetworkException, ApiException{
		String s=null;
		// network state 3: not connected
		if (NetworkClient.getNetworkState(context)==3) {
			throw new NetworkException(-1, "网络未连接");
		}
		if (OnlineEducationApplication.mApplication.mboTest) {
			s=mockLiveLists(state);
		}else {
			if (client==null) {
				client=new NetworkClient();
			}
			s=client.request(context, buildUrl(), buildParams(state), RequestHeaders.getHeaders(context));
		}
		ResponseLiveLists result=new Gson().fromJson(s, ResponseLiveLists.class);
		if (!"00000000".equals(result.getCode())) {
			throw new ApiException(result.getCode(), result.getDesc());
		}
		// Entries after the first are ignored; callers must handle null when the recommended list
		// is absent or empty.
		return result==null||result.getRecommendedlist()==null||result.getRecommendedlist().size()<=0?null:result.getRecommendedlist().get(0).getLiveTelecastInfos();
	}
}
