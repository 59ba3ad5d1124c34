/*
 * A full-screen, dimmed popup for commenting on one media item of a course. It is built the same
 * way as the live-course comment window: an edit box capped at maxLength characters, a counter,
 * and listener classes bound to this window. A click on send goes to
 * SendCommentCourseClickListener. sendComment starts a BaseResponseTask whose
 * SendCommentCourseHandler is also bound to this window. callback stays null until
 * setUiUpdateCallback is called, so whatever reads it must allow for null.
 */
package com.zendatec.oleducation.common.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.business.task.BaseResponseTask;

/**
 * 课程评论: posts a comment on one media item of a course (parentId = course id, parentType =
 * media id) and closes; the callback is told once the server stored it (SendCommentCourseHandler).
 */
public class SendCommentPopupWindow_course extends PopupWindow {

	Context context;
	EditText editText;
	TextView counter;
	int maxLength = 140;
	/**
	 * The constructor stores the course id in parentId and the media id in parentType.
	 */
	int parentId, parentType;
	/**
	 * Null until setUiUpdateCallback; the window itself never assigns it otherwise.
	 */
	UiUpdateCallback callback;

	public SendCommentPopupWindow_course(Context context, int courseId, int mediaId) {
		super(context);
		this.context = context;
		this.parentId = courseId;
		this.parentType = mediaId;
		View view = LayoutInflater.from(context).inflate(R.layout.popup_online_detail_send_comment_course, null);
		setContentView(view);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setBackgroundDrawable(new ColorDrawable(0x80000000));
		setFocusable(true);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		editText = (EditText) view.findViewById(R.id.et_send_comment);
		counter = (TextView) view.findViewById(R.id.tv_send_comment_counter);
		// The filter stops input past maxLength characters and also cuts pasted text to that
		// length.
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
		editText.addTextChangedListener(new SendCommentCourseTextWatcher(this));
		// Before typing the counter shows the full allowance, e.g. 140.
		counter.setText(String.format(context.getString(R.string.comment_remaining_count), maxLength));
		view.findViewById(R.id.view_send_comment_outside).setOnTouchListener(new SendCommentCourseTouchListener(this));
		view.findViewById(R.id.btn_send_comment).setOnClickListener(new SendCommentCourseClickListener(this));
	}

	public void setUiUpdateCallback(UiUpdateCallback callback) {
		this.callback = callback;
	}

	/** Sends the comment with the given score for the course and media. */
	final void sendComment(int courseId, int mediaId, int score, String content) {
		// The task runs on the application context, so it does not depend on the popup's context,
		// while the handler is built with the window's own context. The score is passed through
		// unchanged.
		new BaseResponseTask(OnlineEducationApplication.mApplication.getApplicationContext(), courseId, mediaId,
				score, content).execute(new Handler[] { new SendCommentCourseHandler(this, context) });
	}
}
