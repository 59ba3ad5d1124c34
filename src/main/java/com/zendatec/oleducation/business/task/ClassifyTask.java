/*
 * Loads classification data for a user id string through ClassifyService off the main thread. It
 * sends the ResponseClassify to the first Handler under code 100035, or on failure the exception
 * message under 100003, 100005 or 100006.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.ClassifyService;
import com.zendatec.oleducation.business.entity.ResponseClassify;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

/**
 * 
 * 描述：查询分类信息
 * 
 */
public class ClassifyTask extends AsyncTask<Handler, Object, Object> {

	private Context context;
	/**
	 * Kept as a String rather than an int and passed to getClassify as given, with no null or
	 * empty check.
	 */
	private String userId;

	public ClassifyTask(Context context, String userId) {
	    super();
		this.context = context;
		this.userId = userId;
	}

	protected Object fetch(Handler... daHandlers) {
		// The service is built inside the try, so a constructor failure is also reported through
		// the handler.
		try {
			ClassifyService oservice = new ClassifyService(context);
			ResponseClassify result = oservice.getClassify(userId);
			ToastUtil.sendMessage(daHandlers[0], 100035, result);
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
