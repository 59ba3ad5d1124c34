/*
 * Loads a page of teachers for a category and returns them as ResponseTeachers. getTeachers checks
 * the network status first and throws NetworkException -1 on status 3. When the application test
 * flag is set it parses a generated list instead of calling the server. Otherwise it posts the
 * category and paging values through a NetworkClient created on the first real call. The reply
 * code must be "00000000", or an ApiException is thrown.
 */
package com.zendatec.oleducation.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.business.entity.ResponseTeachers;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.entity.TeacherInfo;
import com.zendatec.oleducation.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 * 获取老师列表
 */
public class TeachersService {

	private NetworkClient client = null;
	
	private Context context;
	
	public TeachersService(Context context) {
		this.context = context;
	}

	private String buildUrl() {
		return ApiConfig.apiBaseUrl + "/baseservices/teachers.json";
	}
	
	/**
	 * Builds ten teachers with ids 0 to 9 and names "讲师name:0" to "讲师name:9", all sharing the same
	 * icon, keyword and description. total is set to 100. In test mode every page therefore
	 * returns the same ten entries, whatever pageNo is.
	 */
	private String buildMockResponse(){
		ResponseTeachers r = new ResponseTeachers();
		r.setCode("00000000");
		r.setDesc("");
		r.setTotal(100);
		List<TeacherInfo> teachersInfo = new ArrayList<TeacherInfo>();
		for (int i = 0;i < 10; i ++) {
			TeacherInfo info = new TeacherInfo();
			info.setUserid(i);
			info.setUsername("讲师name:" + i);
			info.setIconurl("http://h.hiphotos.baidu.com/image/pic/item/0eb30f2442a7d933e7706614ae4bd11372f001f8.jpg");
			info.setKeyword("天文地理");
			info.setUserdesc("上知天文,下知地理,精通数理化生,晓却政史地...");
			teachersInfo.add(info);
		}
		r.setUserlist(teachersInfo);
		Gson gson = new Gson();
		String str = gson.toJson(r);
		Log.d("GetTeachers", "Teashers Test：" + str);
		return str;
	}
	
	/**
	 * 	key : categoryid
	 * 	说明：讲师分类
	 */
	private HashMap<String, String> buildParams(int categoryid, int showNum, int pageNo) {
		// categoryid, shownum and pageno are sent as decimal strings. For example, category 3, 10
		// per page and page 2 give "3", "10" and "2".
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("categoryid", categoryid + "");
		params.put("shownum", showNum + "");
		params.put("pageno", pageNo + "");
		return params;
	}

	public ResponseTeachers getTeachers(int categoryid, int showNum, int pageNo) throws NetworkException, ApiException {

		String jsonResponse = null;
		if(NetworkClient.getNetworkStatus(context)==3){
			throw new NetworkException(-1, "网络未连接");
		}else{
			if (OnlineEducationApplication.mApplication.mboTest) {
				jsonResponse = buildMockResponse();
			}else {
				if (client == null) {
					client = new NetworkClient();
				}
				jsonResponse = client.request(context, buildUrl(), buildParams(categoryid, showNum, pageNo), RequestHeaders.getHeaders(context));					
			}			
		}
		Gson gson = new Gson();
		ResponseTeachers response = gson.fromJson(jsonResponse, ResponseTeachers.class);
		// Both real and mock replies pass through this check; the mock sets "00000000", so it
		// always passes.
		if (!"00000000".equals(response.getCode())) {
			throw new ApiException(response.getCode(), response.getDesc());
		}
		return response;
	}

}
