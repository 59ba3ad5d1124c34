/*
 * Sets a favourite state for a class and course via FavouriteService.setFavourite in the
 * background. On success the BaseResponse goes to the first Handler under code 100111. Each
 * failure is logged and sent with a null payload, so the receiver gets only a code and no
 * exception text.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.FavouriteService;
import com.zendatec.oleducation.business.entity.BaseResponse;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

/**
 * 
 * 描述：收藏/取消收藏
 * 
 */
public class ClassOperationTask extends AsyncTask<Handler, Object, Object> {

	private Context context;
	private int userId;
	private int classId;
	private int courseId;
	/**
	 * Forwarded to setFavourite unchanged, and this class does not interpret it.
	 */
	private int type;

	public ClassOperationTask(Context context, int userId, int classId,
			int courseId, int type) {
		super();
		this.context = context;
		this.userId = userId;
		this.classId = classId;
		this.courseId = courseId;
		this.type = type;
	}

	protected Object fetch(Handler... daHandlers) {
		// Built before the try, so an exception from the constructor is not turned into a handler
		// message.
		FavouriteService oservice = new FavouriteService(context);
		try {
			BaseResponse response = oservice.setFavourite(userId, classId, courseId, type);
			ToastUtil.sendMessage(daHandlers[0], 100111, response);
		} catch (ApiException e) {
			e.printStackTrace();
			ToastUtil.sendMessage(daHandlers[0], 100003, null);
		} catch (NetworkException e2) {
			e2.printStackTrace();
			ToastUtil.sendMessage(daHandlers[0], 100005, null);
		} catch (Exception e3) {
			e3.printStackTrace();
			ToastUtil.sendMessage(daHandlers[0], 100006, null);
		}

		// The AsyncTask result is always null, so the handler message is the only output.
		return null;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		return fetch((Handler[]) params);
	}
}
