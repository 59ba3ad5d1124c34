/*
 * Handles the buttons of the re-record popup. When the popup's getSelected() is false, the record
 * and upload buttons first delete the last listed mp3. Every button closes the popup. The record
 * and upload buttons then post a message code to the popup's handler.
 */
package com.zendatec.oleducation.common.popup;

import android.os.Environment;
import android.os.Message;
import android.view.View;

import com.zendatec.oleducation.R;

import java.io.File;
import java.io.IOException;

//再次录音窗口接口监听类
class AgainRecordingClickListener implements View.OnClickListener {

	final AgainRecordingPopup popup;

	AgainRecordingClickListener(AgainRecordingPopup popup) {
		this.popup = popup;
	}

	/**
	 * Deletes the last file that listFiles returns among the mp3 files in external storage under
	 * zendatec. Message 12 is sent afterwards even after an IOException.
	 */
	public void deleteLastMp3() {
		try {
			String dir = Environment.getExternalStorageDirectory()
					.getCanonicalPath().toString();
			String filepath = dir + "/zendatec";
			File fd = new File(filepath);
			// Only entries accepted by ExtensionFileFilter for "mp3" are listed. listFiles returns
			// null when the directory is missing or unreadable, and the null check below covers
			// that case.
			File[] yourFiles = fd.listFiles(new ExtensionFileFilter(popup, "mp3"));
			if (yourFiles != null && yourFiles.length > 0) {
				// File.listFiles gives no ordering guarantee, so the file picked here is whichever
				// one the platform lists last.
				File f = yourFiles[yourFiles.length - 1];
				if (f != null)
					f.delete();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		popup.handler.sendEmptyMessage(12);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.once_again_recording:
			// deleteLastMp3 posts 12 on its own, so with getSelected() false the handler receives
			// 12 and then 7.
			if (!popup.getSelected()) {
				deleteLastMp3();
			}
			popup.dismiss();
			Message message = new Message();
			message.what = 7;
			popup.handler.sendMessage(message);
			break;
		case R.id.recording_upload:
			// Same order as above: message 12 from deleteLastMp3 comes before 11.
			if (!popup.getSelected()) {
				deleteLastMp3();
			}
			popup.dismiss();
			popup.handler.sendEmptyMessage(11);
			break;
		// Back only closes the popup and posts no message.
		case R.id.recording_back:
			popup.dismiss();
			break;
		default:
			break;
		}
	}
}
