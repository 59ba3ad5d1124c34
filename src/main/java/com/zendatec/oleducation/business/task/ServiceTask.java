/*
 * Runs a subclass's call() off the main thread and turns its outcome into a Handler message.
 * Success sends resultCode with the returned object; a failure sends a code chosen by the
 * exception type.
 */
package com.zendatec.oleducation.business.task;

import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

/**
 * Sends what call() answers with resultCode to the first Handler passed to execute(). Failures
 * send the exception message with 100003, 100005 or 100006.
 */
public abstract class ServiceTask extends AsyncTask<Handler, Object, Object> {
	private final int resultCode;

	protected ServiceTask(int resultCode) {
		this.resultCode = resultCode;
	}

	protected abstract Object call() throws Exception;

	@Override
	protected Object doInBackground(Handler... params) {
		try {
			// call() finishes before sendMessage runs, so the Handler hears nothing until the work
			// ends. execute() needs at least one Handler to fill params[0].
			ToastUtil.sendMessage(params[0], resultCode, call());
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
