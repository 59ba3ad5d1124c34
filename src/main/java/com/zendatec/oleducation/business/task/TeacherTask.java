/*
 * Loads one teacher's data by id through TeacherService on a background thread and sends the
 * ResponseTeacher to the first Handler passed to execute as code 100027. Network, API and other
 * failures reach the same Handler as 100003, 100005 and 100006, carrying the exception message.
 * onPostExecute would receive null.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.TeacherService;
import com.zendatec.oleducation.business.entity.ResponseTeacher;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

public class TeacherTask extends AsyncTask<Handler, Object, Object> {
	private Context context;
	private int teacherId;

	public TeacherTask(Context context, int teacherId) {
		this.context = context;
		this.teacherId = teacherId;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		try {
			TeacherService service = new TeacherService(context);
			ResponseTeacher teacher = service.getTeacher(teacherId);
			ToastUtil.sendMessage(params[0], 100027, teacher);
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
