/*
 * Loads the details of one question through QuestionInfoLoader on a worker thread and sends the
 * ResponseQuestionInformationInfo to the first Handler through ToastUtil.send under code 100029.
 * Network, API and other exceptions are sent as 100003, 100005 and 100006 with the exception
 * message.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.QuestionInfoLoader;
import com.zendatec.oleducation.business.entity.ResponseQuestionInformationInfo;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

/**
 * 问题详情
 */
public class LoadQuestionInfo extends AsyncTask<Handler, Object, Object> {

	private Context context;
	private int questionId;

	public LoadQuestionInfo(Context context, int questionId) {
		this.context = context;
		this.questionId = questionId;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		// A new loader is built per run from the stored context. Execute must receive at least one
		// Handler, because params[0] is read in every branch.
		try {
			QuestionInfoLoader loader = new QuestionInfoLoader(context);
			ResponseQuestionInformationInfo info = loader
					.getQuestionInfo(questionId);
			ToastUtil.send(params[0], 100029, info);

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
