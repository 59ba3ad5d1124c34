/*
 * Sends a change-teacher request for a question and returns the parsed reply. changeTeacher builds
 * the client and endpoint, fails fast when offline, posts the four ids as string parameters with
 * the shared headers, parses the JSON with Gson and raises ApiException on any code other than the
 * success literal.
 */
package com.zendatec.oleducation.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.business.entity.ResponseChangeTeacher;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;

import java.util.HashMap;

/**
 * 换一个老师
 */
public class ChangeTeacherService {
	private NetworkClient client=null;
	private Context context;
	private String url;
	public ChangeTeacherService(Context context){
		this.context=context;
	}
	
	/**
	 * Creates the client once per service and reuses it; the URL is rebuilt on each call from
	 * ApiConfig.apiBaseUrl, so this must run before request.
	 */
	private void initRequest(){
		if (client==null) {
			client=new NetworkClient();
		}
		url=new StringBuilder().append(ApiConfig.apiBaseUrl).append("/faqservices/changeteacher.json").toString();
	}
	
	/**
	 * Each int becomes its decimal text, e.g. userId 42 becomes "42", under fixed lower-case keys.
	 */
	private HashMap<String, String> buildParams(int userId,int questionId,int teachId,int selectTeachType){
		HashMap<String, String> params =new HashMap<String, String>();
		params.put("userid", new StringBuilder().append(userId).toString());
		params.put("questionid", new StringBuilder().append(questionId).toString());
		params.put("teachid", new StringBuilder().append(teachId).toString());
		params.put("selectteachtype", new StringBuilder().append(selectTeachType).toString());
		return params;
	}
	
	public ResponseChangeTeacher changeTeacher(int userId,int questionId,int teachId,int selectTeachType)
			throws NetworkException,ApiException{
		initRequest();
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("userid",String.valueOf(userId));
		params.put("questionid",String.valueOf(questionId));
		params.put("teachid",String.valueOf(teachId));
		params.put("selectteachtype",String.valueOf(selectTeachType));
		// network state 3: not connected
		if (NetworkClient.getNetworkState(context)==3) {
            // Checked before any request, so nothing is sent while offline; the exception carries
            // code -1.
            throw new NetworkException(-1, "网络未连接");
        }
		String s=client.request(context, url, buildParams(userId, questionId, teachId, selectTeachType), RequestHeaders.getHeaders(context));
		Gson json=new Gson();
		ResponseChangeTeacher result=json.fromJson(s, ResponseChangeTeacher.class);
		// Putting the literal first means a missing code gives an ApiException rather than a
		// NullPointerException.
		if (!"00000000".equals(result.getCode())) {
			throw new ApiException(result.getCode(),result.getDesc());
		}
		
		// The whole response object is returned, not only a list.
		return result;
		
	}
}
