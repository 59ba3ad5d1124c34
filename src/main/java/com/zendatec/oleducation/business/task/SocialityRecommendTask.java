/*
 * Searches circles by keyword for a user through CircleSearchService in the background, stamps the
 * requested page size and number onto the response, and sends it to the first Handler under code
 * 20005. Failures go to that Handler as 100003, 100005 or 100006 with the exception message.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.CircleSearchService;
import com.zendatec.oleducation.business.entity.ResponseSocialityRecommend;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

public class SocialityRecommendTask extends AsyncTask<Handler, Object, Object> {
	private Context context;
	private int pageNo;
	private int pageSize;
	private String keyword;
	private int userId;

	public SocialityRecommendTask(Context context, String keyword, int userId, int pageSize, int pageNo) {
		this.context = context;
		this.keyword = keyword;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
		this.userId = userId;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		// Built before the try, so an exception from the service constructor is not reported
		// through the Handler.
		CircleSearchService service = new CircleSearchService(context);
		ResponseSocialityRecommend circleList;
		try {
			// The constructor and this call share the order keyword, userId, pageSize, pageNo;
			// both page arguments are ints, so swapping them would still compile.
			circleList = service.searchCircles(keyword, userId, pageSize, pageNo);
			circleList.setShownum(pageSize);
			circleList.setPageno(pageNo);
			ToastUtil.sendMessage(params[0], 20005,
					circleList);
		} catch (NetworkException e) {
			e.printStackTrace();
			ToastUtil.sendMessage(params[0], 100003, e.getMessage());
		} catch (ApiException e) {
			e.printStackTrace();
			ToastUtil.sendMessage(params[0], 100005, e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.sendMessage(params[0], 100006, e.getMessage());
		}
		return null;
	}

}
