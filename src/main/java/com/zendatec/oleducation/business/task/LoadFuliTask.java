/*
 * Loads one page of a user's received prizes from ReceivedPrizesService in the background and
 * sends the ResponseMyFuli to the first Handler under code 100037.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.business.ReceivedPrizesService;
import com.zendatec.oleducation.business.entity.ResponseMyFuli;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

public class LoadFuliTask extends AsyncTask<Handler, Object, Object> {
	private Context context;
	private int pageSize;
	private int pageNo;
	private int userId;

	public LoadFuliTask(Context context, int userId,int pageNo, int pageSize) {
		this.context = context;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
		this.userId = userId;
	}

	/**
	 * Always returns null; callers get results only through the handler, so they must pass one to
	 * execute.
	 */
	protected Object loadFuli(Handler... handlers) {
		try {
			ReceivedPrizesService receivedPrizesService = new ReceivedPrizesService(
					context);
			ResponseMyFuli response = receivedPrizesService
					.getReceivedPrizes(userId,pageNo,pageSize);
			ToastUtil.sendMessage(handlers[0], 100037, response);
		} catch (NetworkException ne) {
			// NetworkException, ApiException and other exceptions map to 100003, 100005 and
			// 100006. Keep the two specific catches before Exception, or they become unreachable.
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
		return loadFuli((Handler[]) params);
	}
}
