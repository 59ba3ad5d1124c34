/*
 * Builds a full-width popup with three text buttons from the popup_again_recording layout and
 * gives each button its own AgainRecordingClickListener holding this popup. The constructor
 * inflates the layout, then sizes and configures the window, and only then binds the buttons, so
 * the views exist before listeners are attached. A selected flag is kept with a plain getter and
 * setter for callers to read.
 */
package com.zendatec.oleducation.common.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendatec.oleducation.R;

/**
 * 弹出重录界面
 * 
 */
public class AgainRecordingPopup extends PopupWindow {
	private TextView keepButton, playButton, deleteButton;

	/**
	 * Starts false, and only setSelected changes it.
	 */
	private boolean selected = false;

	private Context context;

	Handler handler;
	protected LayoutInflater inflater;

	public AgainRecordingPopup(Context context, LayoutInflater inflater, Handler handler) {
		this.context = context;
		this.inflater = inflater;
		this.handler = handler;
		View view = createContentView();
		setContentView(view);
		setWidth(LayoutParams.FILL_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		// A background drawable is set because, on older platform versions, a PopupWindow without
		// one does not react to outside touches or the back key.
		setBackgroundDrawable(new ColorDrawable());

		setInputMethodMode(PopupWindow.INPUT_METHOD_FROM_FOCUSABLE);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setFocusable(true);
		bindViews(view, this.context);
	}

	public View createContentView() {
		return View.inflate(context, R.layout.popup_again_recording, null);
	}

	public void bindViews(View view, Context context) {
		keepButton = (TextView) view.findViewById(R.id.recording_upload);
		keepButton.setOnClickListener(new AgainRecordingClickListener(this));

		playButton = (TextView) view.findViewById(R.id.recording_back);
		playButton.setOnClickListener(new AgainRecordingClickListener(this));

		deleteButton = (TextView) view.findViewById(R.id.once_again_recording);
		deleteButton.setOnClickListener(new AgainRecordingClickListener(this));
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean getSelected() {
		return this.selected;
	}
}
