/*
 * Fetches a user's list of receiver addresses from the user service. getReceiverAdd prepares the
 * reused NetworkClient and URL, throws NetworkException when offline, and sends the user id from
 * buildParams. It parses the reply into ResponseReceiverAdd and turns any unexpected code into an
 * ApiException with the server's code and desc.
 */
package com.zendatec.oleducation.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.business.entity.ResponseReceiverAdd;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;

import java.util.HashMap;

/**
 * 类描述 : 获取收件人列表<br>
 */
public class ReceiverAddLoader {

	// 成员变量
	/**
	 * Context
	 */
	private Context context;
	
	public ReceiverAddLoader(Context context){
		this.context=context;
	}

	/**
	 * Shared by all calls on this loader once prepareRequest has created it.
	 */
	private NetworkClient service = null;

	private String url;
	private void prepareRequest() {
		if (service == null) {
			service = new NetworkClient();
		}
		url = ApiConfig.apiBaseUrl + "/userservice/addresses.json";
	}
	
	/**
	 * 构建参数
	 * 
	 * 返回  : HashMap<String,String></p>
	 */
	private HashMap<String, String> buildParams(int userId) {
		HashMap<String, String> params = new HashMap<String, String>();
		// Only the user id is sent, as decimal text, so a userId of 0 goes out as "0".
		params.put("userid", userId+"");
		return params;
	}

	public ResponseReceiverAdd getReceiverAdd(int userId)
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
		String json = "";
		json = service.request(context, url, buildParams(userId),RequestHeaders.getHeaders(context) );

		// 解析返回数据
		Gson gson = new Gson();
		ResponseReceiverAdd result = gson.fromJson(json,
				ResponseReceiverAdd.class);

		// The constant is on the left, so a null code is treated as a failure rather than
		// crashing.
		if (!"00000000".equals(result.getCode())) {

			throw new ApiException(result.getCode(), result.getDesc());
		}

		return result;

	}
	

}
