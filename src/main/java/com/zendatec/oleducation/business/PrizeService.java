/*
 * Submits a prize claim with the user id, address record, type, cid and contact fields, and
 * returns the parsed ResponseCollectPrize. receivePrize calls prepare() for the lazily created
 * client and URL, then checks the network type. It sends all nine fields and turns any code other
 * than 00000000 into an ApiException.
 */
package com.zendatec.oleducation.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.business.entity.ResponseCollectPrize;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;

import java.util.HashMap;

/**
 * 领取完善奖项的信息
 */
public class PrizeService {

	private NetworkClient service = null;
	private String url;
	private Context context;

	public PrizeService(Context context) {
		this.context = context;
	}

	private void prepare() {
		if (service == null)
			service = new NetworkClient();

		url = ApiConfig.apiBaseUrl + "/foundservice/receiveprize.json";
	}

	/**
	 * Every value is turned into text by concatenation with an empty string, so a null String
	 * argument is sent as the text "null" instead of being left out.
	 */
	private HashMap<String, String> buildParams(int userid, int addressid, int isdefault, int type, int cid, String name,
			String phone, String address, String zipcode) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userid + "");
		params.put("addressid", addressid + "");
		params.put("isdefault", isdefault + "");
		params.put("type", type + "");
		params.put("cid", cid + "");
		params.put("name", name + "");
		params.put("phone", phone + "");
		params.put("address", address + "");
		params.put("zipcode", zipcode + "");
		return params;
	}

	public ResponseCollectPrize receivePrize(int userid, int addressid, int isdefault, int type, int cid, String name, String phone,
			String address, String zipcode) throws NetworkException, ApiException {
		prepare();
		HashMap<String, String> paramss = new HashMap<String, String>();
		paramss.put("userid", String.valueOf(userid));
		paramss.put("addressid", String.valueOf(addressid));
		paramss.put("isdefault", String.valueOf(isdefault));
		paramss.put("type", String.valueOf(type));
		paramss.put("cid", String.valueOf(cid));
		paramss.put("name", String.valueOf(name));
		paramss.put("phone", String.valueOf(phone));
		paramss.put("address", String.valueOf(address));
		paramss.put("zipcode", String.valueOf(zipcode));

		// Network type 3 throws NetworkException code -1 before anything is sent.
		if (NetworkClient.getNetworkType(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}

		// The parameters sent come from buildParams, so all nine keys are always present.
		String json = service.request(context, url, buildParams(userid, addressid, isdefault, type, cid, name, phone, address, zipcode),
				RequestHeaders.getHeaders(context));

		Gson gson = new Gson();

		ResponseCollectPrize response = gson.fromJson(json, ResponseCollectPrize.class);

		if ("00000000".equals(response.getCode()) == false) {
			throw new ApiException(response.getCode(), response.getDesc());
		}

		// The whole response is returned to the caller.
		return response;
	}
}
