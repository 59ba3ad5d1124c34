/*
 * Calls the circle friendship endpoints to send and answer friend requests, page through pending
 * requests and the user's friends, and fetch one friend's details. The constructor creates one
 * NetworkClient and builds every URL from ApiConfig.apiBaseUrl once, so changing the base URL
 * later does not affect an existing instance. Every public method follows the same sequence:
 * reject when checkNetwork returns 3, put its arguments into a string map, post it with
 * RequestHeaders, and parse the body with Gson into its response type. If the code is not
 * "00000000", it throws ApiException carrying the server's code and desc.
 */
package com.zendatec.oleducation.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.business.entity.BaseResponse;
import com.zendatec.oleducation.business.entity.CircleFriendsList;
import com.zendatec.oleducation.business.entity.CircleFriendshipRequestList;
import com.zendatec.oleducation.business.entity.ResponseUserInfo;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.entity.UserInfo;
import com.zendatec.oleducation.exception.ApiException;

import java.util.HashMap;
import java.util.Map;

public class CircleFriendService {
	private String applyFriendshipUrl;
	private String queryFriendshipRequestUrl;
	private String operateFriendshipUrl;
	private String queryMyFriendsUrl;
	private String queryFriendInfoUrl;
	private String queryFriendInfoOfCircleUrl;
	/**
	 * Set once in the constructor and shared by all requests made through this instance.
	 */
	private NetworkClient sender;
	private Context context;

	public CircleFriendService(Context context) {
		this.context = context;
		if (sender == null) {
			sender = new NetworkClient();
		}
		// Filling the URLs here means no public method needs its own init step before posting.
		initUrls();
	}

	/**
	 * 初始化所有请求接口连接
	 */
	private void initUrls() {
		// Every path is the base URL followed by /circleseservices/ and the endpoint file name,
		// e.g. <base>/circleseservices/applyforfriendship.json.
		applyFriendshipUrl = ApiConfig.apiBaseUrl
				+ "/circleseservices/applyforfriendship.json";
		queryFriendshipRequestUrl = ApiConfig.apiBaseUrl
				+ "/circleseservices/queryfriendshiprequestlist.json";
		operateFriendshipUrl = ApiConfig.apiBaseUrl
				+ "/circleseservices/operatefriendship.json";
		queryMyFriendsUrl = ApiConfig.apiBaseUrl
				+ "/circleseservices/querymyfriends.json";
		queryFriendInfoUrl = ApiConfig.apiBaseUrl
				+ "/circleseservices/queryfriendinfo.json";
		queryFriendInfoOfCircleUrl = ApiConfig.apiBaseUrl
				+ "/circleseservices/queryfriendinfoofcircle.json";
	}

	/**
	 * 获取好友申请列表
	 * 
	 * @throws NetworkException
	 * @throws ApiException
	 */
	public CircleFriendshipRequestList queryFriendshipRequests(int userId,
			int shownum, int pageno) throws NetworkException, ApiException {
		// 判断网络连接情况
		if (NetworkClient.checkNetwork(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}
		// POST请求参数
		HashMap<String, String> values = new HashMap<String, String>();
		// shownum and pageno are sent as decimal text with no range check, so zero or negative
		// values reach the server unchanged.
		values.put("userid", String.valueOf(userId));
		values.put("shownum", String.valueOf(shownum));
		values.put("pageno", String.valueOf(pageno));
		String responseBody = null;
		// The same RequestHeaders set goes with every call. The body comes back as one string and
		// is parsed only after the post returns.
		responseBody = sender.post(context, queryFriendshipRequestUrl, values,
				RequestHeaders.getHeaders(context));
		CircleFriendshipRequestList friendshipRequestList = new Gson()
				.fromJson(responseBody, CircleFriendshipRequestList.class);
		// Only an exact "00000000" code returns the list. Any other code is raised as ApiException
		// with the server's code and desc.
		if (!friendshipRequestList.getCode().equals(
				"00000000")) {
			throw new ApiException(friendshipRequestList.getCode(),
					friendshipRequestList.getDesc());
		}
		return friendshipRequestList;
	}

	/**
	 * 查询好友的详细信息
	 * 
	 * @throws NetworkException
	 * @throws ApiException
	 */
	public UserInfo queryFriendInfo(int userId, int friendId)
			throws NetworkException, ApiException {
		// 判断网络连接情况
		if (NetworkClient.checkNetwork(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}

		// POST请求参数
		Map<String, String> values = new HashMap<String, String>();
		values.put("userid", String.valueOf(userId));
		values.put("friendid", String.valueOf(friendId));
		String responseBody = null;
		responseBody = sender.post(context, queryFriendInfoUrl, values,
				RequestHeaders.getHeaders(context));

		ResponseUserInfo responseUserInfo = new Gson().fromJson(responseBody,
				ResponseUserInfo.class);
		if (!responseUserInfo.getCode()
				.equals("00000000")) {
			throw new ApiException(responseUserInfo.getCode(),
					responseUserInfo.getDesc());
		}
		// Only the nested userinfo object is returned. The wrapper's code and desc are dropped
		// once they have been checked.
		return responseUserInfo.getUserinfo();
	}

	/**
	 * optrole and optype are forwarded as given, without validation. Nothing is returned, so a
	 * normal return means the server answered "00000000" and every failure arrives as an
	 * exception.
	 */
	public void operateFriendship(int userId, int friendId, int optrole,
			int optype) throws NetworkException, ApiException {
		// 判断网络连接情况
		if (NetworkClient.checkNetwork(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}
		// POST请求参数
		Map<String, String> values = new HashMap<String, String>();
		values.put("userid", String.valueOf(userId));
		values.put("friendid", String.valueOf(friendId));
		values.put("optrole", String.valueOf(optrole));
		values.put("optype", String.valueOf(optype));

		String responseBody = null;
		responseBody = sender.post(context, operateFriendshipUrl, values,
				RequestHeaders.getHeaders(context));
		BaseResponse baseResponse = new Gson().fromJson(responseBody,
				BaseResponse.class);
		if (!baseResponse.getCode().equals(
				"00000000")) {
			throw new ApiException(baseResponse.getCode(),
					baseResponse.getDesc());
		}
	}

	/**
	 * from is forwarded as decimal text. As in operateFriendship, success is signalled only by
	 * returning normally.
	 */
	public void applyForFriendship(int userId, int friendId, String msg,
			int from) throws NetworkException, ApiException {
		// 判断网络连接情况
		if (NetworkClient.checkNetwork(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}
		// POST请求参数
		Map<String, String> values = new HashMap<String, String>();
		values.put("userid", String.valueOf(userId));
		values.put("friendid", String.valueOf(friendId));
		// msg is stored as given, so a null message becomes a null map value rather than the text
		// "null" that String.valueOf produces for the other keys.
		values.put("msg", msg);
		values.put("from", String.valueOf(from));

		String responseBody = null;
		responseBody = sender.post(context, applyFriendshipUrl, values,
				RequestHeaders.getHeaders(context));
		BaseResponse baseResponse = new Gson().fromJson(responseBody,
				BaseResponse.class);
		if (!baseResponse.getCode().equals(
				"00000000")) {
			throw new ApiException(baseResponse.getCode(),
					baseResponse.getDesc());
		}
	}

	/**
	 * Uses the same paging parameters as queryFriendshipRequests, but posts to the querymyfriends
	 * endpoint and parses the reply as CircleFriendsList.
	 */
	public CircleFriendsList queryMyFriends(int userId, int shownum, int pageno)
			throws NetworkException, ApiException {
		// 判断网络连接情况
		if (NetworkClient.checkNetwork(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}
		// POST请求参数
		Map<String, String> values = new HashMap<String, String>();
		values.put("userid", String.valueOf(userId));
		values.put("shownum", String.valueOf(shownum));
		values.put("pageno", String.valueOf(pageno));

		String responseBody = null;
		responseBody = sender.post(context, queryMyFriendsUrl, values,
				RequestHeaders.getHeaders(context));
		CircleFriendsList circleFriendsList = new Gson().fromJson(responseBody,
				CircleFriendsList.class);
		if (!circleFriendsList.getCode().equals(
				"00000000")) {
			throw new ApiException(circleFriendsList.getCode(),
					circleFriendsList.getDesc());
		}
		return circleFriendsList;
	}



}
