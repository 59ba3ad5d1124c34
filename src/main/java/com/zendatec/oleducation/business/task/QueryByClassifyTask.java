/*
 * Queries a page of courses for a classify id and type through CourseClassifyService in the
 * background. It records the requested page on the response and sends it to the first Handler
 * under code 100109.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.CourseClassifyService;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.business.entity.ResponseQueryByClassifyId;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

public class QueryByClassifyTask extends AsyncTask<Handler, Object, Object> {

	private Context context;
	private int classifyId;
	private int type;
	private int pageNo;
	private int pageSize;

	/**
	 * Takes pageSize before pageNo, and the service call keeps that same order.
	 */
	public QueryByClassifyTask(Context context, int classifyId, int type,
			int pageSize, int pageNo) {
		this.context = context;
		this.classifyId = classifyId;
		this.type = type;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
	}

	protected Object queryByClassify(Handler... handlers) {
		try {
			CourseClassifyService courseClassifyService = new CourseClassifyService(
					context);
			ResponseQueryByClassifyId responseQueryByClassifyId = courseClassifyService
					.queryCourses(classifyId, type, pageSize, pageNo);
			// The page fields are set from the request values; a null response throws here and
			// reaches the handler as 100006.
			responseQueryByClassifyId.setPageno(pageNo);
			responseQueryByClassifyId.setShownum(pageSize);
			ToastUtil.sendMessage(handlers[0],
					100109,
					responseQueryByClassifyId);
		} catch (NetworkException ne) {
			// NetworkException maps to 100003 and ApiException to 100005, each with its message.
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
		return queryByClassify((Handler[]) params);
	}

}
