/*
 * Fetches a review result for a user and check id off the main thread and hands it to the first
 * Handler given to execute. fetch does the work and always returns null, so callers read the
 * outcome from the handler. Code 100070 carries the ResponseGetCheckEditResult, while 100003,
 * 100005 and 100006 carry an error message.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.CheckEditService;
import com.zendatec.oleducation.business.entity.ResponseGetCheckEditResult;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

/**
 * 
 * 描述：点评结果
 * 
 */
public class CheckEditResultTask extends AsyncTask<Handler, Object, Object> {

	private Context context;
	private int userId;
	private int checkId;

	public CheckEditResultTask(Context context, int userId, int checkId) {
		super();
		this.context = context;
		this.userId = userId;
		this.checkId = checkId;
	}

	protected Object fetch(Handler... daHandlers) {
		try {
			CheckEditService oservice = new CheckEditService(context);
			ResponseGetCheckEditResult response = oservice.getCheckEditResult(userId, checkId);
			// Only the first handler in the varargs is used, so execute must be given at least
			// one.
			ToastUtil.sendMessage(daHandlers[0], 100070, response);
		} catch (NetworkException e) {
			e.printStackTrace();
			ToastUtil.sendMessage(daHandlers[0], 100003, e.getMessage());
		} catch (ApiException e2) {
			e2.printStackTrace();
			ToastUtil.sendMessage(daHandlers[0], 100005, e2.getMessage());
		} catch (Exception e3) {
			e3.printStackTrace();
			ToastUtil.sendMessage(daHandlers[0], 100006, e3.getMessage());
		}
		return null;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		return fetch((Handler[]) params);
	}
}
