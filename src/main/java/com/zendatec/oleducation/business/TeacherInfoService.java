/*
 * Fetches teacher details for a user, teacher and question, and returns the whole parsed response.
 * getTeacherInfo calls prepare() for the lazily created client and URL. It checks the network
 * type, sends the three ids as strings, and turns any code other than 00000000 into an
 * ApiException carrying the server's code and desc.
 */
package com.zendatec.oleducation.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.business.entity.ResponseAnswerTeacherInfo;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;

import java.util.HashMap;

public class TeacherInfoService {

	private NetworkClient service = null;
	private String url;
	private Context context;

	public TeacherInfoService(Context context) {
		this.context = context;
	}

	private void prepare() {
		if (service == null)
			service = new NetworkClient();

		url = ApiConfig.apiBaseUrl + "/faqservices/getteacherinfo.json";
	}

	/**
	 * Each int becomes a decimal string through concatenation with an empty string, and all three
	 * keys are always present.
	 */
	private HashMap<String, String> buildParams(int userid, int teachid, int questionid) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userid + "");
		params.put("teachid", teachid + "");
		params.put("questionid", questionid + "");
		return params;
	}

	public ResponseAnswerTeacherInfo getTeacherInfo(int userid, int teachid, int questionid) throws NetworkException, ApiException {
		prepare();
		HashMap<String, String> paramss = new HashMap<String, String>();
		paramss.put("userid", String.valueOf(userid));
		paramss.put("teachid", String.valueOf(teachid));
		paramss.put("questionid", String.valueOf(questionid));

		// Network type 3 throws NetworkException code -1 before the request.
		if (NetworkClient.getNetworkType(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}

		String json = service.request(context, url, buildParams(userid, teachid, questionid), RequestHeaders.getHeaders(context));

		Gson gson = new Gson();

		ResponseAnswerTeacherInfo response = gson.fromJson(json, ResponseAnswerTeacherInfo.class);

		if ("00000000".equals(response.getCode()) == false) {
			throw new ApiException(response.getCode(), response.getDesc());
		}

		// The full response is returned, so callers read the teacher fields from it.
		return response;
	}
}
