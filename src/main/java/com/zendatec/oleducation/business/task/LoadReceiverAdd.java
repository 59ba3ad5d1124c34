/*
 * Loads the receiver address list for one id through ReceiverAddLoader on a worker thread and
 * sends the ResponseReceiverAdd under code 100039 through ToastUtil.send with the first Handler.
 * Network, API and other exceptions are sent as 100003, 100005 and 100006 with their messages.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.ReceiverAddLoader;
import com.zendatec.oleducation.business.entity.ResponseReceiverAdd;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

/**
 * 加载我的收货地址列表
 */
public class LoadReceiverAdd extends AsyncTask<Handler, Object, Object> {

	private Context context;
	/**
	 * Passed unchanged to getReceiverAdd; the task does not check it.
	 */
	private int receiverId;

	public LoadReceiverAdd(Context context, int receiverId) {
		this.context = context;
		this.receiverId = receiverId;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		try {
			ReceiverAddLoader loader = new ReceiverAddLoader(context);
			ResponseReceiverAdd receiverAdd = loader.getReceiverAdd(receiverId);
			// Sent as returned by the loader, without a null check.
			ToastUtil.send(params[0], 100039, receiverAdd);

		} catch (NetworkException e) {
			e.printStackTrace();
			ToastUtil.send(params[0], 100003, e.getMessage());
		} catch (ApiException e) {
			e.printStackTrace();
			ToastUtil.send(params[0], 100005, e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.send(params[0], 100006, e.getMessage());
		}
		return null;
	}

}
