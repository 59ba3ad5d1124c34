/*
 * Each chronometer tick compares the displayed text with "05:00". At a match the listener shows a
 * timeout toast, stops the recorder and chronometer, resets the record state and button, posts
 * message 10 and closes the window.
 */
package com.zendatec.oleducation.common.popup;

import android.os.Message;
import android.widget.Chronometer;

import com.zendatec.oleducation.util.ToastUtil;

/**
 * class录音回调监听函数
 * 用户当录制超过5分钟就自动停止
 */
class RecordingTickListener implements
		Chronometer.OnChronometerTickListener {

	final RecordingPopuWindow window;

	RecordingTickListener(RecordingPopuWindow window) {
		this.window = window;
	}

	@Override
	public void onChronometerTick(Chronometer chronometer) {
		// The match is on the exact text, so the stop fires only when the display reads exactly
		// "05:00".
		if ("05:00".equals(window.chronometer.getText().toString())) {
			ToastUtil.show(window.context, "录音超时,请重新录音！");
			window.stopRecorder();
			window.isRecording = false;
			window.chronometer.stop();
			window.recordButton.setBackgroundResource(2130838469);
			Message message = new Message();
			message.what = 10;
			window.handler.sendMessage(message);
			window.dismiss();
		}
	}
}
