/*
 * When the progress dialog is cancelled, cancels the download task with interruption and removes
 * any APK file already written.
 */
package com.zendatec.oleducation.business.task;

import android.content.DialogInterface;

class DownloadCancelListener implements DialogInterface.OnCancelListener {
	final DownloadApkTask task;

	DownloadCancelListener(DownloadApkTask task) {
		this.task = task;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		task.cancel(true);
		if (task.apkFile.exists()) {
			task.apkFile.delete();
		}
	}
}
