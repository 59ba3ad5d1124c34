package com.zendatec.oleducation.business;

import android.content.Context;
import android.util.Base64;

import com.google.gson.Gson;
import com.zendatec.oleducation.business.entity.BaseResponse;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * 向老师提问: the question's text and, if one was recorded, its voice file (Base64) with its length.
 */
public class RaiseQuestionService {
	private Context context;

	public RaiseQuestionService(Context context) {
		this.context = context;
	}

	/**
	 * Posted, as the voice file does not fit a query string. Throws NetworkException(-1) when
	 * offline; any response code other than "00000000" becomes ApiException.
	 */
	public BaseResponse raiseQuestion(int userId, int classifyId, int teachId, String content,
			String voicePath, String speechTime) throws NetworkException, ApiException, IOException {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userId));
		params.put("classifyid", String.valueOf(classifyId));
		params.put("teachid", String.valueOf(teachId));
		params.put("content", content);
		if (voicePath != null) {
			byte[] voice = new byte[(int) new File(voicePath).length()];
			DataInputStream in = new DataInputStream(new FileInputStream(voicePath));
			in.readFully(voice);
			in.close();
			params.put("speech", Base64.encodeToString(voice, Base64.NO_WRAP));
			params.put("speechtime", speechTime);
		}
		// network state 3: not connected
		if (NetworkClient.getNetworkState(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}
		String s = new NetworkClient().post(context, ApiConfig.apiBaseUrl + "/faqservices/raisequestion.json",
				params, RequestHeaders.getHeaders(context));
		BaseResponse result = new Gson().fromJson(s, BaseResponse.class);
		if (!"00000000".equals(result.getCode())) {
			throw new ApiException(result.getCode(), result.getDesc());
		}
		return result;
	}
}
