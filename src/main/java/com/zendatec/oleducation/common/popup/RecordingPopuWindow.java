package com.zendatec.oleducation.common.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Chronometer;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.util.ToastUtil;

import java.io.File;
import java.io.IOException;

/**
 * 提问录音: one button starts and stops a voice recording of at most five minutes, shown on a
 * chronometer. The handler gets message 3 with the recorded file's path when a recording ends,
 * and message 10 when the window is left or the time runs out (see RecordingClickListener,
 * RecordingTickListener).
 */
public class RecordingPopuWindow extends PopupWindow {

	Context context;
	Handler handler;
	boolean isRecording;
	View recordButton;
	Chronometer chronometer;
	TextView statusText;
	/** The chronometer text ("mm:ss") when the last recording stopped. */
	String recordedTime;
	final Mp3Recorder recorder = new Mp3Recorder();

	public RecordingPopuWindow(Context context, Handler handler) {
		super(context);
		this.context = context;
		this.handler = handler;
		View view = LayoutInflater.from(context).inflate(R.layout.popuwindow_recording, null);
		setContentView(view);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable());
		setFocusable(true);
		recordButton = view.findViewById(R.id.record_button);
		statusText = (TextView) view.findViewById(R.id.txt_recording_status);
		chronometer = (Chronometer) view.findViewById(R.id.chronometer_recording);
		RecordingClickListener clickListener = new RecordingClickListener(this);
		recordButton.setOnClickListener(clickListener);
		view.findViewById(R.id.back).setOnClickListener(clickListener);
		chronometer.setOnChronometerTickListener(new RecordingTickListener(this));
		view.setFocusableInTouchMode(true);
		view.setOnKeyListener(new RecordingKeyListener(this));
	}

	final void startRecorder() {
		try {
			recorder.start();
		} catch (IOException e) {
			e.printStackTrace();
			ToastUtil.show(context, "无法录音，请检查麦克风和存储卡");
		}
	}

	final void stopRecorder() {
		recorder.stop();
	}

	/** Keeps the length of the last recording for the question being written. */
	final void saveTime(String time) {
		context.getSharedPreferences("recording", Context.MODE_PRIVATE).edit()
				.putString("speechtime", time).apply();
	}

	/** Closing the window in any way ends a recording still running. */
	@Override
	public void dismiss() {
		if (isRecording) {
			isRecording = false;
			chronometer.stop();
			stopRecorder();
		}
		super.dismiss();
	}

	/**
	 * Records the microphone into zendatec/<time>.mp3 on external storage, where
	 * AgainRecordingClickListener looks for the recordings. Android has no MP3 encoder, so the
	 * stream is AAC (ADTS), which the platform player reads whatever the name.
	 */
	static final class Mp3Recorder {
		private MediaRecorder mediaRecorder;
		private String mp3FileName;

		void start() throws IOException {
			File dir = new File(Environment.getExternalStorageDirectory(), "zendatec");
			dir.mkdirs();
			mp3FileName = new File(dir, System.currentTimeMillis() + ".mp3").getPath();
			mediaRecorder = new MediaRecorder();
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
			mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			mediaRecorder.setOutputFile(mp3FileName);
			try {
				mediaRecorder.prepare();
				mediaRecorder.start();
			} catch (IOException | RuntimeException e) {
				mediaRecorder.release();
				mediaRecorder = null;
				throw e instanceof IOException ? (IOException) e : new IOException(e);
			}
		}

		void stop() {
			if (mediaRecorder == null) {
				return;
			}
			try {
				mediaRecorder.stop();
			} catch (RuntimeException e) {
				// Stopped right after starting: nothing was recorded.
				e.printStackTrace();
			}
			mediaRecorder.release();
			mediaRecorder = null;
		}

		/** Full path of the last recording. */
		String getMp3FileName() {
			return mp3FileName;
		}
	}
}
