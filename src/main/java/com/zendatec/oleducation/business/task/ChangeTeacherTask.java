/*
 * Submits a teacher change for a class and course in the background and reports the service
 * response to the caller's Handler. fetch reads the constructor's fields once and builds a fresh
 * ChangeTeacherService. It sends the ResponseChangeTeacher under code 100071, or on failure the
 * exception message under 100003, 100005 or 100006.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.ChangeTeacherService;
import com.zendatec.oleducation.business.entity.ResponseChangeTeacher;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

/**
 * 
 * 描述：调课
 * 
 */
public class ChangeTeacherTask extends AsyncTask<Handler, Object, Object> {

	private Context context;
	private int classId;
	private int courseId;
	private int teacherId;
	private int type;

	public ChangeTeacherTask(Context context, int classId, int courseId, int teacherId, int type) {
	     super();
		this.context = context;
		this.classId = classId;
		this.courseId = courseId;
		this.teacherId = teacherId;
		this.type = type;
	}

	protected Object fetch(Handler... daHandlers) {
		try {
			ChangeTeacherService ohttp = new ChangeTeacherService(context);
			// All four ints are forwarded in this order without checks, so a zero or negative id
			// reaches the service unchanged.
			ResponseChangeTeacher response = ohttp.changeTeacher(classId,	courseId, teacherId, type);
			ToastUtil.sendMessage(daHandlers[0], 100071, response);
		} catch (NetworkException e) {
			e.printStackTrace();
			ToastUtil.sendMessage(daHandlers[0], 100003,	e.getMessage());
		} catch (ApiException e2) {
			e2.printStackTrace();
			ToastUtil.sendMessage(daHandlers[0], 100005,	e2.getMessage());
		} catch (Exception e3) {
			e3.printStackTrace();
			ToastUtil.sendMessage(daHandlers[0], 100006, e3.getMessage());
		}
		return null;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		return fetch((Handler[]) params);
	}

}
