/*
 * Mirrors the tasks held by a DownloadService: setDownloadService copies each task's TaskInfo into
 * the list and attaches a TaskCallback that records progress and redraws on every event. Row text
 * and what a tap does depend on the HttpHandler.State derived from each TaskInfo. A successful
 * task leaves this list and the listener is told to refresh, so the finished item can appear on
 * the downloaded page. open and delete use the service, which is set only by setDownloadService.
 */
package com.zendatec.oleducation.common.view;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.cache.TaskInfo;
import com.zendatec.oleducation.db.DownloadTaskDao;
import com.zendatec.oleducation.down.DownloadCallback;
import com.zendatec.oleducation.down.DownloadService;
import com.zendatec.oleducation.down.DownloadTask;

import java.io.File;

/**
 * "下载中" page: the queued downloads of the DownloadService with their progress. A tap pauses a
 * running download and resumes a paused or failed one; a finished one moves to the downloaded
 * page (OnDownloadDeleteNullCallBack.onRefresh).
 */
public class DownloadingView extends DownloadPageView {
	/**
	 * Null until setDownloadService is called.
	 */
	private DownloadService service;
	/** Last percentage per media id. */
	private final SparseIntArray progress = new SparseIntArray();

	public DownloadingView(Context context) {
		// Position 1 in the pager, the same index that onSuccess passes to onEmpty.
		super(context, R.layout.layout_downloading, 1);
		// Shows the empty prompt until a service provides tasks.
		showList();
	}

	public void setDownloadService(DownloadService service) {
		this.service = service;
		// The list is rebuilt from the service's map on each call, dropping earlier entries.
		tasks.clear();
		SparseArray<DownloadTask> taskMap = service.getTaskMap();
		for (int i = 0; i < taskMap.size(); i++) {
			DownloadTask task = taskMap.valueAt(i);
			// Replaces the task's callback, so its events now reach this page.
			task.setCallBack(new TaskCallback(task.getTaskInfo()));
			tasks.add(task.getTaskInfo());
		}
		showList();
	}

	private static HttpHandler.State stateOf(TaskInfo task) {
		// Converts the state stored on the TaskInfo into an HttpHandler.State.
		return task.getHttpHandlerState(task.getState());
	}

	@Override
	void open(TaskInfo task) {
		HttpHandler.State state = stateOf(task);
		// A cancelled or failed task is resumed; every other state, including waiting, is stopped.
		if (state == HttpHandler.State.CANCELLED || state == HttpHandler.State.FAILURE) {
			service.resumeTask(task.getCourseID());
		} else {
			service.stopTask(task.getCourseID());
		}
		showList();
	}

	@Override
	void delete(TaskInfo task) {
		// Stops the task, takes it out of the service's map so a later setDownloadService does not
		// list it again, then removes its row and file.
		service.stopTask(task.getCourseID());
		service.getTaskMap().remove(task.getCourseID());
		DownloadTaskDao.deleteByCourseId(getContext(), task.getCourseID());
		if (task.getFilePath() != null) {
			new File(task.getFilePath()).delete();
		}
	}

	@Override
	int rowLayout() {
		return R.layout.item_downloading;
	}

	@Override
	void bindRow(View row, TaskInfo task) {
		// SparseIntArray.get returns 0 for an id with no recorded progress, so a new row shows 0%.
		int percent = progress.get(task.getCourseID());
		((TextView) row.findViewById(R.id.tv_download_name)).setText(task.getName());
		((ProgressBar) row.findViewById(R.id.pb_download)).setProgress(percent);
		String text;
		switch (stateOf(task)) {
		case CANCELLED:
			text = "已暂停";
			break;
		case FAILURE:
			text = "下载失败，点击重试";
			break;
		case WAITING:
			text = "等待中";
			break;
		// Every state not listed above shows the percentage.
		default:
			text = "下载中 " + percent + "%";
			break;
		}
		((TextView) row.findViewById(R.id.tv_download_state)).setText(text);
	}

	/** Progress of one task; the task has already stored its new state when told. */
	class TaskCallback implements DownloadCallback {
		private final TaskInfo task;

		TaskCallback(TaskInfo task) {
			this.task = task;
		}

		@Override
		public void onStart() {
			showList();
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			// Math.max(total, 1) avoids dividing by zero when the total is 0, and current * 100 is
			// computed in long. Example: total 2,000,000 and current 500,000 give 25.
			progress.put(task.getCourseID(), (int) (current * 100 / Math.max(total, 1)));
			showList();
		}

		@Override
		public void onSuccess(ResponseInfo<File> responseInfo) {
			// The check on this id is dropped as well, so select-all does not count a row that is
			// gone.
			tasks.remove(task);
			checked.remove(task.getCourseID());
			showList();
			if (deleteNullListener != null) {
				// onRefresh is sent on every success; onEmpty(1) only when this was the last task.
				// Both need a listener.
				deleteNullListener.onRefresh();
				if (tasks.isEmpty()) {
					deleteNullListener.onEmpty(1);
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			showList();
		}

		@Override
		public void onCancelled() {
			showList();
		}
	}
}
