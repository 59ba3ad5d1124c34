/*
 * Returns the category list for a category id, taken either from the categories endpoint or, in
 * test mode, from a generated tree. That tree is serialized to JSON, so both sources go through
 * the same Gson parse and code check. The generated tree has three top-level categories. Indexes 0
 * and 2 each get three subcategories, and each subcategory gets three more children, so the
 * deepest branches are three levels. The NetworkClient is created only on the live path.
 */
package com.zendatec.oleducation.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.business.entity.ResponseCategories;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.entity.CategoryInfo;
import com.zendatec.oleducation.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 分类列表服务
 * 
 */
public class CategoryService {

	private NetworkClient service;
	private Context context;

	public CategoryService(Context context) {
		this.context = context;
	}

	private String getCategoriesUrl() {
		return ApiConfig.apiBaseUrl + "/baseservices/categories.json";
	}

	/**
	 * 超过两级数据
	 * 
	 * @see #buildTestJson()
	 * @param id
	 * @return
	 */
	private List<CategoryInfo> buildSubCategories(int id) {
		 List<CategoryInfo> list = new ArrayList<CategoryInfo>();
		 for (int k = 0; k < 3; k++) {
		 CategoryInfo ci = new CategoryInfo();
		 // subCategoryId only feeds the display name, while categoryid is set to k, so ids repeat
		 // under different parents; for example, id 2 and k 1 give the name suffix 21 and
		 // categoryid 1.
		 int subCategoryId = id * 10 + k;
		 ci.setCategoryid(k);
		 ci.setName("子分类名:" + subCategoryId);
		 ci.setIconurl("http://f.hiphotos.baidu.com/image/pic/item/a1ec08fa513d2697e4534f1a56fbb2fb4216d8f1.jpg");
		 ci.setIsleaf(true);
		 // Attaches a third level built from k, not from subCategoryId.
		 ci.setCategorylist(buildLeafCategories(k));
		 list.add(ci);
		 }
		return list;
	}

	private String buildTestJson() {
		ResponseCategories response = new ResponseCategories();
		response.setCode("00000000");
		response.setDesc("");

		List<CategoryInfo> categories = new ArrayList<CategoryInfo>();
		for (int i = 0; i < 3; i++) {
			CategoryInfo ci = new CategoryInfo();
			ci.setCategoryid(i);
			ci.setName("分类名:" + i);
			ci.setIconurl("http://h.hiphotos.baidu.com/image/pic/item/c83d70cf3bc79f3dff3a6657b9a1cd11738b29f9.jpg");

			// Even indexes 0 and 2 get children and isleaf true; index 1 gets no child list and
			// isleaf false.
			if (i % 2 == 0) {
				ci.setIsleaf(true);
				 ci.setCategorylist(buildSubCategories(i));
			} else {
				ci.setIsleaf(false);
			}
			categories.add(ci);
		}

		response.setCategorylist(categories);

		Gson gson = new Gson();
		// Serializing the test data lets it follow the same parse and code check as a live
		// response.
		String testJson = gson.toJson(response);
		Log.d("GetCategoryList", "Categories Test：" + testJson);
		return testJson;
	}

	private HashMap<String, String> buildParams(String categoryid) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("categoryid", categoryid);
		return params;
	}

	/**
	 * 最后一层测试分类
	 */
	private List<CategoryInfo> buildLeafCategories(int id) {
		List<CategoryInfo> list = new ArrayList<CategoryInfo>();
		for (int k = 0; k < 3; k++) {
			CategoryInfo ci = new CategoryInfo();
			// Uses the same numbering as buildSubCategories; for example, id 1 and k 2 give the
			// name suffix 12 and categoryid 2.
			int subCategoryId = id * 10 + k;
			ci.setCategoryid(k);
			ci.setName("子分类名:" + subCategoryId);
			ci.setIconurl("http://f.hiphotos.baidu.com/image/pic/item/a1ec08fa513d2697e4534f1a56fbb2fb4216d8f1.jpg");
			ci.setIsleaf(false);
			list.add(ci);
		}
		return list;
	}

	public List<CategoryInfo> getCategories(String categoryid) throws NetworkException, ApiException {
		// The network check runs before the test branch, so even test mode fails on network type
		// 3.
		if (NetworkClient.getNetworkType(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}

		String result;
		if (OnlineEducationApplication.mApplication.mboTest) {
			result = buildTestJson();
		} else {
			if (service == null)
				service = new NetworkClient();

			result = service.request(context, getCategoriesUrl(), buildParams(categoryid), RequestHeaders.getHeaders(context));
		}

		Gson gson = new Gson();

		ResponseCategories response = gson.fromJson(result, ResponseCategories.class);

		if ("00000000".equals(response.getCode()) == false) {
			throw new ApiException(response.getCode(), response.getDesc());
		}

		// Only the list is returned; code and desc are discarded once the check passes.
		return response.getCategorylist();
	}

}
