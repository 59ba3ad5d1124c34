/*
 * Asks the FAQ service whether a user may edit a given FAQ entry and returns the whole parsed
 * response. getCheckEditResult calls prepare() to get the lazily created client and the URL. It
 * then checks the network type, sends userid and faqid as strings, and turns any code other than
 * 00000000 into an ApiException.
 */
package com.zendatec.oleducation.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.business.entity.ResponseGetCheckEditResult;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;

import java.util.HashMap;

/**
 * 获取论坛问答可编辑状态接口
 */
public class CheckEditService {
	
	private NetworkClient service = null;
	private String url;
	private Context context;
	
	public CheckEditService(Context context) {
		this.context = context;
	}
	
	private void prepare() {
		if (service == null)
			service = new NetworkClient();

		url = ApiConfig.apiBaseUrl + "/faqservices/queryeditable.json";
	}
	
	
	/**
	 * The ints become decimal strings through concatenation with an empty string; for example,
	 * faqid 42 becomes "42".
	 */
	private HashMap<String, String> buildParams(int userid, int faqid) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userid + "");
		params.put("faqid", faqid + "");
		return params;
	}
	
	public ResponseGetCheckEditResult getCheckEditResult(int userid, int faqid) throws NetworkException, ApiException{
		prepare();
		HashMap<String, String> paramss = new HashMap<String, String>();
		paramss.put("userid", String.valueOf(userid));
		paramss.put("faqid", String.valueOf(faqid));

		// Network type 3 throws NetworkException code -1, and no request is made.
		if (NetworkClient.getNetworkType(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}

		String json = service.request(context, url, buildParams(userid, faqid), RequestHeaders.getHeaders(context));

		Gson gson = new Gson();

		ResponseGetCheckEditResult response = gson.fromJson(json, ResponseGetCheckEditResult.class);

		if ("00000000".equals(response.getCode()) == false) {
			throw new ApiException(response.getCode(), response.getDesc());
		}

		// The whole response is returned, so callers get every field it carries along with the
		// code.
		return response;
	}
}
