/*
 * Fetches a page of teachers from RaiseTeacherLoader by school, course, page, type, page size and
 * sort, then sends the ResponseRaiseTeacher through ToastUtil.send with the first Handler. The
 * type decides which code or codes are sent. Failures are sent as 100003, 100005 or 100006 with
 * the exception message.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.RaiseTeacherLoader;
import com.zendatec.oleducation.business.entity.ResponseRaiseTeacher;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

/**
 * 提问教师列表
 */
public class LoadRaiseTeacher extends AsyncTask<Handler, Object, Object> {

	private Context context;
	private int schoolId;
	private int courseId;
	private int pageIndex;
	private int type;
	private int pageSize;
	private int sort;

	public LoadRaiseTeacher(Context context, int schoolId, int courseId,
			int pageIndex, int type, int pageSize, int sort) {
		this.context = context;
		this.schoolId = schoolId;
		this.courseId = courseId;
		this.pageIndex = pageIndex;
		this.type = type;
		this.pageSize = pageSize;
		this.sort = sort;
		// Stores type a second time through the setter, with the same value assigned just above.
		setType(type);
	}

	public int getType() {
		return type;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		try {
			RaiseTeacherLoader loader = new RaiseTeacherLoader(context);
			ResponseRaiseTeacher teacher = loader.getRaiseTeacher(schoolId,
					courseId, pageIndex, this.type, pageSize, sort);
			// Type 1 sends 100064. Type 2 sends 100065 and then 100064, with the same response
			// object. Every other type sends 100065.
			if (getType() == 1) {
				System.out.println("gettype = " + getType());
				ToastUtil.send(params[0], 100064, teacher);
			} else if (getType() == 2) {
				// 类型2同时通知两种消息
				System.out.println("gettype = " + getType());
				ToastUtil.send(params[0], 100065, teacher);
				ToastUtil.send(params[0], 100064, teacher);
			} else {
				ToastUtil.send(params[0], 100065, teacher);
			}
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

	/**
	 * Public, so the type can be changed before execute. Because doInBackground reads the field at
	 * run time, a changed type affects both the request and the codes sent.
	 */
	public void setType(int type) {
		this.type = type;
	}

}
