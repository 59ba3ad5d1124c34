package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.CommentService;
import com.zendatec.oleducation.business.entity.ResponseCommentListInfo;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

/**
 * Loads one page of the comments on a course medium and sends the ResponseCommentListInfo with
 * 100018 to the first Handler passed to execute(). Failures send the exception message with
 * 100003, 100005 or 100006.
 */
public class CommentListTask extends AsyncTask<Handler, Object, Object> {
	private Context context;
	private int courseId;
	private int mediaId;
	private int pageNo;

	public CommentListTask(Context context, int courseId, int mediaId, int pageNo) {
		this.context = context;
		this.courseId = courseId;
		this.mediaId = mediaId;
		this.pageNo = pageNo;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		try {
			ResponseCommentListInfo response = new CommentService(context).getComments(courseId, mediaId, pageNo);
			ToastUtil.sendMessage(params[0], 100018, response);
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
