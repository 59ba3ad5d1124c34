/*
 * Reads and posts comments for a live course. Both public methods first call initUrls, which
 * creates the NetworkClient once and rebuilds both URLs from ApiConfig.apiBaseUrl. They then build
 * parameters, check the network state, take mock JSON when mboTest is set or the server reply
 * otherwise, and parse it with Gson. getComments posts to liveCommentsUrl and returns the page;
 * submitComment posts to liveCommentUrl and returns nothing, so callers learn of failure only
 * through NetworkException or ApiException.
 */
package com.zendatec.oleducation.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.business.entity.BaseResponse;
import com.zendatec.oleducation.business.entity.ResponseOnlineComments;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.entity.Comment;
import com.zendatec.oleducation.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LiveCommentService {

	private Context context;
	private String liveCommentUrl, liveCommentsUrl;
	private NetworkClient httpClient = null;

	public LiveCommentService(Context context) {
		super();
		this.context = context;
	}

	private String mockBaseResponse() {
		BaseResponse base = new BaseResponse();
		base.setCode("00000000");
		base.setDesc("");
		return new Gson().toJson(base);
	}

	/**
	 * The mock page reports a total of 40 but lists ten comments, each with only its content set.
	 * The text ends in the index followed by "1", so i = 2 gives a suffix of "21".
	 */
	private String mockCommentList() {
		ResponseOnlineComments list = new ResponseOnlineComments();
		list.setCode("00000000");
		list.setDesc("");
		list.setTotal(40);
		Comment comment;
		List<Comment> comments = new ArrayList<Comment>();
		for (int i = 0; i < 10; i++) {
			comment = new Comment();
			comment.setContent("移动互联网广告收入——深入详解课程移动互联网广告收入——深入详解课程" + i + "1");
			comments.add(comment);
		}
		list.setCommentlist(comments);
		return new Gson().toJson(list);
	}

	private void initUrls() {
		if (null == httpClient) {
			httpClient = new NetworkClient();
		}
		liveCommentUrl = ApiConfig.apiBaseUrl + "/onlineservices/livecomment.json";
		liveCommentsUrl = ApiConfig.apiBaseUrl + "/onlineservices/livecomments.json";
	}

	public ResponseOnlineComments getComments(int courseid, int shownum, int pageNo) throws NetworkException,
			ApiException {
		initUrls();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("courseid", String.valueOf(courseid));
		params.put("shownum", String.valueOf(shownum));
		params.put("pageno", String.valueOf(pageNo));
		// State 3 stops the call with NetworkException -1 after the parameters are built but
		// before any request.
		if (NetworkClient.getNetworkState(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}
		String responseBody = OnlineEducationApplication.mApplication.mboTest ? mockCommentList()
				: httpClient.request(context, liveCommentsUrl, params, RequestHeaders.getHeaders(context));
		ResponseOnlineComments comments = new Gson().fromJson(responseBody,
				ResponseOnlineComments.class);
		if (!"00000000".equals(comments.getCode())) {
			throw new ApiException(comments.getCode(), comments.getDesc());
		}
		return comments;
	}

	public void submitComment(int courseid, int userId, int score, String content) throws NetworkException,
			ApiException {
		initUrls();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("courseid", String.valueOf(courseid));
		// A zero or negative userId leaves out the userid key, while score and content are always
		// sent; a null content goes into the map as is.
		if (userId > 0) {
			params.put("userid", String.valueOf(userId));
		}
		params.put("score", String.valueOf(score));
		params.put("content", content);
		if (NetworkClient.getNetworkState(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}
		String responseBody = OnlineEducationApplication.mApplication.mboTest ? mockBaseResponse() : httpClient
				.request(context, liveCommentUrl, params, RequestHeaders.getHeaders(context));
		BaseResponse base = new Gson().fromJson(responseBody, BaseResponse.class);
		// Any code other than "00000000" raises ApiException with the reply's code and desc.
		if (!"00000000".equals(base.getCode())) {
			throw new ApiException(base.getCode(), base.getDesc());
		}
	}
}
