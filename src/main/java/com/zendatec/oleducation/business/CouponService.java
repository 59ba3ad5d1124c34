/*
 * Fetches one page of coupons for a category and city and returns the parsed server response.
 * getCoupons is the only entry point. It calls initUrl to create the NetworkClient on first use
 * and to set the address, then builds the query map and checks connectivity. Next it sends the
 * request through the client with headers from RequestHeaders and parses the JSON reply with Gson.
 * A reply whose code is not the expected success string is turned into an ApiException that
 * carries the server's code and description.
 */
package com.zendatec.oleducation.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.business.entity.ResponseCoupons;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;

import java.util.HashMap;

/**
 * 获取优惠券信息
 */
public class CouponService {

	/**
	 * Created on the first call to initUrl and reused by every later call on this instance.
	 */
	private NetworkClient requestHelper = null;
	private Context context;
	private String url;
	
	public CouponService(Context context) {
		this.context = context;
	}
	
	/**
	 * 初始化url
	 */
	private void initUrl(){
		if(requestHelper == null){
			requestHelper = new NetworkClient();
		}
		// Rebuilt on every call, so a change to ApiConfig.apiBaseUrl is picked up by the next
		// request.
		url = ApiConfig.apiBaseUrl + "/foundservice/coupons.json";
	}
	
	/**
	 * 组合参数
	 * @param categoryId 优惠券类别id
	 * @param cityId 城市id
	 * @param showNum 获取条数
	 * @param pageNo 页码
	 * @return
	 */
	private HashMap<String, String> buildParams(int categoryId, String cityId, int showNum, int pageNo){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("couponcategoryid", categoryId + "");
		// Concatenation turns the values into text; a null cityId is sent as the text null.
		params.put("cityid", cityId + "");
		params.put("shownum", showNum + "");
		params.put("pageno", pageNo + "");
		return params;
	}
	
	/**
	 * 获取优惠券列表
	 * @param categoryId 优惠券类别id
	 * @param cityId 城市id
	 * @param showNum 获取条数
	 * @param pageNo 页码
	 * @return
	 * @throws NetworkException, ApiException
	 */
	public ResponseCoupons getCoupons(int categoryId, String cityId, int showNum, int pageNo) throws NetworkException, ApiException{
		initUrl();
		
		HashMap<String, String> params = buildParams(categoryId, cityId, showNum, pageNo);
		params.put("couponcategoryid", String.valueOf(categoryId));
		params.put("cityid", String.valueOf(cityId));
		params.put("shownum", String.valueOf(showNum));
		params.put("pageno", String.valueOf(pageNo));
		
		// 网络类型3表示网络未连接
		if(NetworkClient.getNetworkType(context) == 3){
			throw new NetworkException(-1, "网络未连接");
		}
		String jsonResponse = requestHelper.request(context, url, params, RequestHeaders.getHeaders(context));
		Gson g = new Gson();
		// The code field alone decides success: any other value throws, so callers only receive
		// bodies the server marked as successful.
		ResponseCoupons responseCoupons = g.fromJson(jsonResponse, ResponseCoupons.class);
		
		if(!"00000000".equals(responseCoupons.getCode())){
			throw new ApiException(responseCoupons.getCode(), responseCoupons.getDesc());
		}
		
		return responseCoupons;
	}
	
}
