package com.zendatec.oleducation.business.task;

import android.content.Context;

import com.zendatec.oleducation.business.CommentService;

/**
 * Loads one page of the comments on a course medium and sends the ResponseCommentListInfo with
 * 100018 to the first Handler passed to execute().
 */
public class CommentListTask extends ServiceTask {
	private Context context;
	private int courseId;
	private int mediaId;
	private int pageNo;

	public CommentListTask(Context context, int courseId, int mediaId, int pageNo) {
		super(100018);
		this.context = context;
		this.courseId = courseId;
		this.mediaId = mediaId;
		this.pageNo = pageNo;
	}

	@Override
	protected Object call() throws Exception {
		return new CommentService(context).getComments(courseId, mediaId, pageNo);
	}

}
