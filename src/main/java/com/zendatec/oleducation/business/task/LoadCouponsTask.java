/*
 * Fetches one page of a user's coupons, filtered by status, on a worker thread and sends the
 * response to the Handler given to execute under code 100034. Failures are sent instead: 100003
 * for NetworkException, 100005 for ApiException and 100006 for any other exception, each carrying
 * getMessage(), which can be null.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.business.MyCouponsService;
import com.zendatec.oleducation.business.entity.ResponseMyCoupons;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

public class LoadCouponsTask extends AsyncTask<Handler, Object, Object> {
	private Context context;
	private int pageSize;
	private int pageNo;
	private int status;
	private int userId;

	public LoadCouponsTask(Context context, int userId, int status,
			int pageNo, int pageSize) {
		this.context = context;
		this.userId = userId;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
		this.status = status;
	}

	/**
	 * Requires at least one Handler in execute. handlers[0] is also read inside every catch, so an
	 * empty array throws out of doInBackground. The method always returns null.
	 */
	protected Object loadCoupons(Handler... handlers) {
		try {
			MyCouponsService myCouponsService = new MyCouponsService(context);
			ResponseMyCoupons response = myCouponsService
					.getMyCoupons(userId,status, pageNo,pageSize);
			ToastUtil.sendMessage(handlers[0],
					100034, response);
		} catch (NetworkException ne) {
			ne.printStackTrace();
			ToastUtil.sendMessage(handlers[0], 100003, ne.getMessage());
		} catch (ApiException ae) {
			ae.printStackTrace();
			ToastUtil.sendMessage(handlers[0], 100005,ae.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.sendMessage(handlers[0], 100006, e.getMessage());
		}
		return null;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		return loadCoupons((Handler[]) params);
	}
}
