/*
 * Checks an account's status by user name through UserStatusService in the background and delivers
 * the ResponseUserStatus to the first Handler under code 100045. Errors are not thrown to the
 * caller. Each exception type is logged and mapped to 100003, 100005 or 100006 with its message.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.UserStatusService;
import com.zendatec.oleducation.business.entity.ResponseUserStatus;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

/**
 * 
 * 描述：判断帐号状态
 * 
 */
public class UserStatusTask extends AsyncTask<Handler, Object, Object> {

	private Context context;
	/**
	 * Passed to checkUserStatus unchanged, so null or empty names are not filtered here.
	 */
	private String userName;

	public UserStatusTask(Context context, String userName) {
	     super();
		this.context = context;
		this.userName = userName;
		}

	protected Object fetch(Handler... daHandlers) {
		try {
			UserStatusService ohttp = new UserStatusService(context);
			ResponseUserStatus response = ohttp.checkUserStatus(userName);
			ToastUtil.sendMessage(daHandlers[0], 100045, response);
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
		// Always null, so callers read the outcome from the handler.
		return null;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		return fetch((Handler[]) params);
	}
}
