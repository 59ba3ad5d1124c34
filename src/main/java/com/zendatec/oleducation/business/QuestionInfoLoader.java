/*
 * Fetches the full detail of one question, including its answers and their images, for a given
 * question id. getQuestionInfo first calls prepareRequest to set up the shared NetworkClient and
 * the endpoint URL, and rejects the call when the device reports no connection. It then gets JSON
 * either from buildMockQuestion, when the application's mboTest flag is set, or from the server.
 * Gson parses the JSON into ResponseQuestionInformationInfo, which is returned only when its code
 * matches the expected value; otherwise the server's code and desc become an ApiException.
 */
package com.zendatec.oleducation.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.business.entity.ResponseQuestionInformationInfo;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.entity.AnswerInfo;
import com.zendatec.oleducation.entity.Image;
import com.zendatec.oleducation.entity.QuestionInteractionInfo;
import com.zendatec.oleducation.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 问题详细信息数据加载器
 */
public class QuestionInfoLoader {

	/**
	 * Used for the connectivity check, the request itself and the request headers, and kept for as
	 * long as the loader lives.
	 */
	private Context context;
	
	public QuestionInfoLoader(Context context){
		this.context=context;
	}

	/**
	 * Created lazily by prepareRequest and then reused by every later call on this loader.
	 */
	private NetworkClient service = null;

	private String url;
	/**
	 * Must run before service and url are read; url is rebuilt on each call, so a changed
	 * ApiConfig.apiBaseUrl takes effect on the next request.
	 */
	private void prepareRequest() {
		if (service == null) {
			service = new NetworkClient();
		}
		url = ApiConfig.apiBaseUrl + "/courseservices/questionaswers.json";
	}

	public ResponseQuestionInformationInfo getQuestionInfo(int questionid )
			throws NetworkException, ApiException {
		// 初始化请求参数
		prepareRequest();
		
		HashMap<String, String> params = new HashMap<String, String>();
		// The id is sent as its decimal string, so 42 becomes "42".
		params.put("questionid", String.valueOf(questionid));

		// 网络状态 3 表示未连接
		if (NetworkClient.getNetworkState(context) == 3) {
			throw new NetworkException(-1, "网络未连接");

		}
		// 发送请求，获得返回数据
		String json = "";
		// The offline check above runs even in test mode, so the mock path still throws
		// NetworkException without a connection.
		if (OnlineEducationApplication.mApplication.mboTest) {
			json = buildMockQuestion();
		} else {
			json = service.request(context, url, params,RequestHeaders.getHeaders(context) );
		}

		// 解析返回数据
		Gson gson = new Gson();
		ResponseQuestionInformationInfo result = gson.fromJson(json,
				ResponseQuestionInformationInfo.class);

		// The constant is on the left, so a null code also counts as a failure and raises
		// ApiException rather than a NullPointerException.
		if (!"00000000".equals(result.getCode())) {

			throw new ApiException(result.getCode(), result.getDesc());
		}

		return result;

	}

	/**
	 * 问题数据模拟
	 */
	private String buildMockQuestion() {
		// Builds one question with two answers and serializes it, so the mock passes through the
		// same Gson parsing and code check as a real response.
		ResponseQuestionInformationInfo resPonseQuestion=new ResponseQuestionInformationInfo();
		resPonseQuestion.setCode("00000000");
		resPonseQuestion.setDesc("");
		
		QuestionInteractionInfo question=new QuestionInteractionInfo();
		question.setUsername("张老师");
		question.setUserid(1);
		question.setUsericonurl("http://p3.gexing.com/touxiang/20120809/1540/5023695271f44.jpg");
		question.setQuestionid(1);
		question.setQuestioncontent("为什么，咋么这， 困");
		question.setCreatetime("2019-01-10");
		question.setCoursename("语文课");
		question.setCourseid(1);
		question.setCourseiconurl("http://v1.qzone.cc/avatar/201303/18/19/58/51470174c778b620.jpg%21200x200.jpg");
		List<AnswerInfo>mALists=new ArrayList<AnswerInfo>();
		AnswerInfo answerInfoBestWord=new AnswerInfo();
		AnswerInfo answerInfoNoBest=new AnswerInfo();
		// The two answers differ in type (0, then 1), in id and in creation time; their content
		// text is the same.
		answerInfoBestWord.setType(0);
		answerInfoNoBest.setType(1);
		answerInfoBestWord.setAnwserid(1);
		answerInfoNoBest.setAnwserid(2);
		answerInfoBestWord.setContent("这道题是这样的，假设路程为1，那么我们设时间为'X'，通过方程求解，就可以，可以参照下图。");
		answerInfoNoBest.setContent("这道题是这样的，假设路程为1，那么我们设时间为'X'，通过方程求解，就可以，可以参照下图。");
		answerInfoBestWord.setCreatetime("2010-10-10");
		answerInfoNoBest.setCreatetime("2012-1-1");
		List<Image>images=new ArrayList<Image>();
		List<Image>images1=new ArrayList<Image>();
		Image image=new Image();
		Image image2=new Image();
		Image image3=new Image();
		Image image4=new Image();
		image.setImageurl("http://f.hiphotos.baidu.com/zhidao/wh%3D450%2C600/sign=4c2ddf0ea344ad342eea8f83e59220c2/0bd162d9f2d3572cccd1e13f8813632762d0c326.jpg");
		image2.setImageurl("http://f.hiphotos.baidu.com/zhidao/wh%3D450%2C600/sign=4c2ddf0ea344ad342eea8f83e59220c2/0bd162d9f2d3572cccd1e13f8813632762d0c326.jpg");
		image3.setImageurl("http://f.hiphotos.baidu.com/zhidao/wh%3D450%2C600/sign=4c2ddf0ea344ad342eea8f83e59220c2/0bd162d9f2d3572cccd1e13f8813632762d0c326.jpg");
		image4.setImageurl("http://f.hiphotos.baidu.com/zhidao/wh%3D450%2C600/sign=4c2ddf0ea344ad342eea8f83e59220c2/0bd162d9f2d3572cccd1e13f8813632762d0c326.jpg");
		images.add(image);
		images.add(image2);
		images.add(image3);
		images.add(image4);
		// Both image lists hold the same four Image objects, and Gson writes each list out in
		// full, so the JSON carries four images for each answer.
		images1.add(image);
		images1.add(image2);
		images1.add(image3);
		images1.add(image4);
		answerInfoBestWord.setImagelist(images);
		answerInfoNoBest.setImagelist(images1);
		mALists.add(answerInfoBestWord);
		mALists.add(answerInfoNoBest);
		question.setAnswerlist(mALists);
		resPonseQuestion.setQuestion(question);
		Gson gson=new Gson();
		// The object is serialized twice, once for the debug log and once for the return value.
		Log.d("debug", "课程列表测试数据："+gson.toJson(resPonseQuestion));
		return gson.toJson(resPonseQuestion);
	}


}
