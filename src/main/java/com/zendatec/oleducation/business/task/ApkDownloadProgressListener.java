/*
 * Relays progress values from the APK downloader to its DownloadApkTask, which moves the bar in
 * the progress dialog.
 */
package com.zendatec.oleducation.business.task;

import com.zendatec.oleducation.util.DownloadProgressListener;

class ApkDownloadProgressListener implements DownloadProgressListener {
	final DownloadApkTask task;

	ApkDownloadProgressListener(DownloadApkTask task) {
		this.task = task;
	}

	@Override
	public void onFinished() {

	}

	@Override
	public void onProgress(int progress) {
		// publishDownloadProgress passes the value to onProgressUpdate, which AsyncTask runs on
		// the UI thread.
		task.publishDownloadProgress(progress);
	}
}
