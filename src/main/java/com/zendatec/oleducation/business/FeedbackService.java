/*
 * Posts user feedback to the userservices feedback endpoint and raises ApiException when the reply
 * code is not "00000000". submitFeedback relies on buildFeedbackParams running first, because that
 * method also sets feedbackUrl and creates sender. When the application's mboTest flag is set, no
 * request is sent and a locally built success response is parsed instead.
 */
package com.zendatec.oleducation.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.business.entity.BaseResponse;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;

import java.util.HashMap;
import java.util.Map;

public class FeedbackService {

	private NetworkClient sender;
	private String feedbackUrl;
	private Context context;


	public FeedbackService(Context context) {
		this.context = context;
	}
	
	public void submitFeedback(String userName, String content, String contact) throws NetworkException, ApiException {
		// 判断网络连接情况
        if(NetworkClient.checkNetwork(context) == 3) {
            throw new NetworkException(-1, "网络未连接");
        }
        
        // Must run before the post: besides returning the map, it assigns feedbackUrl and sender.
        Map<String, String> postValues = buildFeedbackParams(userName, content, contact);
        
        // 发出请求
        String responseBody = null;
        // In test mode the network client is bypassed and the built reply has code "00000000", so
        // the call succeeds whenever the connectivity check passes.
        if(OnlineEducationApplication.mApplication.mboTest){
        	responseBody = buildSuccessJson();
        } else {
        	responseBody = sender.post(context, feedbackUrl, postValues, RequestHeaders.getHeaders(context));
        }
        
        // 解析处理返回值
        Gson gson = new Gson();
        BaseResponse response = gson.fromJson(responseBody, BaseResponse.class);
        if (!"00000000".equals(response.getCode())) {
			throw new ApiException(response.getCode(), response.getDesc());
        } 

	}

	/**
	 * 设置反馈接口地址并构建POST参数
	 */
	public Map<String, String> buildFeedbackParams(String userName, String content, String contact) {
		feedbackUrl = ApiConfig.apiBaseUrl + "/userservices/feedback.json";
		if (sender == null) {
			sender = new NetworkClient();
		}
		// creattime is the client clock in epoch milliseconds at the moment the map is built.
		long time = System.currentTimeMillis();
		// POST参数赋值
        Map<String, String> postValues = new HashMap<String, String>();
        // userName is sent under the key userid. String.valueOf turns a null argument into the
        // text "null".
        postValues.put("userid", String.valueOf(userName));
        postValues.put("content", String.valueOf(content));
        postValues.put("contact_way", String.valueOf(contact));
        postValues.put("creattime", String.valueOf(time));
		return postValues;
	}

	/**
	 * Serializes a BaseResponse with code "00000000" and an empty desc, which passes the code
	 * check in submitFeedback.
	 */
	private String buildSuccessJson(){
		BaseResponse response = new BaseResponse();
        response.setCode("00000000");
        response.setDesc("");
		Gson gson = new Gson();
		String mockJson = gson.toJson(response);
		return mockJson;
	}
	
	
}
