/*
 * Posts a comment on a course through LiveCommentService in the background. On success it sends
 * code 100102 with a null payload through ToastUtil.send with the first Handler. Network, API and
 * other exceptions are sent as 100003, 100005 and 100006 with the exception message.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.LiveCommentService;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

/**
 * 提交评论 没有要返回的数据
 */
public class SubmitComment extends AsyncTask<Handler, Object, Object> {

	private Context context;
	private int courseId;
	private int pageSize;
	private int showNo;
	private String content;

	/**
	 * The page size and show number are passed with the content to submitComment and are not used
	 * anywhere else here.
	 */
	public SubmitComment(Context context, int courseId, int pageSize,
			int showNo, String content) {
		this.context = context;
		this.courseId = courseId;
		this.showNo = showNo;
		this.pageSize = pageSize;
		this.content = content;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		try {
			LiveCommentService service = new LiveCommentService(context);
			service.submitComment(courseId, pageSize, showNo, content);
			ToastUtil.send(params[0], 100102, null);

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
