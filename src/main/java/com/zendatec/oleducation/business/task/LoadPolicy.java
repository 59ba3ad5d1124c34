/*
 * Requests the notice data from PolicyApi on a worker thread and passes the Responsepolicy to
 * ToastUtil.send with the first Handler under code 100052. Failures are sent under 100003, 100005
 * or 100006 with the exception message, chosen by exception type.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.PolicyApi;
import com.zendatec.oleducation.business.entity.Responsepolicy;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

/**
 * 通知公告
 */
public class LoadPolicy extends AsyncTask<Handler, Object, Object> {

	private Context context;

	public LoadPolicy(Context context) {
		this.context = context;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		try {
			PolicyApi service = new PolicyApi(context);
			Responsepolicy notice = service.requestPolicy();
			ToastUtil.send(params[0], 100052, notice);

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
		// Always null: results reach the caller only through the Handler message, never through
		// onPostExecute.
		return null;
	}

}
