/*
 * Fetches one page of course questions for a user and returns the parsed ResponseQuestions.
 * fetchQuestions always runs prepareRequest first, so the client and URL are set up even in test
 * mode, and then checks the network state. With the application's mboTest flag set it parses JSON
 * from buildMockQuestions. Otherwise it sends userid, shownum and pageno from buildParams with the
 * standard headers. Either way the text passes the same Gson parse and "00000000" code check, so
 * generated data must carry that code to be returned.
 */
package com.zendatec.oleducation.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.business.entity.ResponseQuestions;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.entity.Image;
import com.zendatec.oleducation.entity.Question;
import com.zendatec.oleducation.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuestionListApi {
	private String url;
	private Context context;
	private NetworkClient requester = null;
	public QuestionListApi(Context context) {
		super();
		this.context = context;
	}
	/**
	 * Builds a success reply with two sample questions, both unanswered. It serializes the reply
	 * with Gson so the caller parses it exactly like server output, and also writes the JSON to
	 * the debug log.
	 */
	private String buildMockQuestions() {
		ResponseQuestions rsInfo = new ResponseQuestions();
		rsInfo.setCode("00000000");
		rsInfo.setDesc("");
		
		List<Question> list = new ArrayList<Question>();
		{
			Question q = new Question();
			q.setQuestionid(1);
			q.setCourseid(1);
			q.setCoursename("移动互联网广告收入--深入详解课程收入");
			q.setCourseiconurl("http://www.soideas.cn/uploads/allimg/130606/3-www.soideas.cn130606110109.jpg");
			q.setUserid(1);
			q.setUsername("赵钱孙李");
			q.setQuestioncontent("我有一个问题是这样的，开始时的这个函数设置了一个变量，但是我不明白为什么要这样子来设置有什么意思有什么意思有什么意思？");
			q.setCreatetime("2015-01-19 10:23:32");
			q.setLastupdatetime("2888-01-19 10:23:32");
			q.setIsanswer(false);
			
			// The first question gets three Image entries, all pointing at the same picture.
			List<Image> listImage = new ArrayList<Image>();
			Image i1 = new Image();
			i1.setIconurl("http://www.yooyoo360.com/photo/2009-1-1/20090112115930896.jpg");
			listImage.add(i1);
			
			Image i2 = new Image();
			i2.setIconurl("http://www.yooyoo360.com/photo/2009-1-1/20090112115930896.jpg");
			listImage.add(i2);
			
			Image i3 = new Image();
			i3.setIconurl("http://www.yooyoo360.com/photo/2009-1-1/20090112115930896.jpg");
			listImage.add(i3);
			q.setImagelist(listImage);
			
			list.add(q);
		}
		{
			Question q2 = new Question();
			q2.setQuestionid(2);
			q2.setCourseid(2);
			q2.setCoursename("语文数学英语");
			q2.setCourseiconurl("http://www.soideas.cn/uploads/allimg/130606/3-www.soideas.cn130606110109.jpg");
			q2.setUserid(2);
			q2.setUsername("赵钱孙李");
			q2.setQuestioncontent("为什么？为什么？为什么？为什么？为什么？为什么？为什么？为什么？为什么？为什么？为什么？为什么？为什么？为什么？为什么？为什么？为什么？为什么？为什么？为什么？为什么？为什么？为什么？为什么？为什么？为什么？为什么？");
			q2.setCreatetime("2015-01-19 10:23:32");
			q2.setLastupdatetime("2888-01-19 10:23:32");
			q2.setIsanswer(false);
			
			// listImage is the same object handed to setImagelist each time, so whatever it holds
			// at serialization is what the question carries.
			List<Image> listImage = new ArrayList<Image>();
			Image i1 = new Image();
			i1.setIconurl("http://www.yooyoo360.com/photo/2009-1-1/20090112115930896.jpg");
			q2.setImagelist(listImage);
			
			Image i2 = new Image();
			i2.setIconurl("http://www.yooyoo360.com/photo/2009-1-1/20090112115930896.jpg");
			q2.setImagelist(listImage);
			
			Image i3 = new Image();
			i3.setIconurl("http://www.yooyoo360.com/photo/2009-1-1/20090112115930896.jpg");
			q2.setImagelist(listImage);
			
			Image i4 = new Image();
			i4.setIconurl("http://www.yooyoo360.com/photo/2009-1-1/20090112115930896.jpg");
			q2.setImagelist(listImage);
			
			// Only these two images are added, so the second question serializes with two images,
			// against the first one's three.
			listImage.add(i1);
			listImage.add(i2);
			q2.setImagelist(listImage);
			
			list.add(q2);
		}
		
		rsInfo.setQuestionlist(list);
		
		Gson gson = new Gson();
		String jsonString = gson.toJson(rsInfo);
		Log.d("debug", "课件测试数据：" +jsonString);
		
		return jsonString;
	}
	/**
	 * 问题列表接口参数
	 * 
	 */
	private HashMap<String, String> buildParams(int userid,int shownum,int pageno) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid",userid+"");
		params.put("shownum",shownum+"");
		params.put("pageno",pageno+"");
		return params;
	}
	/**
	 * Builds the client only once per instance but reassigns url on every call from the current
	 * ApiConfig.apiBaseUrl.
	 */
	private void prepareRequest() {
		if (requester == null) {
			requester = new NetworkClient();
		}
		url = ApiConfig.apiBaseUrl+"/courseservices/questions.json";
	}
	/* <parameter name="userid" value="用户id">
     * <parameter name="shownum" value="每页显示条数">
     * <parameter name="pageno" value="页码">
     * **/
	public ResponseQuestions fetchQuestions(int userid,int shownum,int pageno) throws NetworkException, ApiException {
		prepareRequest();
		final HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("userid", String.valueOf(userid));
		paramsMap.put("shownum", String.valueOf(shownum));
		paramsMap.put("pageno", String.valueOf(pageno));
		if (NetworkClient.getNetworkState(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}
		String response = "";
		if (OnlineEducationApplication.mApplication.mboTest) {
			response = buildMockQuestions();
		} else {
			response = requester.request(context, url, buildParams(userid,shownum,pageno),RequestHeaders.getHeaders(context));
		}
		
		ResponseQuestions rs = new Gson().fromJson(response,ResponseQuestions.class);
		// Any other code, whether from the server or the generated data, is thrown as an
		// ApiException with that code and desc.
		if (!"00000000".equals(rs.getCode())) {
			throw new ApiException(rs.getCode(), rs.getDesc());
		}
		return rs;
	}
}
