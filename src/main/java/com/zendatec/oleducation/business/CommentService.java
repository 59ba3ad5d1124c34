/*
 * Fetches one page of comments for a course and media item and returns the whole
 * ResponseCommentListInfo. prepare() sets up the lazily created client and the URL. Parameters are
 * built before the network check. In test mode, four fixed comments replace the request, and they
 * still go through the same Gson parse and code check.
 */
package com.zendatec.oleducation.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.business.entity.ResponseCommentListInfo;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.entity.Comment;
import com.zendatec.oleducation.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 评价服务
 * 
 * @see #getComments(int, int, int)
 */
public class CommentService {

	private NetworkClient service = null;
	private String url;
	private Context context;

	public CommentService(Context context) {
		this.context = context;
	}

	private void prepare() {
		if (service == null)
			service = new NetworkClient();

		url = ApiConfig.apiBaseUrl + "/courseservices/comments.json";
	}

	/**
	 * 评论列表测试数据
	 */
	private String buildTestComments() {
		ResponseCommentListInfo response = new ResponseCommentListInfo();
		response.setCode("00000000");
		response.setDesc("");
		// total is set to 4 to match the four comments added below.
		response.setTotal(4);

		List<Comment> comments = new ArrayList<Comment>();
		Comment comment1 = new Comment();
		comment1.setUserid(10001);
		comment1.setUsername("张三");
		comment1.setScore(4);
		// All four comments share this createtime in milliseconds and a score of 4.
		comment1.setCreatetime(1423721893000L);
		comment1.setContent("小伙子干得不错");

		Comment comment2 = new Comment();
		comment2.setUserid(10002);
		comment2.setUsername("李四");
		comment2.setScore(4);
		comment2.setCreatetime(1423721893000L);
		comment2.setContent("说的不错，很有价值");

		Comment comment3 = new Comment();
		comment3.setUserid(10003);
		comment3.setUsername("王五");
		comment3.setScore(4);
		comment3.setCreatetime(1423721893000L);
		comment3.setContent("知识点很全面，开拓思维");

		Comment comment4 = new Comment();
		comment4.setUserid(10004);
		comment4.setUsername("赵六");
		comment4.setScore(4);
		comment4.setCreatetime(1423721893000L);
		comment4.setContent("建议购买，看完整套课程");

		comments.add(comment1);
		comments.add(comment2);
		comments.add(comment3);
		comments.add(comment4);

		response.setCommentlist(comments);

		Gson gson = new Gson();
		// The response is serialized twice, once for the log and once for the return value; both
		// give the same string.
		Log.d("debug", "评论列表测试数据：" + gson.toJson(response));
		return gson.toJson(response);
	}

	/**
	 * @param courseid
	 *            课程id
	 * @param mediaid
	 *            媒体id
	 * @param pageno
	 *            第几页，每页10个
	 */
	public ResponseCommentListInfo getComments(int courseid, int mediaid, int pageno) throws NetworkException, ApiException {
		prepare();
		HashMap<String, String> paramss = new HashMap<String, String>();
		paramss.put("courseid", String.valueOf(courseid));
		paramss.put("mediaid", String.valueOf(mediaid));
		// shownum is always 10, whatever the caller passes; only pageno comes from the caller.
		paramss.put("shownum", String.valueOf(10));
		paramss.put("pageno", String.valueOf(pageno));

		// The network check comes before the test branch, so type 3 fails even in test mode.
		if (NetworkClient.getNetworkType(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}

		// Starts empty and is replaced by exactly one of the two branches.
		String json = "";
		if (OnlineEducationApplication.mApplication.mboTest) {
			json = buildTestComments();
		} else {
			json = service.request(context, url, paramss, RequestHeaders.getHeaders(context));
		}

		Gson gson = new Gson();

		ResponseCommentListInfo response = gson.fromJson(json, ResponseCommentListInfo.class);

		// Any code other than 00000000 becomes an ApiException with the server's code and desc.
		if ("00000000".equals(response.getCode()) == false) {
			throw new ApiException(response.getCode(), response.getDesc());
		}

		return response;
	}
}
