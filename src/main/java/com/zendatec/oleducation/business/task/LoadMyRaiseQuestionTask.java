/*
 * Fetches one page of questions raised by a user through MyRaiseQuestionListApi in the background
 * and sends the ResponseMyRaiseQuestion to the first Handler under code 100062.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.business.MyRaiseQuestionListApi;
import com.zendatec.oleducation.business.entity.ResponseMyRaiseQuestion;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

public class LoadMyRaiseQuestionTask extends AsyncTask<Handler, Object, Object> {

	private Context context;
	
	private int userId;
	private int pageNo;
	private int pageSize;

	public LoadMyRaiseQuestionTask(Context context,int userId,int pageNo,int pageSize) {
		this.context = context;
		this.userId=userId;
		this.pageNo=pageNo;
		this.pageSize=pageSize;
	}

	/**
	 * Returns null in every case. The handler passed to execute is the only output, and without
	 * one handlers[0] throws past the catch blocks.
	 */
	protected Object loadMyRaiseQuestions(Handler... handlers) {
		try {
			ResponseMyRaiseQuestion responseMyRaiseQuestion = new MyRaiseQuestionListApi(
					context).fetchList(userId, pageNo, pageSize);
			ToastUtil.sendMessage(handlers[0],
					100062,
					responseMyRaiseQuestion);
		} catch (NetworkException ne) {
			// NetworkException maps to 100003, ApiException to 100005 and any other exception to
			// 100006, each with getMessage() as the payload.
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
		return loadMyRaiseQuestions((Handler[]) params);
	}
}
