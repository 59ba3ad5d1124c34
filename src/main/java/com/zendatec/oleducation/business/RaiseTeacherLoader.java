/*
 * Loads a page of teachers that a question can be raised to, filtered by user, student and
 * classification. getRaiseTeacher calls prepareRequest first, rejects the call when offline, and
 * sends the six values built by buildParams. It then parses the JSON into ResponseRaiseTeacher
 * with Gson and throws ApiException carrying the server's code and desc unless the code matches
 * the expected value.
 */
package com.zendatec.oleducation.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.business.entity.ResponseRaiseTeacher;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;

import java.util.HashMap;

/**
 * 提问教师列表数据加载器
 */
public class RaiseTeacherLoader {
	/**
	 * Context
	 */
	private Context context;
	
	public RaiseTeacherLoader(Context context){
		this.context=context;
	}
	
	private NetworkClient service = null;

	private String url;
	/**
	 * Lazily creates the single NetworkClient kept in service and resets url each time, so it must
	 * run before the request.
	 */
	private void prepareRequest() {
		if (service == null) {
			service = new NetworkClient();
		}
		url = ApiConfig.apiBaseUrl + "/faqservices/faqteacherlist.json";
	}
	
	/**
	 * 构建参数
	 * 
	 * 参数  : @param userId  当前用户id
	 * 参数  : @param studentId 学生的id
	 * 参数  : @param classifyId 分类的id
	 * 参数  : @param gettype
	 * 参数  : @param shownum
	 * 参数  : @param pageno 第几页
	 * 返回  : HashMap<String,String></p>
	 */
	private HashMap<String, String> buildParams(int userId,int studentId,
			int classifyId, int gettype,int shownum, int pageno) {
		// Each int becomes its decimal string under a lowercase key, so the caller's getType,
		// showNum and pageNo are sent as gettype, shownum and pageno. No range check is made, and
		// zero or negative values are sent as given.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userId+"");
		params.put("studentid", studentId+"");
		params.put("classifyid", classifyId+"");
		params.put("gettype", gettype+"");
		params.put("shownum", shownum+"");
		params.put("pageno", pageno+"");
		return params;
	}
	
	public ResponseRaiseTeacher getRaiseTeacher(int userId,int studentId,
			int classifyId, int getType, int showNum,int pageNo)
			throws NetworkException, ApiException {
		// 初始化请求参数
		prepareRequest();

		// 网络状态 3 表示未连接
		if (NetworkClient.getNetworkState(context) == 3) {
			throw new NetworkException(-1, "网络未连接");

		}
		// 发送请求，获得返回数据
		String json = service.request(context, url, buildParams(userId,studentId,classifyId,getType,showNum,pageNo),RequestHeaders.getHeaders(context) );

		// 解析返回数据
		Gson gson = new Gson();
		ResponseRaiseTeacher result = gson.fromJson(json,
				ResponseRaiseTeacher.class);

		// Any other code, including a missing one, ends in ApiException rather than a returned
		// result.
		if (!"00000000".equals(result.getCode())) {

			throw new ApiException(result.getCode(), result.getDesc());
		}

		return result;

	}
}
