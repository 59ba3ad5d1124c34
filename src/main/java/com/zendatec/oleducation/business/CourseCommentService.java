/*
 * Posts a course comment with a score and returns the parsed reply. postComment calls initUrl
 * first, which creates the NetworkClient once and recomputes the URL from ApiConfig.apiBaseUrl on
 * each call. It then fills the parameters, checks the network state, and either uses
 * mockBaseResponse when mboTest is set or sends the request.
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

public class CourseCommentService {

	private Context context;
	private NetworkClient httpClient = null;
	private String commentUrl;

	public CourseCommentService(Context context) {
		super();
		this.context = context;
	}

	private String mockBaseResponse() {
		BaseResponse base = new BaseResponse();
		base.setCode("00000000");
		base.setDesc("");
		return new Gson().toJson(base);
	}

	private void initUrl() {
		if (null == httpClient) {
			httpClient = new NetworkClient();
		}
		commentUrl = ApiConfig.apiBaseUrl + "/courseservices/comment.json";
	}

	public BaseResponse postComment(int courseId, int mediaId, int score,
			String content) throws NetworkException, ApiException {
		initUrl();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("courseid", String.valueOf(courseId));
		params.put("mediaid", String.valueOf(mediaId));
		params.put("score", String.valueOf(score));
		params.put("content", content);
		// The user id comes from the application's logged-in state, not from a parameter; with no
		// user info the key is still sent, with an empty value.
		if (OnlineEducationApplication.mApplication.getUserInfo() != null) {
			// 用户已登录
			params.put("userid", String.valueOf(OnlineEducationApplication.mApplication.getUseId()));
		} else {
			params.put("userid", "");
		}
		// This check runs after the parameters are built but before any request; state 3 yields
		// NetworkException -1.
		if (NetworkClient.getNetworkState(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}
		String responseBody = OnlineEducationApplication.mApplication.mboTest ? mockBaseResponse()
				: httpClient.request(context, commentUrl, params, RequestHeaders.getHeaders(context));
		BaseResponse base = new Gson().fromJson(responseBody, BaseResponse.class);
		if (!"00000000".equals(base.getCode())) {
			throw new ApiException(base.getCode(), base.getDesc());
		}
		return base;
	}

}
