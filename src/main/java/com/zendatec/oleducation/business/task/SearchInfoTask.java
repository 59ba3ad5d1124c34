/*
 * Runs a keyword search of a given info type through SearchService2 in the background and sends
 * the ResponseSearchInfo to the first Handler under code 100020. Failures send 100003, 100005 or
 * 100006 with the exception message instead, so the caller learns the outcome only through Handler
 * messages. doInBackground returns null, and no onPostExecute is defined here.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.SearchService2;
import com.zendatec.oleducation.business.entity.ResponseSearchInfo;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

public class SearchInfoTask extends AsyncTask<Handler, Object, Object> {
	private Context context;
	private String keyword;
	private int infoType;

	public SearchInfoTask(Context context, String keyword, int infoType) {
		this.context = context;
		this.keyword = keyword;
		this.infoType = infoType;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		try {
			SearchService2 service = new SearchService2(context);
			ResponseSearchInfo searchinfo = service.search(keyword, infoType);
			ToastUtil.sendMessage(params[0], 100020, searchinfo);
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
