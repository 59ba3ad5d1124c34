/*
 * Loads one page of teachers for a subject through TeachersService in the background and sends the
 * ResponseTeachers to the first Handler under code 100016.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.TeachersService;
import com.zendatec.oleducation.business.entity.ResponseTeachers;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

public class TeachersTask extends AsyncTask<Handler, Object, Object> {
	private Context context;
	private int pageNo;
	private int pageSize;
	private int subjectId;

	public TeachersTask(Context context, int subjectId, int pageSize, int pageNo) {
		this.context = context;
		this.pageSize = pageSize;
		this.pageNo = pageNo;
		this.subjectId = subjectId;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		try {
			TeachersService service = new TeachersService(context);
			// Arguments go in the order subjectId, pageSize, pageNo, matching the constructor;
			// unlike the circle and course tasks, no page fields are written back onto the
			// response. Failures send 100003, 100005 or 100006 with the exception message.
			ResponseTeachers teachers = service.getTeachers(subjectId, pageSize, pageNo);
			ToastUtil.sendMessage(params[0], 100016, teachers);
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
