/*
 * Fetches coupon categories for a city and returns the whole ResponseClassify. In test mode a
 * fixed response is built, serialized and parsed back, so both sources share the Gson parse and
 * the 00000000 code check. The network check runs before the test branch. The NetworkClient is
 * created only on the live path.
 */
package com.zendatec.oleducation.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.business.entity.ResponseClassify;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.entity.CouponCategory;
import com.zendatec.oleducation.entity.CouponCategoryChild;
import com.zendatec.oleducation.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 获取优惠CategorynId
 */
public class ClassifyService {

	private NetworkClient service;
	private Context context;

	public ClassifyService(Context context) {
		this.context = context;
	}

	private String getClassifyUrl() {
		return ApiConfig.apiBaseUrl + "/foundservice/couponcategories.json";
	}

	/**
	 * Fixed data: categories 1, 2 and 3, with only category 2 (isleaf true) holding children, ids
	 * 11 and 22, both with isleaf false.
	 */
	private String buildTestJson() {
		ResponseClassify response = new ResponseClassify();
		response.setCode("00000000");
		response.setDesc("");

		List<CouponCategory> categories = new ArrayList<CouponCategory>();
		CouponCategory category1 = new CouponCategory();
		category1.setCategoryid(1);
		category1.setIconurl("http://p2.so.qhimg.com/t015240eec2080f50b7.jpg");
		category1.setName("分类A");
		category1.setIsleaf(false);

		CouponCategory category2 = new CouponCategory();
		category2.setCategoryid(2);
		category2.setIconurl("http://p2.so.qhimg.com/t015240eec2080f50b7.jpg");
		category2.setName("分类B");
		category2.setIsleaf(true);

		List<CouponCategoryChild> children = new ArrayList<CouponCategoryChild>();
		CouponCategoryChild child1 = new CouponCategoryChild();
		child1.setCategoryid(11);
		child1.setIconurl("http://p2.so.qhimg.com/t015240eec2080f50b7.jpg");
		child1.setName("分类B的子分类1");
		child1.setIsleaf(false);

		CouponCategoryChild child2 = new CouponCategoryChild();
		child2.setCategoryid(22);
		child2.setIconurl("http://p2.so.qhimg.com/t015240eec2080f50b7.jpg");
		child2.setName("分类B的子分类2");
		child2.setIsleaf(false);

		children.add(child1);
		children.add(child2);

		// Only category2 gets a child list; categories 1 and 3 never have one set.
		category2.setCouponcategorylist(children);

		CouponCategory category3 = new CouponCategory();
		category3.setCategoryid(3);
		category3.setIconurl("http://p2.so.qhimg.com/t015240eec2080f50b7.jpg");
		category3.setName("分类C");
		category3.setIsleaf(false);

		// The order of these adds sets the list order A, B, C in the result.
		categories.add(category1);
		categories.add(category2);
		categories.add(category3);

		response.setCouponcategorylist(categories);

		Gson gson = new Gson();
		String testJson = gson.toJson(response);
		// The JSON is logged under the tag GetClassify before it is returned.
		Log.d("GetClassify", "Categories Test：" + testJson);
		return testJson;
	}

	private HashMap<String, String> buildParams(String cityid) {
		HashMap<String, String> params = new HashMap<String, String>();
		// cityid is passed through unchanged as the only parameter.
		params.put("cityid", cityid);
		return params;
	}

	public ResponseClassify getClassify(String cityid) throws NetworkException, ApiException {
		// Network type 3 throws NetworkException code -1, even in test mode.
		if (NetworkClient.getNetworkType(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}

		String result;
		if (OnlineEducationApplication.mApplication.mboTest) {
			result = buildTestJson();
		} else {
			if (service == null)
				service = new NetworkClient();

			result = service.request(context, getClassifyUrl(), buildParams(cityid), RequestHeaders.getHeaders(context));
		}

		Gson gson = new Gson();
		ResponseClassify response = gson.fromJson(result, ResponseClassify.class);

		if ("00000000".equals(response.getCode()) == false) {
			throw new ApiException(response.getCode(), response.getDesc());
		}

		// The full response is returned, not just the category list.
		return response;
	}

}
