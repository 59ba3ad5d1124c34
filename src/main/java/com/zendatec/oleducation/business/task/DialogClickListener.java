/*
 * Click handler for the confirm button of the download-failed alert; onClick is empty, so a click
 * only closes the dialog.
 */
package com.zendatec.oleducation.business.task;

import android.content.DialogInterface;

class DialogClickListener implements DialogInterface.OnClickListener {
	final DownloadApkTask task;

	DialogClickListener(DownloadApkTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
