/*
 * Loads recommended teachers grouped by category and returns the category list.
 * getRecommendTeachers refuses the call when offline. When the application's mboTest flag is set
 * it builds the JSON locally with buildMockTeachers; otherwise it lazily creates the NetworkClient
 * and requests the server. Either way the JSON goes through the same Gson parse into
 * ResponseRecommendTeachers and the same code check, so a mock reply and a real reply are handled
 * alike.
 */
package com.zendatec.oleducation.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.business.entity.ResponseRecommendTeachers;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.entity.CategoryTeacher;
import com.zendatec.oleducation.entity.TeacherInfo;
import com.zendatec.oleducation.exception.ApiException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 类描述 : 获取推荐讲师信息<br>
 */
public class RecommendTeachersLoader {

	// 成员变量
	/**
	 * Context
	 */
	private Context context;
	
	public RecommendTeachersLoader(Context context){
		this.context=context;
	}

	/**
	 * Only the non-test branch creates it, and it is then reused for later calls.
	 */
	private NetworkClient service = null;

	private String buildUrl() {
		return ApiConfig.apiBaseUrl+"/baseservices/recommendteachers.json";
	}
	
	/**
	 * 构建参数（无参数，返回 null）
	 */
	private Map<String, String> buildParams() {
		// No parameters are needed, so null is handed to the request.
		return null;
	}

	public List<CategoryTeacher> getRecommendTeachers()
			throws NetworkException, ApiException {

		// 网络状态 3 表示未连接
		if (NetworkClient.getNetworkState(context) == 3) {
			throw new NetworkException(-1, "网络未连接");

		}

		String json = "";
		
		if (OnlineEducationApplication.mApplication.mboTest) {
			// MOCK testing data
			json = buildMockTeachers();
		} else {
			// 发送请求，获得返回数据
			if (service == null) {
				service = new NetworkClient();
			}
			json = service.request(context, buildUrl(), buildParams(),RequestHeaders.getHeaders(context));
		}

		// 解析返回数据
		Gson gson = new Gson();
		ResponseRecommendTeachers result = gson.fromJson(json,
				ResponseRecommendTeachers.class);

		// A mismatched or null code raises ApiException with the server's code and desc.
		if (!"00000000".equals(result.getCode())) {

			throw new ApiException(result.getCode(), result.getDesc());
		}

		// Callers get only the categories, each with its own teacher list.
		return result.getCategorylist();

	}
	
	/**
	 * TESTING CATEGORY TEACHER MOCK
	 */
	private String buildMockTeachers() {
		// Produces 5 categories with 9 teachers each, 45 entries in all, and user ids 0 to 8
		// repeat in every category.
		ResponseRecommendTeachers mockTeacher = new ResponseRecommendTeachers();
		mockTeacher.setCode("00000000");
		mockTeacher.setDesc("");
		List<CategoryTeacher> categoryList = new ArrayList<CategoryTeacher>();
		for (int i = 0; i < 5; i++) {
			CategoryTeacher category = new CategoryTeacher();
			category.setCategoryid(i);
			category.setName("讲师分类："+i);
			List<TeacherInfo> teacherList = new ArrayList<TeacherInfo>();
			for (int j = 0; j < 9; j++) {
				TeacherInfo teacherInfo = new TeacherInfo();
				teacherInfo.setUserdesc("教师详情..."+j+""+i);
				teacherInfo.setIconurl("http://b.hiphotos.baidu.com/image/pic/item/6609c93d70cf3bc7e67abc97d200baa1cd112a56.jpg");
				teacherInfo.setKeyword("文学讲师");
				teacherInfo.setUserid(j);
				// Name and description end with j then i, so teacher 4 of category 1 gets "41".
				teacherInfo.setUsername("讲师名："+j+""+i);
				teacherList.add(teacherInfo);
			}
			category.setUserlist(teacherList);
			categoryList.add(category);
		}
		mockTeacher.setCategorylist(categoryList);
		Gson g = new Gson();
		String json = g.toJson(mockTeacher);
		Log.d("GetRecommendTeachers", "PostersList Test："+json);
		return json;
	}
}
