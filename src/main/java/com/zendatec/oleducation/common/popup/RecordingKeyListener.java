/*
 * Closes the recording window when the back key goes down. The listener returns false, so the key
 * event is never consumed.
 */
package com.zendatec.oleducation.common.popup;

import android.view.KeyEvent;
import android.view.View;

/**
 * class:录音窗口按键监听
 * 用于按下返回键时关闭录音窗口
 */
class RecordingKeyListener implements View.OnKeyListener {

	final RecordingPopuWindow window;

	RecordingKeyListener(RecordingPopuWindow window) {
		this.window = window;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only ACTION_DOWN is matched, so one press closes the window once and the key release is
		// ignored.
		if ((event.getAction() == KeyEvent.ACTION_DOWN)
				&& (keyCode == KeyEvent.KEYCODE_BACK)) {// 监听到返回键按下
			window.dismiss();
		}
		return false;
	}
}
