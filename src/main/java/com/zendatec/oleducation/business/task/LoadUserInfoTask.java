/*
 * Fetches a user's UserInfo through UserInfoService in the background and sends it to the first
 * Handler passed to execute under code 100030.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.business.UserInfoService;
import com.zendatec.oleducation.entity.UserInfo;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

public class LoadUserInfoTask extends AsyncTask<Handler,Object, Object> {

	private int userId;
	private Context context;
	public LoadUserInfoTask(Context context,int userId){
		this.context = context;
		this.userId = userId;
	}

	/**
	 * Returns null; an empty handler array makes handlers[0] throw both in the try and in the
	 * catch.
	 */
	protected Object loadUserInfo(Handler... handlers) {
		try {
			UserInfoService userInfoService = new UserInfoService(context);
			UserInfo userInfo = userInfoService.getUserInfo(userId);
			ToastUtil.sendMessage(handlers[0],100030, userInfo);
		} catch (NetworkException ne) {
			// 100003, 100005 and 100006 flag NetworkException, ApiException and other exceptions,
			// with getMessage() as the payload.
			ne.printStackTrace();
			ToastUtil.sendMessage(handlers[0],100003,
					ne.getMessage());
		} catch (ApiException ae) {
			ae.printStackTrace();
			ToastUtil.sendMessage(handlers[0],100005, ae.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.sendMessage(handlers[0],100006,e.getMessage());
		}
		return null;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		
		return loadUserInfo((Handler[])params);
		
	}
}
