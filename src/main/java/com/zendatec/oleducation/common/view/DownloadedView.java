/*
 * Lists the finished downloads read from DownloadTaskDao, opens each by its type, and deletes a
 * task's file together with its table row. refresh reloads the whole list from the table and
 * redraws it; it runs at construction and again whenever a service is handed over. Editing,
 * selection and removal from the list are handled by DownloadPageView.
 */
package com.zendatec.oleducation.common.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.cache.TaskInfo;
import com.zendatec.oleducation.db.DownloadTaskDao;
import com.zendatec.oleducation.down.DownloadService;
import com.zendatec.oleducation.reader.ReaderLauncher;
import com.zendatec.oleducation.util.ScreenUtil;
import com.zendatec.oleducation.util.ToastUtil;

import java.io.File;
import java.util.List;

/**
 * "已下载" page: the finished downloads as stored by DownloadTaskDao. A tapped book opens in the
 * reader, a video or audio file in the player of the system.
 */
public class DownloadedView extends DownloadPageView {
	private final DownloadTaskDao dao;

	public DownloadedView(Context context) {
		// Position 0 in the pager; this index is what onEmpty receives when the page runs out of
		// tasks.
		super(context, R.layout.layout_downloaded, 0);
		dao = new DownloadTaskDao(context);
		refresh();
	}

	/** Nothing to take from the service: finished tasks are read from the table. */
	public void setDownloadingService(DownloadService service) {
		refresh();
	}

	public void refresh() {
		tasks.clear();
		// A null result from the table is treated as no finished tasks.
		List<TaskInfo> finished = dao.findFinishedTasks();
		if (finished != null) {
			tasks.addAll(finished);
		}
		showList();
	}

	@Override
	void open(TaskInfo task) {
		if (task.getType() == 4) {
			ReaderLauncher.openBook((Activity) getContext(), task);
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(task.getFilePath())), task.getType() == 2 ? "audio/*" : "video/*");
		try {
			getContext().startActivity(intent);
		} catch (ActivityNotFoundException e) {
			ToastUtil.show(getContext(), "没有可以播放该文件的应用");
		}
	}

	@Override
	void delete(TaskInfo task) {
		// The file is removed only when a path is known and the result of delete is not checked;
		// the table row is deleted in every case.
		if (task.getFilePath() != null) {
			new File(task.getFilePath()).delete();
		}
		DownloadTaskDao.deleteByCourseId(getContext(), task.getCourseID());
	}

	@Override
	int rowLayout() {
		return R.layout.item_downloaded;
	}

	@Override
	void bindRow(View row, TaskInfo task) {
		((TextView) row.findViewById(R.id.tv_download_name)).setText(task.getName());
		((TextView) row.findViewById(R.id.tv_download_teacher)).setText(task.getUserName());
		// The image loads asynchronously with the shared display options.
		ImageLoader.getInstance().displayImage(task.getIconUrl(), (ImageView) row.findViewById(R.id.iv_download_icon),
				ScreenUtil.getImageOptions());
	}
}
