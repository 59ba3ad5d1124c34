/*
 * Calls the circle endpoints to join or leave a circle, check a user's authorization in a circle,
 * add a praise, page through recommended circles, and list the users of a circle. The constructor
 * creates a NetworkClient and calls initUrls, which fills each URL only while it is still empty.
 * Each instance's addresses are therefore fixed from ApiConfig.apiBaseUrl when it is constructed.
 * Every request method checks connectivity first, posts a string map with RequestHeaders, and
 * parses the body with Gson. Any code other than "00000000" becomes an ApiException.
 */
package com.zendatec.oleducation.business;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zendatec.oleducation.business.entity.BaseResponse;
import com.zendatec.oleducation.business.entity.CircleCheckAuth;
import com.zendatec.oleducation.business.entity.CircleUserInfoList;
import com.zendatec.oleducation.business.entity.PrasiseResponse;
import com.zendatec.oleducation.business.entity.ResponseSocialityRecommend;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;

import java.util.HashMap;
import java.util.Map;

public class CircleService {

	private String queryMyCirclesUrl;
	private String queryFriendListUrl;
	private String addNicenessUrl;
	private String queryNicenessUrl;
	private String applyForCircleUrl;
	private String quitCircleUrl;
	private String checkAuthUrl;
	private NetworkClient sender;
	private Context context;

	/**
	 * The URL fields start out null, so the initUrls call at the end of construction fills every
	 * one of them.
	 */
	public CircleService(Context context) {
		this.context = context;
		if (sender == null) {
			sender = new NetworkClient();
		}
		initUrls();
	}

	// 退出或者申请圈子
	public BaseResponse applyOrQuitCircle(int userId, long circleid,
			boolean requestKey) throws NetworkException, ApiException {
		// 判断网络连接情况
		if (NetworkClient.checkNetwork(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}

		// POST请求参数
		Map<String, String> values = new HashMap<String, String>();
		values.put("userid", String.valueOf(userId));
		// circleid is a long, and String.valueOf keeps all its digits, e.g. 12345678901 is sent as
		// "12345678901".
		values.put("circleid", String.valueOf(circleid));

		// When requestKey is true the request goes to applyforcircle, otherwise to quitcircle.
		// Both paths send the same userid and circleid and parse the same BaseResponse.
		String url;
		if (requestKey) {
			url = applyForCircleUrl;
		} else {
			url = quitCircleUrl;
		}
		String responseBody = null;
		responseBody = sender.post(context, url, values,
				RequestHeaders.getHeaders(context));

		BaseResponse baseResponse = new Gson().fromJson(responseBody,
				BaseResponse.class);
		if (!baseResponse.getCode().equals(
				"00000000")) {
			throw new ApiException(baseResponse.getCode(),
					baseResponse.getDesc());
		}
		return baseResponse;
	}

	/**
	 * Returns the whole CircleCheckAuth once the code check passes, and leaves reading its other
	 * fields to the caller.
	 */
	public CircleCheckAuth checkCircleAuth(int userId, long circleid)
			throws NetworkException, ApiException {
		// 判断网络连接情况
		if (NetworkClient.checkNetwork(this.context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}

		// POST请求参数
		Map<String, String> values = new HashMap<String, String>();
		values.put("userid", String.valueOf(userId));
		values.put("circleid", String.valueOf(circleid));

		String responseBody = null;
		responseBody = sender.post(context, this.checkAuthUrl, values,
				RequestHeaders.getHeaders(context));
		CircleCheckAuth circleCheckAuth = new Gson().fromJson(responseBody,
				CircleCheckAuth.class);
		if (!circleCheckAuth.getCode().equals(
				"00000000")) {
			throw new ApiException(circleCheckAuth.getCode(),
					circleCheckAuth.getDesc());
		}
		return circleCheckAuth;
	}

	/**
	 * type, objid and optype are forwarded as given. objId is a long, so ids beyond int range are
	 * sent intact.
	 */
	public PrasiseResponse addPraise(int userId, int type, long objId,
			int optype) throws NetworkException, ApiException {
		// 判断网络连接情况
		if (NetworkClient.checkNetwork(this.context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}

		// POST请求参数
		Map<String, String> values = new HashMap<String, String>();
		values.put("userid", String.valueOf(userId));
		values.put("type", String.valueOf(type));
		values.put("objid", String.valueOf(objId));
		values.put("optype", String.valueOf(optype));

		String responseBody = null;
		responseBody = sender.post(context, this.addNicenessUrl, values,
				RequestHeaders.getHeaders(context));
		PrasiseResponse prasiseResponse = new Gson().fromJson(responseBody,
				PrasiseResponse.class);
		if (!prasiseResponse.getCode().equals(
				"00000000")) {
			throw new ApiException(prasiseResponse.getCode(),
					prasiseResponse.getDesc());
		}
		return prasiseResponse;
	}

	// 获取社团推荐信息
	public ResponseSocialityRecommend querySocialityRecommend(int userId,
			int shownum, int pageno) throws NetworkException, ApiException {
		// 判断网络连接情况
		if (NetworkClient.checkNetwork(this.context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}

		// POST请求参数
		Map<String, String> values = new HashMap<String, String>();
		values.put("userid", String.valueOf(userId));
		values.put("shownum", String.valueOf(shownum));
		values.put("pageno", String.valueOf(pageno));

		String responseBody = null;
		// This recommendation query posts to queryMyCirclesUrl, the querymycircles endpoint, and
		// parses the reply as ResponseSocialityRecommend.
		responseBody = sender.post(context, this.queryMyCirclesUrl, values,
				RequestHeaders.getHeaders(context));
		ResponseSocialityRecommend infoRecommend = new Gson().fromJson(
				responseBody, ResponseSocialityRecommend.class);
		// The comparison starts from the literal, so a null code also counts as failure here.
		if (!"00000000".equals(infoRecommend
				.getCode())) {
			throw new ApiException(infoRecommend.getCode(),
					infoRecommend.getDesc());
		}
		return infoRecommend;
	}

	/**
	 * Public and repeatable: each URL is assigned only while TextUtils.isEmpty reports it null or
	 * empty. A second call keeps the first base URL even if ApiConfig.apiBaseUrl has changed
	 * since.
	 */
	public void initUrls() {
		if (TextUtils.isEmpty(this.addNicenessUrl)) {
			this.addNicenessUrl = ApiConfig.apiBaseUrl
					+ "/circleseservices/addniceness.json";
		}
		if (TextUtils.isEmpty(this.queryNicenessUrl)) {
			this.queryNicenessUrl = ApiConfig.apiBaseUrl
					+ "/circleseservices/queryniceness.json";
		}
		if (TextUtils.isEmpty(this.applyForCircleUrl)) {
			this.applyForCircleUrl = ApiConfig.apiBaseUrl
					+ "/circleseservices/applyforcircle.json";
		}
		if (TextUtils.isEmpty(this.quitCircleUrl)) {
			this.quitCircleUrl = ApiConfig.apiBaseUrl
					+ "/circleseservices/quitcircle.json";
		}
		if (TextUtils.isEmpty(this.checkAuthUrl)) {
			this.checkAuthUrl = ApiConfig.apiBaseUrl
					+ "/circleseservices/checkauth.json";
		}
		if(TextUtils.isEmpty(this.queryMyCirclesUrl)){
			this.queryMyCirclesUrl = ApiConfig.apiBaseUrl + "/circleseservices/querymycircles.json";
		}
		if(TextUtils.isEmpty(this.queryFriendListUrl)){
			this.queryFriendListUrl = ApiConfig.apiBaseUrl + "/circleseservices/queryfriendlist.json";
		}
	}
	
	/**
	 * 根据圈子ID查询圈子好友列表
	 * @param circleid 圈子的ID
	 * @throws NetworkException
	 * @throws ApiException
	 */
	public CircleUserInfoList queryCircleUserInfoList(int userId, long circleid) throws NetworkException, ApiException{

		// 判断网络连接情况
		if (NetworkClient.checkNetwork(this.context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}

		// POST请求参数
		Map<String, String> values = new HashMap<String, String>();
		values.put("userid", String.valueOf(userId));
		values.put("circleid", String.valueOf(circleid));

		String responseBody = null;
		// Posts the same userid and circleid pair used by the join and leave calls, but to the
		// queryfriendlist endpoint, and parses the reply as CircleUserInfoList.
		responseBody = sender.post(context, this.queryFriendListUrl, values,
				RequestHeaders.getHeaders(context));
		CircleUserInfoList infoRecommend = new Gson().fromJson(
				responseBody, CircleUserInfoList.class);
		if (!"00000000".equals(infoRecommend
				.getCode())) {
			throw new ApiException(infoRecommend.getCode(),
					infoRecommend.getDesc());
		}
		return infoRecommend;
		
	}
}
