/*
 * Fetches a page of prizes the user has already redeemed. getReceivedPrizes prepares the client
 * and endpoint, throws NetworkException when offline, and posts user id, page size and page number
 * as string parameters with the shared headers. The JSON is parsed into ResponseMyFuli with Gson,
 * and any code other than the success literal becomes an ApiException. Unlike most of these
 * services there is no test-mode branch.
 */
package com.zendatec.oleducation.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.business.entity.ResponseMyFuli;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;

import java.util.HashMap;

/**
 * 已兑换奖品业务
 */
public class ReceivedPrizesService {
	private NetworkClient client=null;
	private Context context;
	private String url;
	public ReceivedPrizesService(Context context){
		this.context=context;
	}
	/**
	 * Lazily creates the client and rebuilds the URL; it must run before request, which uses both.
	 */
	private void  initUrl(){
		if (client==null) {
			client=new NetworkClient();
		}
		url=new StringBuilder().append(ApiConfig.apiBaseUrl).append("/foundservice/receivedprizes.json").toString();
	}
	
	private HashMap<String, String> buildParams(int userId,int showNum,int pageNo){
		HashMap<String, String>params=new HashMap<String, String>();
		params.put("userid", new StringBuilder().append(userId).toString());
		params.put("shownum", new StringBuilder().append(showNum).toString());
		params.put("pageno", new StringBuilder().append(pageNo).toString());
		return params;
	}
	public ResponseMyFuli getReceivedPrizes(int userId,int showNum,int pageNo)
			throws NetworkException,ApiException{
		initUrl();
		HashMap<String, String> para=new HashMap<String, String>();
		para.put("userid",String .valueOf(userId));
		para.put("shownum",String .valueOf( showNum));
		para.put("pageno",String .valueOf(pageNo));
		
		// network state 3: not connected
		if (NetworkClient.getNetworkState(context)==3) {
            throw new NetworkException(-1, "网络未连接");
        }
		// Parameters come from buildParams, e.g. user 7, page size 20, page 1 are sent as "7",
		// "20" and "1".
		String s=client.request(context, url, buildParams(userId, showNum, pageNo), RequestHeaders.getHeaders(context));
		Gson json=new Gson();
		ResponseMyFuli result=json.fromJson(s, ResponseMyFuli.class);
		if (!"00000000".equals(result.getCode())) {
			throw new ApiException(result.getCode(), result.getDesc());
		}
		// The whole response object is returned.
		return result;
	}
}
