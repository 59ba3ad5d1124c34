/*
 * Fetches one page of comments for a course from LiveCommentService in the background, stamps the
 * requested page values onto the response and sends it under code 100103. Errors are sent under
 * 100003, 100005 or 100006 with the exception message.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.LiveCommentService;
import com.zendatec.oleducation.business.entity.ResponseOnlineComments;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

/**
 * 加载评论 要返回的数据为ResponseOnlineComments
 */
public class LoadOnlineComments extends AsyncTask<Handler, Object, Object> {

	private Context context;
	private int courseId;
	private int pageSize;
	private int showNo;

	public LoadOnlineComments(Context context, int courseId, int no) {
		this.context = context;
		this.courseId = courseId;
		// Page size is fixed at 10; callers choose only the page, through no.
		this.pageSize = 10;
		this.showNo = no;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		try {
			LiveCommentService service = new LiveCommentService(context);
			ResponseOnlineComments onlineComments = service.getComments(
					courseId, pageSize, showNo);
			// Copying showNo and pageSize onto the response lets the receiver tell which page it
			// got. A null response would throw here and be reported as 100006.
			onlineComments.setShowNO(showNo);
			onlineComments.setShowNum(pageSize);
			ToastUtil.send(params[0], 100103, onlineComments);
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
