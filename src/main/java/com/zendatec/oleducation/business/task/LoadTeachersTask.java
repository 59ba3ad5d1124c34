/*
 * Loads the hot-teachers list for a teacher id through HotTeachersService on a worker thread and
 * sends the List<TeacherInfo> to the first Handler under code 100015.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.business.HotTeachersService;
import com.zendatec.oleducation.entity.TeacherInfo;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

import java.util.List;

public class LoadTeachersTask extends AsyncTask<Handler,Object, Object> {

	private int teacherId;
	private Context context;
	public LoadTeachersTask(Context context,int teacherId){
		this.context = context;
		this.teacherId = teacherId;
	}

	/**
	 * Needs a Handler passed to execute; results and errors travel only through it, and the method
	 * returns null.
	 */
	protected Object loadTeachers(Handler... handlers) {
		try {
			HotTeachersService hotTeachersService = new HotTeachersService(context);
			List<TeacherInfo> teacherInfos = hotTeachersService.getHotTeachers(teacherId);
			ToastUtil.sendMessage(handlers[0],100015, teacherInfos);
		} catch (NetworkException ne) {
			// Error codes are 100003 for NetworkException, 100005 for ApiException and 100006 for
			// anything else, with the message as the payload.
			ne.printStackTrace();
			ToastUtil.sendMessage(handlers[0],100003,
					ne.getMessage());
		} catch (ApiException ae) {
			ae.printStackTrace();
			ToastUtil.sendMessage(handlers[0],100005, ae.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.sendMessage(handlers[0],100006,e.getMessage());
		}
		return null;
		
	}

	@Override
	protected Object doInBackground(Handler... params) {
		
		return loadTeachers((Handler[])params);
		
	}
}
