/*
 * A full-screen, dimmed popup for writing a comment on one course and sending it. The edit box is
 * capped at maxLength characters, and SendCommentTextWatcher follows every change to the text. A
 * click on send goes to onClick, which starts SubmitComment with a SendCommentHandler. That
 * handler was built with this window and holds the send button, so it can act on both once the
 * answer arrives. SendCommentTouchListener receives touches on the dimmed area outside the box.
 */
package com.zendatec.oleducation.common.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.business.task.SubmitComment;
import com.zendatec.oleducation.common.view.DetailOnlineCommentExView;
import com.zendatec.oleducation.util.ToastUtil;

/**
 * 网络课程详情，发表评论: a text box of at most maxLength characters that posts a comment on a
 * live course; when the comment is stored the comment list reloads from page 1 and the window
 * closes (SendCommentHandler). A touch on the dimmed area closes it.
 */
public class SendCommentPopupWindow extends PopupWindow implements View.OnClickListener {

	Context context;
	DetailOnlineCommentExView commentList;
	TextView counter;
	/**
	 * Read only in the constructor, for the length filter and the first counter text, so changing
	 * it later affects neither.
	 */
	int maxLength = 140;
	private final EditText editText;
	private final Button sendButton;
	private final int courseId;
	private final SendCommentHandler handler;

	public SendCommentPopupWindow(Context context, DetailOnlineCommentExView commentList, int courseId) {
		super(context);
		this.context = context;
		this.commentList = commentList;
		this.courseId = courseId;
		View view = LayoutInflater.from(context).inflate(R.layout.popup_online_detail_send_comment, null);
		setContentView(view);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		// ARGB 0x80000000 is black at alpha 128 of 255, which gives the half-transparent backdrop
		// behind the box.
		setBackgroundDrawable(new ColorDrawable(0x80000000));
		setFocusable(true);
		// Resizing the window when the keyboard opens keeps the box and send button above the
		// keyboard.
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		editText = (EditText) view.findViewById(R.id.et_send_comment);
		counter = (TextView) view.findViewById(R.id.tv_send_comment_counter);
		sendButton = (Button) view.findViewById(R.id.btn_send_comment);
		// The filter stops input past maxLength characters and also cuts pasted text to that
		// length.
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
		editText.addTextChangedListener(new SendCommentTextWatcher(this));
		// Before any typing the counter shows the full allowance, e.g. 140 with the default
		// maxLength.
		counter.setText(String.format(context.getString(R.string.comment_remaining_count), maxLength));
		view.findViewById(R.id.view_send_comment_outside).setOnTouchListener(new SendCommentTouchListener(this));
		sendButton.setOnClickListener(this);
		// The handler is created after the button lookup so that setButton can hand it the button
		// it must re-enable.
		handler = new SendCommentHandler(this, context);
		handler.setButton(sendButton);
	}

	@Override
	public void onClick(View v) {
		// Trimming makes a text of only spaces count as empty, and the trimmed text is what gets
		// sent.
		String content = editText.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			ToastUtil.show(context, "请输入评论内容");
			return;
		}
		// The handler makes the button clickable again when the answer arrives.
		sendButton.setClickable(false);
		// The task gets the course id, the logged-in user's id from the application, 0 and the
		// text, and the handler is the only Handler passed to execute.
		new SubmitComment(context, courseId, OnlineEducationApplication.mApplication.getUseId(), 0, content)
				.execute(new Handler[] { handler });
	}
}
