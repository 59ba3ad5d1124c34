/*
 * Asks the server for the payment parameters of an order and returns them as a PayParam.
 * requestPayParam prepares the client and URL through prepareRequest. It then sends user id, order
 * serial, timestamp and sign with the standard headers. A result code other than "00000000" is
 * converted into an ApiException.
 */
package com.zendatec.oleducation.business;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.entity.PayParam;
import com.zendatec.oleducation.exception.ApiException;

import java.util.HashMap;

public class PayParamApi {
	private Context context;
	private String url;
	private NetworkClient requester = null;
	/**
	 * Holds the raw reply last received on this instance; each non-test call overwrites it before
	 * parsing.
	 */
	private String response;
	public PayParamApi(Context context) {
		this.context = context;
	}
	private void prepareRequest() {
		if (requester == null) {
			requester = new NetworkClient();
		}
		url = ApiConfig.apiBaseUrl+"/payservices/payparam.json";
	}
	/**
	 * 获取支付相关参数
	 * @param userId 用户Id
	 * @param orderSerial 订单号
	 * @param time 时间戳
	 * @param sign 校验
	 * **/
	public PayParam requestPayParam(int userId,String orderSerial, long time, String sign) throws NetworkException, ApiException {
		prepareRequest();
		final HashMap<String, String> paramsMap = new HashMap<String, String>();
		// String.valueOf turns each argument into text, so a null orderSerial or sign is sent as
		// the four letters "null", and time 123 becomes "123".
		paramsMap.put("userid", String.valueOf(userId));
		paramsMap.put("orderserial", String.valueOf(orderSerial));
		paramsMap.put("time", String.valueOf(time));
		paramsMap.put("sign", String.valueOf(sign));
		if (NetworkClient.getNetworkState(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}
		// In test mode no request is sent; a toast is shown and a NetworkException is thrown.
		if (OnlineEducationApplication.mApplication.mboTest) {
			Toast.makeText(context, "暂无测试信息", Toast.LENGTH_SHORT).show();
			throw new NetworkException(-1, "暂无测试信息");
		} else {
			response = requester.request(context, url, paramsMap,RequestHeaders.getHeaders(context));
		}
		PayParam rs = new Gson().fromJson(response,PayParam.class);
		if (!"00000000".equals(rs.getCode())) {
			throw new ApiException(rs.getCode(), rs.getDesc());
		}
		return rs;
	}
}
