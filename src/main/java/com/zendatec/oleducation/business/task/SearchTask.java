/*
 * Runs a search with no parameters through SearchService on a worker thread and sends the
 * ResponseSearchInfo to the first Handler passed to execute under code 100021.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.business.SearchService;
import com.zendatec.oleducation.business.entity.ResponseSearchInfo;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

public class SearchTask extends AsyncTask<Handler, Object, Object> {

	private Context context;

	public SearchTask(Context context) {
		this.context = context;
	}

	/**
	 * Returns null. All output goes through handlers[0], which must exist, or the catch blocks
	 * throw too.
	 */
	protected Object loadSearchInfo(Handler... handlers) {
		try {
			SearchService searchService = new SearchService(context);
			ResponseSearchInfo responseSearchInfo = searchService.search();
			ToastUtil.sendMessage(handlers[0],
					100021,
					responseSearchInfo);
		} catch (NetworkException ne) {
			// Errors arrive as 100003 for NetworkException, 100005 for ApiException and 100006
			// otherwise, with getMessage() as the payload.
			ne.printStackTrace();
			ToastUtil.sendMessage(handlers[0], 100003,
					ne.getMessage());
		} catch (ApiException ae) {
			ae.printStackTrace();
			ToastUtil.sendMessage(handlers[0], 100005, ae.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.sendMessage(handlers[0], 100006, e.getMessage());
		}
		return null;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		return loadSearchInfo((Handler[]) params);
	}
}
