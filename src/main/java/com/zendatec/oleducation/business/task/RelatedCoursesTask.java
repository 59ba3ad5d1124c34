package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.CoursesService;
import com.zendatec.oleducation.business.entity.ResponseCoursesInfo;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

/**
 * Loads one page of the courses of type and cid (type 1: a teacher's courses) and sends the
 * ResponseCoursesInfo with 100022 to the first Handler passed to execute(). Failures send the
 * exception message with 100003, 100005 or 100006.
 */
public class RelatedCoursesTask extends AsyncTask<Handler, Object, Object> {
	private Context context;
	private int type;
	private int cid;
	private int pageNo;

	public RelatedCoursesTask(Context context, int type, int cid, int pageNo) {
		this.context = context;
		this.type = type;
		this.cid = cid;
		this.pageNo = pageNo;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		try {
			ResponseCoursesInfo response = new CoursesService(context).getCoursesInfo(type, cid, pageNo);
			ToastUtil.sendMessage(params[0], 100022, response);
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
