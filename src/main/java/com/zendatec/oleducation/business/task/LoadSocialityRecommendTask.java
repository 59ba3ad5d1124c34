/*
 * Queries one page of recommendations for a user from CircleService in the background. It stamps
 * the requested page number and size onto the response and sends it to the first Handler under
 * code 20011.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.CircleService;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.business.entity.ResponseSocialityRecommend;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

public class LoadSocialityRecommendTask extends AsyncTask<Handler, Object, Object> {
	private Context context;
	private int pageSize;
	private int pageNo;
	private int userId;

	/**
	 * Takes pageSize before pageNo, unlike several sibling tasks; check the argument order at call
	 * sites.
	 */
	public LoadSocialityRecommendTask(Context context, int userId,
			int pageSize, int pageNo) {
		this.context = context;
		this.userId = userId;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
	}

	protected Object loadSocialityRecommend(Handler... handlers) {
		// Constructed outside the try, so a failure here is not reported through the handler.
		CircleService circleService = new CircleService(context);

		try {
			ResponseSocialityRecommend response = circleService
					.querySocialityRecommend(userId, pageSize, pageNo);
			// Overwrites the response's page fields with the request values; a null response
			// throws here and is reported as 100006.
			response.setShownum(pageSize);
			response.setPageno(pageNo);
			ToastUtil.sendMessage(handlers[0], 20011, response);
		} catch (NetworkException ne) {
			ne.printStackTrace();
			ToastUtil.sendMessage(handlers[0], 100003, ne.getMessage());
		} catch (ApiException ae) {
			ae.printStackTrace();
			ToastUtil.sendMessage(handlers[0], 100005, ae.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.sendMessage(handlers[0], 100006, e.getMessage());
		}

		return null;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		return loadSocialityRecommend((Handler[]) params);
	}
}
