/*
 * Downloads an APK into StoragePaths.apkDir while a horizontal progress dialog shows the progress.
 * On success it opens the system installer; on failure it shows an alert. The constructor builds
 * the dialog and onPreExecute shows it. doInBackground runs the download on a worker thread, where
 * ApkDownloadProgressListener calls publishDownloadProgress and onProgressUpdate moves the bar.
 * onPostExecute closes the dialog and branches on the Boolean result. Cancelling the dialog goes
 * through DownloadCancelListener, which cancels the task, so onPostExecute does not run.
 */
package com.zendatec.oleducation.business.task;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.zendatec.oleducation.util.HttpFileDownloader;
import com.zendatec.oleducation.util.StoragePaths;

import java.io.File;
import java.io.IOException;

public class DownloadApkTask extends AsyncTask {
	private Context context;
	/**
	 * Package-visible so that DownloadCancelListener can delete a partly written download.
	 */
	File apkFile;

	private ProgressDialog progressDialog;

	private String downloadUrl;
	private String fileName;

	public DownloadApkTask(Context context, String title, String url,
			String fileName, String destFileName) {
		this.context = context;
		this.downloadUrl = url.trim();
		this.fileName = destFileName.trim();

		File downloadedFileDir = new File(StoragePaths.apkDir);
		// fileName here is the constructor parameter, which shadows the field, so the file is
		// named by that untrimmed argument, not by destFileName.
		apkFile = new File(downloadedFileDir, fileName);

		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog
				.setIcon(android.R.drawable.ic_dialog_info);
		progressDialog.setProgress(0);
		progressDialog.setMax(100);

		progressDialog.setTitle(title);
		progressDialog.setMessage("应用下载中...");
		progressDialog.setCancelable(true);// 用户可以点取消
		progressDialog.setCanceledOnTouchOutside(false);// 用户不能点外面

		progressDialog.setOnCancelListener(new DownloadCancelListener(this));

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog.show();
	}

	@Override
	protected Object doInBackground(Object... params) {
		return downloadInBackground();
	}

	protected Boolean downloadInBackground(Void... params) {
		boolean success;
		try {
			HttpFileDownloader.downloadFile(downloadUrl, apkFile, false,
					new ApkDownloadProgressListener(this));
			success = true;
		} catch (Exception e) {
			e.printStackTrace();
			success = false;
		}
		return success;
	}

	// lets the download listener publish progress from the worker thread
	void publishDownloadProgress(int progress) {
		// Passing an Integer[] makes it the varargs array itself, so the (Integer[]) cast in
		// onProgressUpdate succeeds; publishProgress(progress) would deliver an Object[] and that
		// cast would throw.
		publishProgress(new Integer[]{progress});
	}

	@Override
	protected void onPostExecute(Object result) {
		onDownloadFinished((Boolean) result);
	}

	protected void onDownloadFinished(Boolean result) {
		super.onPostExecute(result);
		progressDialog.dismiss();
		// A null result and false are both treated as failure.
		if (result != null && result) {
			installApk(apkFile.getAbsolutePath());
		} else {
			showMessageDialog("提示", "下载失败");
		}
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		updateProgress((Integer[]) values);
	}

	protected void updateProgress(Integer... values) {
		super.onProgressUpdate(values);
		int progressProcessInt = values[0];
		progressDialog.setProgress(progressProcessInt);
	}

	/**
	 * 安装应用程序
	 * 
	 * @param path
	 */
	private void installApk(String path) {
		chmodFile("644", path);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Needed when context is not an Activity, such as an application context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.parse("file://" + path),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	private void showMessageDialog(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("确定", new DialogClickListener(this));
		builder.show();
	}

	/**
	 * 修改文件权限
	 * 
	 * @param permission
	 *            权限
	 * @param path
	 *            文件绝对路径
	 */
	private void chmodFile(String permission, String path) {
		// Runtime.exec(String) splits the command on whitespace, so the path must contain no
		// spaces. An IOException is only printed, and installation still goes ahead.
		try {
			StringBuilder command = new StringBuilder().append("chmod").append(
					" ").append(permission).append(" ").append(path);

			Runtime.getRuntime().exec(command.toString());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
