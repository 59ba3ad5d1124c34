/*
 * Fetches the recommendation home data for one category through RecommendService on a background
 * thread and sends the response to the first Handler given to execute under code 100050. Network,
 * API and other failures are sent to that Handler instead as 100003, 100005 and 100006 with the
 * exception message. The task result itself is always null.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.RecommendService;
import com.zendatec.oleducation.business.entity.ResponseRecommendInfo;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

public class RecommendInfoTask extends AsyncTask<Handler, Object, Object> {
	private Context context;
	private int catagory;

	public RecommendInfoTask(Context context, int infoType) {
		this.context = context;
		this.catagory = infoType;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		try {
			RecommendService service = new RecommendService(context);
			ResponseRecommendInfo searchinfo = service.getRecommendHome(catagory);
			ToastUtil.sendMessage(params[0], 100050, searchinfo);
		} catch (NetworkException e) {
			e.printStackTrace();
			ToastUtil.sendMessage(params[0], 100003, e.getMessage());
		} catch (ApiException e) {
			e.printStackTrace();
			ToastUtil.sendMessage(params[0], 100005, e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.sendMessage(params[0], 100006, e.getMessage());
		}
		return null;
	}

}
