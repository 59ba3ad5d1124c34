/*
 * Posts a comment through CourseCommentService off the main thread and passes the resulting
 * BaseResponse to the first Handler given to execute under code 100019. Failures are reported to
 * the same Handler by exception type. For API and other errors, the comment-error string is also
 * shown as a toast using the stored Context.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.business.CourseCommentService;
import com.zendatec.oleducation.business.entity.BaseResponse;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

public class BaseResponseTask extends AsyncTask<Handler, Object, Object> {

	private Context context;
	private int type;
	private int postId;
	private int pageNo;
	private String content;

	public BaseResponseTask(Context context, int pageSize, int pageNo, int postId, String content) {
		this.context = context;
		this.type = pageSize;
		this.postId = pageNo;
		this.pageNo = postId;
		this.content = content;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		try {
			BaseResponse response = new CourseCommentService(context).postComment(type, postId, pageNo, content);
			ToastUtil.sendMessage(params[0], 100019, response);
		} catch (NetworkException e) {
			e.printStackTrace();
			ToastUtil.sendMessage(params[0], 100003, e.getMessage());
		} catch (ApiException e) {
			e.printStackTrace();
			// A NetworkException only sends 100003, while this branch and the generic one also
			// show the prompt_comment_error toast before sending their code.
			ToastUtil.showToast(context, R.string.prompt_comment_error);
			ToastUtil.sendMessage(params[0], 100005, e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showToast(context, R.string.prompt_comment_error);
			ToastUtil.sendMessage(params[0], 100006, e.getMessage());
		}
		return null;
	}
}
