/*
 * Submits a dmm sign-up for a user to the dmmsign endpoint of the course services and returns the
 * reply parsed as ResponseCourseFreeSigUp. dmmSignUp checks connectivity, creates the
 * NetworkClient on first use, builds the URL and parameters, and posts them with RequestHeaders.
 */
package com.zendatec.oleducation.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.business.entity.ResponseCourseFreeSigUp;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;

import java.util.HashMap;

public class DmmSignService {
	private NetworkClient sender = null;
	private Context context;

	public DmmSignService(Context context) {
		this.context = context;
	}

	/**
	 * Built fresh from ApiConfig.apiBaseUrl on every call, so there is no URL field to initialize
	 * first.
	 */
	private String getDmmSignUrl() {
		return ApiConfig.apiBaseUrl + "/courseservices/dmmsign.json";

	}

	private HashMap<String, String> buildDmmParams(int userId, String dmmId) {
		// POST参数赋值
		HashMap<String, String> postValues = new HashMap<String, String>();
		postValues.put("userid", userId + "");
		// dmmId is stored as given, so a null id stays a null map value.
		postValues.put("dmmid", dmmId);
		return postValues;
	}

	/**
	 * 提交dmm报名
	 * 
	 * @throws NetworkException
	 */
	public ResponseCourseFreeSigUp dmmSignUp(int userId, String dmmId) throws NetworkException {
		// Connectivity is checked before the client is created, so a call that fails this check
		// allocates nothing.
		if (NetworkClient.checkNetwork(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}
		if (sender == null) {
			sender = new NetworkClient();
		}
		String url = getDmmSignUrl();
		HashMap<String, String> postValues = buildDmmParams(userId, dmmId);
		// The response code is not inspected here; callers read it from the returned object.
		String responseBody = sender.post(context, url, postValues,
				RequestHeaders.getHeaders(context));
		return new Gson().fromJson(responseBody,
				ResponseCourseFreeSigUp.class);
	}
}
