/*
 * Fetches the list of live-course categories. getClassifyList fails fast when offline, then reads
 * JSON from mockClassify in the application's test mode or from a lazily created NetworkClient. It
 * parses the reply with Gson and throws ApiException unless the code is the success literal; only
 * the category list is returned.
 */
package com.zendatec.oleducation.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.business.entity.ResponseOnLineClassify;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.entity.LiveClassifyInfo;
import com.zendatec.oleducation.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播分类
 */
public class LiveClassifyService {
	private NetworkClient client=null;
	private Context context;
	public LiveClassifyService(Context context){
		this.context=context;
	}
	
	private String buildUrl(){
		return new StringBuilder().append(ApiConfig.apiBaseUrl).append("/onlineservices/liveclassifylist.json").toString();
	}
	
	/**
	 * Ten categories with ids 100 to 109 and num values 1000 to 1009, serialised with the success
	 * code so the parse path accepts them.
	 */
	private String mockClassify(){
		ResponseOnLineClassify result=new ResponseOnLineClassify();
		List<LiveClassifyInfo> list=new ArrayList<LiveClassifyInfo>();
		for(int i=0;i<10;i++){
			LiveClassifyInfo info=new LiveClassifyInfo();
			info.setCategoryid(i+100);
			info.setIconurl("http://e.hiphotos.baidu.com/zhidao/wh%3D600%2C800/sign=fec64af0b17eca80125031e1a113bbe5/7af40ad162d9f2d31bfbc83ca8ec8a136227cc7f.jpg");
			info.setCategoryname("大数据"+i);
			info.setNum(i+1000);
			list.add(info);
		}
		
		result.setCode("00000000");
		result.setClassifylist(list);
		return new Gson().toJson(result);
	}
	
	public List<LiveClassifyInfo> getClassifyList() throws NetworkException, ApiException{
		String s=null;
		// network state 3: not connected
		if (NetworkClient.getNetworkState(context)==3) {
			throw new NetworkException(-1, "网络未连接");
		}
		if (OnlineEducationApplication.mApplication.mboTest) {
			s=mockClassify();
		}else {
			// The client is made on the first real request and kept for later calls on this
			// service.
			if (client==null) {
				client=new NetworkClient();
			}
			// The endpoint takes no arguments, so the parameter map is null while the shared
			// headers are still sent.
			s=client.request(context, buildUrl(), null, RequestHeaders.getHeaders(context));
		}
		ResponseOnLineClassify result=new Gson().fromJson(s, ResponseOnLineClassify.class);
		if (!"00000000".equals(result.getCode())) {
			throw new ApiException(result.getCode(), result.getDesc());
		}
		return result.getClassifylist();
	}
}
