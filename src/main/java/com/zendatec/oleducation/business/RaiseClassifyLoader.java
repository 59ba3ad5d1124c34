/*
 * Loads the question classification list for a user. getRaiseClassify prepares the shared client
 * and URL, fails fast when offline, and sends the user id. It parses the JSON with Gson into
 * ResponseRaiseClassify and throws ApiException with the server's code and desc unless the code
 * matches the expected value.
 */
package com.zendatec.oleducation.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.business.entity.ResponseRaiseClassify;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;

import java.util.HashMap;

/**
 * 提问分类数据加载器
 */
public class RaiseClassifyLoader {
	/**
	 * Context
	 */
	private Context context;
	
	public RaiseClassifyLoader(Context context){
		this.context=context;
	}

	/**
	 * Created on the first prepareRequest and reused afterwards.
	 */
	private NetworkClient service = null;

	private String url;
	private void prepareRequest() {
		if (service == null) {
			service = new NetworkClient();
		}
		url = ApiConfig.apiBaseUrl + "/faqservices/faqclassifylist.json";
	}
	
	/**
	 * 构建参数
	 * 
	 * 参数  : @param userId
	 * 返回  : HashMap<String,String></p>
	 */
	private HashMap<String, String> buildParams(int userId) {
		HashMap<String, String> params = new HashMap<String, String>();
		// userId + "" gives the same decimal text as String.valueOf, so 7 becomes "7".
		params.put("userid", userId+"");
		return params;
	}
	
	public ResponseRaiseClassify getRaiseClassify(int userId)
			throws NetworkException, ApiException {
		// 初始化请求参数
		prepareRequest();
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userId));

		// 网络状态 3 表示未连接
		if (NetworkClient.getNetworkState(context) == 3) {
			throw new NetworkException(-1, "网络未连接");

		}
		// 发送请求，获得返回数据
		String json = service.request(context, url, buildParams(userId),RequestHeaders.getHeaders(context) );

		// 解析返回数据
		Gson gson = new Gson();
		ResponseRaiseClassify result = gson.fromJson(json,
				ResponseRaiseClassify.class);

		// A null code from the server fails the equals check and is reported as ApiException.
		if (!"00000000".equals(result.getCode())) {

			throw new ApiException(result.getCode(), result.getDesc());
		}

		return result;

	}

}
