/*
 * Runs a paged keyword search through SearchExService on a background thread and sends the
 * ResponseSearch to the first Handler, choosing the message code from searchType. Exceptions are
 * reported to the same Handler as 100003, 100005 or 100006 with their messages. The onPostExecute
 * override adds nothing beyond the base class.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.SearchExService;
import com.zendatec.oleducation.business.entity.ResponseSearch;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

public class SearchTask2 extends AsyncTask<Handler, Object, Object> {
	private Context context;
	private String keyword;
	private int searchType;
	private int pageNo;
	private int pageSize;

	/**
	 * 搜索任务，按 searchType（6、1、2、3 及其他）发送不同的消息。
	 * 
	 * @param context
	 * @param keyword
	 * @param searchType
	 */
	public SearchTask2(Context context, String keyword, int searchType, int pageNo, int pageSize) {
		this.context = context;
		this.keyword = keyword;
		this.searchType = searchType;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		try {
			SearchExService service = new SearchExService(context);
			// The constructor takes pageNo before pageSize, and this call passes them in that same
			// order.
			ResponseSearch response = service.searchEx(keyword, searchType, pageNo, pageSize);
			// Codes by searchType are: 6 gives 100060, 1 gives 100059, 2 gives 100061 and 3 gives
			// 100058. Any other value, for example 0 or 5, falls through to 100057.
			if (searchType == 6) {
				ToastUtil.sendMessage(params[0], 100060, response);
			} else if (searchType == 1) {
				ToastUtil.sendMessage(params[0], 100059, response);
			} else if (searchType == 2) {
				ToastUtil.sendMessage(params[0], 100061, response);
			} else if (searchType == 3) {
				ToastUtil.sendMessage(params[0], 100058, response);
			} else {
				ToastUtil.sendMessage(params[0], 100057, response);
			}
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

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
	}

}
