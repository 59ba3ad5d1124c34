/*
 * Loads question classifications under one parent from RaiseClassifyLoader on a worker thread and
 * sends the ResponseRaiseClassify under code 100066 through ToastUtil.send with the first Handler.
 * An exception is sent instead as 100003, 100005 or 100006 with its message.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.RaiseClassifyLoader;
import com.zendatec.oleducation.business.entity.ResponseRaiseClassify;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

/**
 * 问题分类
 */
public class LoadRaiseClassify extends AsyncTask<Handler, Object, Object> {

	private Context context;
	/**
	 * Parent whose child classifications are requested; it is passed to getRaiseClassify
	 * unchanged.
	 */
	private int parentId;

	public LoadRaiseClassify(Context context, int parentId) {
		this.context = context;
		this.parentId = parentId;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		try {
			RaiseClassifyLoader loader = new RaiseClassifyLoader(context);
			ResponseRaiseClassify classify = loader.getRaiseClassify(parentId);
			ToastUtil.send(params[0], 100066, classify);

		} catch (NetworkException e) {
			e.printStackTrace();
			ToastUtil.send(params[0], 100003, e.getMessage());
		} catch (ApiException e) {
			e.printStackTrace();
			ToastUtil.send(params[0], 100005, e.getMessage());
		} catch (Exception e) {
			// Catches anything else thrown in the try, including runtime exceptions from the
			// loader, and reports it as 100006.
			e.printStackTrace();
			ToastUtil.send(params[0], 100006, e.getMessage());
		}
		return null;
	}

}
