/*
 * Loads a page of the user's coupons. getMyCoupons prepares the client and endpoint, fails fast
 * when offline, then takes JSON from mockCoupons in the application's test mode or from the server
 * with user id, status, page size and page number as string parameters. Gson parses the reply, and
 * any code other than the success literal becomes an ApiException. The whole response object goes
 * back to the caller.
 */
package com.zendatec.oleducation.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.business.entity.Couponitem;
import com.zendatec.oleducation.business.entity.ResponseMyCoupons;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.entity.Coupons;
import com.zendatec.oleducation.entity.Merchant;
import com.zendatec.oleducation.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的优惠券
 */
public class MyCouponsService {
	private NetworkClient client=null;
	private Context context;
	private String url;
	public MyCouponsService(Context context){
		this.context=context;
	}
	
	/**
	 * Nine coupon items with ids 0 to 8; items 0, 2 and 3 are both used and expired, the rest are
	 * neither.
	 */
	private String mockCoupons(){
		ResponseMyCoupons result=new ResponseMyCoupons();
		result.setCode("00000000");
		result.setDesc("");
		
		List<Couponitem> couponItemList=new ArrayList<Couponitem>();
		for(int i=0;i<9;i++){
			Couponitem para=new Couponitem();
			para.setCouponitemid(i);
			para.setCouponcode("admin"+i);
			if (i==0||i==2||i==3) {
				para.setUsed(true);
				para.setExpired(true);
			}else {
				para.setUsed(false);
				para.setExpired(false);
			}
			Coupons coupon=new Coupons();
			coupon.setIconurl("http://www.dongdao.net/upload/qysb/110711150235_xdf00.jpg");
			coupon.setName("新东方"+i);
			coupon.setRemark("新东方报名便宜"+i);
			// Counts scale with the index, e.g. item 4 has 40 received and 36 remaining.
			coupon.setReceivingcount(i*10);
			coupon.setRemainingcount(i*9);
			coupon.setDescription("1.听党指挥"+i+"\n2.跟党走"+i+"\n3.跟党一起发展"+i);
			coupon.setStarttime("143"+i+"211370700"+i);
			coupon.setEndtime("14"+i+"321370700"+i);
			// Each item gets its own Merchant object, but all of them hold the same values with
			// merchant id 0.
			Merchant merchant=new Merchant();
			merchant.setAddress("大连湾");
			merchant.setIconurl("http://www.dongdao.net/upload/qysb/110711150235_xdf00.jpg");
			merchant.setMerchantid(0);
			merchant.setName("齐天大猴");
			merchant.setPhone("1234567890");
			para.setCoupon(coupon);
			para.setMerchant(merchant);
			couponItemList.add(para);
		}
		
		result.setCouponitemlist(couponItemList);
		Gson gson=new Gson();
		// The object is serialised twice, once for the debug log and once for the return value.
		Log.d("debug", "课件测试数据："+gson.toJson(result));
		return gson.toJson(result);
	}
	
	private HashMap<String, String> buildParams(int userId,int status,int showNum,int pageNo){
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("userid", new StringBuilder().append(userId).toString());
		params.put("status", new StringBuilder().append(status).toString());
		params.put("shownum", new StringBuilder().append(showNum).toString());
		params.put("pageno", new StringBuilder().append(pageNo).toString());
		return params;
	}
	
	/**
	 * The client is created once per service instance; the URL is rebuilt on each call, and both
	 * must be set before request.
	 */
	private void initUrl(){
		if (client==null) {
			client=new NetworkClient();
		}
		url=new StringBuilder().append(ApiConfig.apiBaseUrl).append("/foundservice/mycouponitems.json").toString();
	}
	
	public ResponseMyCoupons getMyCoupons(int userId,int status,int showNum,int pageNo)
			throws NetworkException,ApiException{
		initUrl();
		HashMap<String,String>para=new HashMap<String, String>();
		para.put("userid",String.valueOf(userId));
		para.put("status", String.valueOf(status));
		para.put("shownum",String.valueOf(showNum));
		para.put("pageno",String.valueOf(pageNo));
		// network state 3: not connected
		if (NetworkClient.getNetworkState(context)==3) {
            throw new NetworkException(-1, "网络未连接");
        }
		String s=null;
		if (OnlineEducationApplication.mApplication.mboTest) {
			s=mockCoupons();
		}else {
			// Paging values pass through as text, e.g. showNum 10 and pageNo 2 are sent as "10"
			// and "2".
			s=client.request(context, url, buildParams(userId, status, showNum, pageNo), RequestHeaders.getHeaders(context));
		}
		Gson json=new Gson();
		ResponseMyCoupons result=json.fromJson(s, ResponseMyCoupons.class);
		if (!"00000000".equals(result.getCode())) {
			throw new ApiException(result.getCode(), result.getDesc());
		}
		return result;
		
	}
}
