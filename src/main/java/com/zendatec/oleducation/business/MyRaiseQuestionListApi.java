/*
 * Requests one page of the questions a user has raised and returns the parsed response. fetchList
 * builds the NetworkClient and URL through prepareRequest and stops with a NetworkException if the
 * network state is 3. It then sends userid, shownum and pageno from buildParams. A result code
 * other than "00000000" is thrown as an ApiException carrying the server's code and description.
 */
package com.zendatec.oleducation.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.business.entity.ResponseMyRaiseQuestion;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;

import java.util.HashMap;

public class MyRaiseQuestionListApi {
	private Context context;
	private String url;
	private NetworkClient requester = null;
	public MyRaiseQuestionListApi(Context context) {
		this.context = context;
	}
	private void prepareRequest() {
		if (requester == null) {
			requester = new NetworkClient();
		}
		url = ApiConfig.apiBaseUrl+"/faqservices/queryfaqlist.json";
	}
	/* <parameter name="userid" value="用户id">
     * <parameter name="shownum" value="每页显示条数">
     * <parameter name="pageno" value="页码">
     * **/
	private HashMap<String, String> buildParams(int userid,int shownum,int pageno) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid",userid+"");
		params.put("shownum",shownum+"");
		params.put("pageno",pageno+"");
		return params;
	}
	public ResponseMyRaiseQuestion fetchList(int userid,int shownum,int pageno)
			throws NetworkException, ApiException {
		prepareRequest();
		final HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("userid", String.valueOf(userid));
		paramsMap.put("shownum", String.valueOf(shownum));
		paramsMap.put("pageno", String.valueOf(pageno));
		if (NetworkClient.getNetworkState(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}
		String response = requester.request(context, url, buildParams(userid,shownum,pageno),RequestHeaders.getHeaders(context));
		ResponseMyRaiseQuestion rs = new Gson().fromJson(response,ResponseMyRaiseQuestion.class);
		if (!"00000000".equals(rs.getCode())) {
			throw new ApiException(rs.getCode(), rs.getDesc());
		}
		return rs;
	}
}
