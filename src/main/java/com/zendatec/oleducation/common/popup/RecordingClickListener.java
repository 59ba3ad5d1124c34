/*
 * Handles the record and back buttons of the recording popup. The record button toggles between
 * starting and stopping, using window.isRecording as the state. Stopping captures the elapsed time
 * shown by the chronometer, saves it and posts message 3 with the recorder's mp3 file name. Back
 * stops everything, closes the window and posts message 10.
 */
package com.zendatec.oleducation.common.popup;

import android.annotation.SuppressLint;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;

import com.zendatec.oleducation.R;

/**
 * 
 * class录音监听函数
 */
class RecordingClickListener implements View.OnClickListener {

	final RecordingPopuWindow window;

	RecordingClickListener(RecordingPopuWindow window) {
		this.window = window;
	}

	@SuppressLint("SdCardPath")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.record_button:
			if (window.isRecording){
				window.stopRecorder();
				window.recordButton.setBackgroundResource(2130838469);
				window.chronometer.stop();
				// The text is read before setBase below, because resetting the base refreshes the
				// display and would lose the recorded time.
				window.recordedTime = window.chronometer.getText().toString();
				window.chronometer.setBase(SystemClock.elapsedRealtime());
				window.saveTime(window.recordedTime);
				Message message = new Message();
				message.what = 3;
				// The file name is taken after stopRecorder, from the same recorder, so the
				// message points at the file just finished.
				message.obj = window.recorder.getMp3FileName();
				window.handler.sendMessage(message);
				
				window.isRecording = false;
				window.statusText.setText("点击开始录音");
			}else {
				window.startRecorder();
				window.recordButton.setBackgroundResource(2130837878);
				window.statusText.setText("点击停止录音");
				// Setting the base to the current elapsed time makes the count start from zero.
				window.chronometer.setBase(SystemClock.elapsedRealtime());
				window.chronometer.start();
				window.isRecording = true;
			}
			break;
		case R.id.back:
			// Back stops the recorder and chronometer whatever isRecording was, then closes the
			// window before posting 10.
			window.isRecording = false;
			window.chronometer.stop();
			window.recordButton.setBackgroundResource(2130838469);
			window.stopRecorder();
			window.dismiss();
			Message message = new Message();
			message.what = 10;
			window.handler.sendMessage(message);
			break;
		default:
			break;
		}
	}
}
