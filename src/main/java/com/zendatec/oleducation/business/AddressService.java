/*
 * Saves an address for a user by posting it to the user service's makeaddress endpoint, then
 * returns the parsed commit result. makeAddress first calls initUrl, which creates the
 * NetworkClient on first use and rebuilds the URL from ApiConfig.apiBaseUrl. It then checks
 * connectivity, posts the map from buildAddressParams with RequestHeaders, and parses the JSON
 * body with Gson. Any result code other than "00000000" is raised as an ApiException.
 */
package com.zendatec.oleducation.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.business.entity.ResponseCommitResult;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;

import java.util.HashMap;
import java.util.Map;

public class AddressService {
	/**
	 * Created on the first initUrl call and reused by later calls on the same instance.
	 */
	private NetworkClient sender = null;
	private String makeAddressUrl;
	private Context context;

	public AddressService(Context context) {
		this.context = context;
	}

	private void initUrl() {
		if (sender == null) {
			sender = new NetworkClient();
		}
		makeAddressUrl = ApiConfig.apiBaseUrl
				+ "/userservice/makeaddress.json";
	}

	/**
	 * Each value is concatenated onto an empty string. A null name, phone, address or zip code is
	 * therefore sent as the text "null" rather than left out, and the int ids become decimal text,
	 * e.g. 42 gives "42".
	 */
	private HashMap<String, String> buildAddressParams(int userId,
			int addressId, String userName, String phone, String address,
			String zipCode) {
		// POST参数赋值
		HashMap<String, String> postValues = new HashMap<String, String>();
		postValues.put(
				"userid", "" + userId);
		postValues.put(
				"addressid",
				"" + addressId);
		postValues.put("name",
				"" + userName);
		postValues.put("phone",
				"" + phone);
		postValues.put(
				"address", ""
						+ address);
		postValues.put(
				"zipcode", ""
						+ zipCode);
		return postValues;
	}

	public ResponseCommitResult makeAddress(int userId, int addressId,
			String userName, String phone, String address, String zipCode)
			throws NetworkException, ApiException {
		// Must run before the post because it supplies both sender and makeAddressUrl. The URL is
		// rebuilt on every call from the current ApiConfig.apiBaseUrl.
		initUrl();

		// POST参数赋值
		Map<String, String> postValues = new HashMap<String, String>();
		postValues.put("userid", "" + userId);
		postValues.put("addressid", "" + addressId);
		postValues.put("name", String.valueOf(userName));
		postValues.put("phone", String.valueOf(phone));
		postValues.put("address", String.valueOf(address));
		postValues.put("zipcode", String.valueOf(zipCode));

		// 判断网络连接情况
		if (NetworkClient.checkNetwork(this.context) == 3) {
			// A checkNetwork result of 3 aborts with code -1 before any request is made.
			throw new NetworkException(-1, "网络未连接");
		}

		String responseBody = null;

		responseBody = sender.post(context, makeAddressUrl,
				buildAddressParams(userId, addressId, userName, phone,
						address, zipCode), RequestHeaders.getHeaders(context));

		ResponseCommitResult commitResult = new Gson().fromJson(responseBody,
				ResponseCommitResult.class);
		// 解析处理返回值
		if (!"00000000"
				.equals(commitResult.getCode())) {
			// The comparison starts from the literal, so a null code also counts as failure and is
			// raised with the server's desc.
			throw new ApiException(commitResult.getCode(),
					commitResult.getDesc());
		}
		return commitResult;
	}

}
