/*
 * Loads the recommended courses grouped by category and returns only the category list.
 * getRecommendCourses first rejects the call when offline. It then takes JSON either from
 * buildMockCourses, when the application's mboTest flag is set, or from the server, and only the
 * server path creates the NetworkClient. Gson parses the JSON into ResponseRecommendCourses, and
 * an unexpected code is raised as ApiException with the server's code and desc.
 */
package com.zendatec.oleducation.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.business.entity.ResponseRecommendCourses;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.entity.CategoryCourse;
import com.zendatec.oleducation.entity.CourseInfo;
import com.zendatec.oleducation.exception.ApiException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 类描述 : 获取推荐课程信息<br>
 */
public class RecommendCoursesLoader {

	// 成员变量
	/**
	 * Context
	 */
	private Context context;
	
	public RecommendCoursesLoader(Context context){
		this.context=context;
	}

	/**
	 * Stays null in test mode; it is created on the first real request and reused after that.
	 */
	private NetworkClient service = null;

	private String buildUrl() {
		return ApiConfig.apiBaseUrl+"/baseservices/recommendcourses.json";
	}
	
	/**
	 * 构建参数（无参数，返回 null）
	 */
	private Map<String, String> buildParams() {
		// The endpoint takes no parameters, so null is passed straight to NetworkClient.request.
		return null;
	}

	public List<CategoryCourse> getRecommendCourses()
			throws NetworkException, ApiException {

		// 网络状态 3 表示未连接
		if (NetworkClient.getNetworkState(context) == 3) {
			throw new NetworkException(-1, "网络未连接");

		}

		// MOCK testing data
		String json = "";
		// The offline check above runs first, so even mock data is refused without a connection.
		if (OnlineEducationApplication.mApplication.mboTest) {
			json = buildMockCourses();
		} else {
			if (service == null) {
				service = new NetworkClient();
			}
			json = service.request(context, buildUrl(), buildParams(),RequestHeaders.getHeaders(context));
		}

		// 解析返回数据
		Gson gson = new Gson();
		ResponseRecommendCourses result = gson.fromJson(json,
				ResponseRecommendCourses.class);

		if (!"00000000".equals(result.getCode())) {

			throw new ApiException(result.getCode(), result.getDesc());
		}

		// Only the category list leaves this method; code and desc are dropped once they have been
		// checked.
		return result.getCategorylist();

	}

	/**
	 * TESTING CATEGORY COURSE MOCK
	 */
	private String buildMockCourses() {
		// Builds 5 categories of 6 courses each, 30 courses in all, and course ids 0 to 5 repeat
		// in every category.
		ResponseRecommendCourses mockCourses = new ResponseRecommendCourses();
		mockCourses.setCode("00000000");
		mockCourses.setDesc("");
		List<CategoryCourse> categoryList = new ArrayList<CategoryCourse>();
		for (int i = 0; i < 5; i++) {
			CategoryCourse category = new CategoryCourse();
			category.setCategoryid(i);
			category.setName("精品推荐"+i);
			ArrayList<CourseInfo> courseList = new ArrayList<CourseInfo>();
			for (int j = 0; j < 6; j++) {
				CourseInfo courseInfo = new CourseInfo();
				courseInfo.setCourseid(j);
				courseInfo.setCreatetime("2015-01-26 13:53:58");
				courseInfo.setIconurl("http://e.hiphotos.baidu.com/image/pic/item/00e93901213fb80e6f6d33ac35d12f2eb9389408.jpg");
				courseInfo.setMedialist(null);
				// The suffix joins j then i, so course 2 in category 3 gets "23"; both stay single
				// digits here, so each suffix is unique.
				courseInfo.setName("精品推荐name:"+j+""+i);
				courseInfo.setRemark("精品课程简介..."+j+""+i);
				courseInfo.setScore("4");
				courseList.add(courseInfo);
			}
			category.setCourselist(courseList);
			categoryList.add(category);
		}
		mockCourses.setCategorylist(categoryList);
		Gson g = new Gson();
		String json = g.toJson(mockCourses);
		Log.d("GetRecommendCourses", "CourseList Test："+json);
		return json;
	}
}
