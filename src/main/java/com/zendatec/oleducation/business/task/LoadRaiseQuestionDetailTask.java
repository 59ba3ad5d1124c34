/*
 * Fetches one page of a raised question's detail for a user in the background and passes the
 * ResponseMyRaiseQuestionDetail to the first Handler under code 100063. Failures reach that same
 * handler as error codes.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.business.MyRaiseQuestionDetailApi;
import com.zendatec.oleducation.business.entity.ResponseMyRaiseQuestionDetail;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

/**
 * 提问详情获取异步任务
 * 
 */
public class LoadRaiseQuestionDetailTask extends
		AsyncTask<Handler, Object, Object> {

	private Context context;

	private int userId;
	private int questionId;
	private int pageNo;
	private int pageSize;

	public LoadRaiseQuestionDetailTask(Context context, int userId,
			int questionId, int pageNo, int pageSize) {
		this.context = context;

		this.userId = userId;
		this.questionId = questionId;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
	}

	/**
	 * The Handler must be supplied to execute: handlers[0] is read in the try and in each catch,
	 * so a missing one throws out of doInBackground. The method returns null either way.
	 */
	protected Object loadRaiseQuestionDetail(Handler... handlers) {
		try {
			MyRaiseQuestionDetailApi questionDetailApi = new MyRaiseQuestionDetailApi(
					context);
			ResponseMyRaiseQuestionDetail responseMyRaiseQuestionDetail = questionDetailApi
					.fetchDetail(userId, questionId, pageNo, pageSize);
			ToastUtil.sendMessage(handlers[0],
					100063,
					responseMyRaiseQuestionDetail);
		} catch (NetworkException ne) {
			// 100003 is sent for NetworkException, 100005 for ApiException and 100006 for other
			// exceptions, each with getMessage(), which may be null.
			ne.printStackTrace();
			ToastUtil.sendMessage(handlers[0], 100003, ne.getMessage());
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
		return loadRaiseQuestionDetail((Handler[]) params);
	}
}
