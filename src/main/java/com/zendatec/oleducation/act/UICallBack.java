/*
 * Turns download events for a DetailBookACT task into the download button's label and state. A
 * start shows downloading, success shows downloaded, a cancel shows paused and a failure shows not
 * downloaded. Loading progress replaces the label with a percentage.
 */
package com.zendatec.oleducation.act;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.zendatec.oleducation.down.DownloadCallback;

import java.io.File;

final class UICallBack implements DownloadCallback {

	final DetailBookACT activity;

	UICallBack(DetailBookACT activity) {
		this.activity = activity;
	}

	@Override
	public void onCancelled() {
		this.activity.setDownloadDisplay(2);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		this.activity.setDownloadDisplay(0);
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		// A total of zero or less skips the update, which avoids division by zero; 250 of 1000
		// bytes shows "25%".
		if (total > 0) {
			int rate = (int) (current * 100 / total);
			this.activity.mBtnDownloadReader.setText(String.valueOf(rate) + "%");
		}
	}

	@Override
	public void onStart() {
		this.activity.setDownloadDisplay(3);
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		this.activity.setDownloadDisplay(1);
	}
}
