/*
 * Creates a pre-order on the server and returns the resulting ResponseOrderForm. requestPreOrder
 * lets prepareRequest make the NetworkClient once and set the URL, and fails with a
 * NetworkException when the network state is 3. It then sends the seven values produced by
 * buildParams with the standard headers. A result code other than "00000000" becomes an
 * ApiException.
 */
package com.zendatec.oleducation.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.business.entity.ResponseOrderForm;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;

import java.util.HashMap;

public class PreOrderApi {
	private Context context;
	private String url;
	private NetworkClient requester = null;
	public PreOrderApi(Context context) {
		this.context = context;
	}
	private void prepareRequest() {
		if (requester == null) {
			requester = new NetworkClient();
		}
		url = ApiConfig.apiBaseUrl+"/payservices/preorder.json";
	}
	/**
	 * Every value is converted by string concatenation. A double such as 12.5 gives "12.5" and 10
	 * gives "10.0", while magnitudes of 10^7 or more come out in exponent form such as "1.0E7". A
	 * null time, paytype or sign is sent as "null".
	 */
	private HashMap<String, String> buildParams(int userid,int type,int nid,String paytype,double totalmoney,Long time,String sign) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid",userid+"");
		params.put("type",type+"");
		params.put("nid",nid+"");
		params.put("paytype",paytype+"");
		params.put("totalmoney",totalmoney+"");
		params.put("time",time+"");
		params.put("sign",sign+"");
		return params;
	}
	/* <parameter name="userid" value="用户id">
     * **/
	public ResponseOrderForm requestPreOrder(int userid,int type,int nid,String paytype,double totalmoney,Long time,String sign)
			throws NetworkException, ApiException {
		prepareRequest();
		final HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("userid", String.valueOf(userid));
		paramsMap.put("type", String.valueOf(type));
		paramsMap.put("nid", String.valueOf(nid));
		paramsMap.put("paytype", String.valueOf(paytype));
		paramsMap.put("totalmoney", String.valueOf(totalmoney));
		paramsMap.put("time", String.valueOf(time));
		paramsMap.put("sign", String.valueOf(sign));
		if (NetworkClient.getNetworkState(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}
		String response = requester.request(context, url, buildParams(userid, type, nid, paytype, totalmoney, time, sign),RequestHeaders.getHeaders(context));
		// The parsed form is returned whole, code and description included.
		ResponseOrderForm rs = new Gson().fromJson(response,ResponseOrderForm.class);
		if (!"00000000".equals(rs.getCode())) {
			throw new ApiException(rs.getCode(), rs.getDesc());
		}
		return rs;
	}
}
