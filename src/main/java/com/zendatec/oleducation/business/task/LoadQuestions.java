/*
 * Fetches one page of a course's questions from QuestionListApi in the background and sends the
 * ResponseQuestions under code 100028 through ToastUtil.send with the first Handler. Failures are
 * sent under 100003, 100005 or 100006, carrying the exception message.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.QuestionListApi;
import com.zendatec.oleducation.business.entity.ResponseQuestions;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

/**
 * 问题列表
 */
public class LoadQuestions extends AsyncTask<Handler, Object, Object> {

	private Context context;
	private int courseId;
	private int pageIndex;
	private int pageSize;

	/**
	 * pageIndex and pageSize are passed through to fetchQuestions unchecked. Unlike in
	 * LoadOnlineComments, the page size here comes from the caller.
	 */
	public LoadQuestions(Context context, int courseId, int pageIndex,
			int pageSize) {
		this.context = context;
		this.courseId = courseId;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		try {
			QuestionListApi listApi = new QuestionListApi(context);
			ResponseQuestions questions = listApi.fetchQuestions(courseId,
					pageIndex, pageSize);
			// The response is sent as returned, with no null check.
			ToastUtil.send(params[0], 100028, questions);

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
