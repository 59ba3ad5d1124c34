/*
 * Reads and writes TaskInfo download records in the shared database. Static calls look up, flag or
 * delete records by their courseID column. Instance methods use the handle taken in the
 * constructor to split all records by HTTP handler state and to save or delete records. Every
 * method catches DbException and only prints it, so callers get false, null or nothing instead of
 * an exception.
 */
package com.zendatec.oleducation.db;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.zendatec.oleducation.cache.TaskInfo;
import com.zendatec.oleducation.down.DownloadTask;

import java.util.ArrayList;
import java.util.List;

public class DownloadTaskDao {
	private DbUtils db;

	public DownloadTaskDao(Context context) {
		db = DatabaseProvider.getDatabase(context);
	}

	public static boolean hasTask(Context context, int caseCourseId) {
		DbUtils db = DatabaseProvider.getDatabase(context);
		TaskInfo task;
		try {
			// SQLite accepts == as equality; true only when a row matches, false also when the
			// query throws.
			task = db.findFirst(Selector.from(TaskInfo.class).where(
					"courseID", "==", caseCourseId));
			if (task != null) {
				return true;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return false;

	}

	public static TaskInfo findByCourseId(Context context, int caseCourseId) {
		DbUtils db = DatabaseProvider.getDatabase(context);
		try {
			// Returns the first match, or null both when none exists and when the query fails.
			TaskInfo task = db.findFirst(Selector.from(TaskInfo.class).where(
					"courseID", "==", caseCourseId));
			if (task != null) {
				return task;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static boolean isExtract(Context context, int caseCourseId) {
		DbUtils db = DatabaseProvider.getDatabase(context);
		boolean isExtract = false;
		TaskInfo task;
		try {
			task = db.findFirst(Selector.from(TaskInfo.class).where(
					"courseID", "==", caseCourseId));
			if (task != null) {
				// A missing record counts as not extracted, and so does a failed query.
				isExtract = task.isExtract();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return isExtract;

	}

	public static void saveExtract(Context context, TaskInfo detail,
			boolean isExtract) {
		DbUtils db = DatabaseProvider.getDatabase(context);
		try {	
			// The flag is set on the passed object first, so it stays changed even if the write
			// fails. Only the extract column of rows with this courseID is updated.
			detail.setExtract(isExtract);
			db.update(detail,WhereBuilder.b("courseID", "==", detail.getCourseID()), "extract");
		} catch (DbException e) {
			e.printStackTrace();
		}

	}

	public static void deleteByCourseId(Context context, int caseCourseId) {
		DbUtils db = DatabaseProvider.getDatabase(context);
		try {
			// Removes every record with this courseID, not only the first.
			db.delete(TaskInfo.class,
					WhereBuilder.b("courseID", "==", caseCourseId));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public List<TaskInfo> findUnfinishedTasks() {
		List<TaskInfo> tasks = null;
		List<TaskInfo> result = null;
		try {
			tasks = db.findAll(Selector.from(TaskInfo.class));
			// Returns null, not an empty list, when the table is empty or the read fails. A table
			// where every task succeeded gives an empty list.
			if (tasks != null && tasks.size() > 0) {
				result = new ArrayList<TaskInfo>();
				int count = tasks.size();
				for (int i = 0; i < count; i++) {
					TaskInfo task = tasks.get(i);
					HttpHandler.State state = task
							.getHttpHandlerState(task.getState());
					// Any state other than SUCCESS counts as unfinished.
					if (state != HttpHandler.State.SUCCESS) {
						result.add(task);
					}
				}
			}

		} catch (DbException e) {
			e.printStackTrace();
		}
		return result;
	}

	public void saveAllTasks(SparseArray<DownloadTask> taskMap) {
		// A null map does nothing; otherwise every value's TaskInfo is written in one
		// saveOrUpdateAll call.
		if (taskMap != null) {
			List<TaskInfo> tasks = new ArrayList<TaskInfo>();
			int count = taskMap.size();
			for (int i = 0; i < count; i++) {
				TaskInfo task = taskMap.valueAt(i).getTaskInfo();
				tasks.add(task);
			}
			try {
				db.saveOrUpdateAll(tasks);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}

	public void saveBinding(TaskInfo task) {
		try {
			db.saveBindingId(task);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public List<TaskInfo> findFinishedTasks() {
		List<TaskInfo> tasks = null;
		List<TaskInfo> result = null;
		try {
			tasks = db.findAll(Selector.from(TaskInfo.class));
			if (tasks != null && tasks.size() > 0) {
				result = new ArrayList<TaskInfo>();
				int count = tasks.size();
				for (int i = 0; i < count; i++) {
					TaskInfo task = tasks.get(i);
					HttpHandler.State state = task
							.getHttpHandlerState(task.getState());
					// Mirrors findUnfinishedTasks: it keeps only SUCCESS tasks, returns null for
					// an empty table, and logs each kept task at error level.
					if (state == HttpHandler.State.SUCCESS) {
						result.add(task);
						Log.e("DownloadOperation", "task.getType() = "
								+ task.getType() + "type.getName() = "
								+ task.getName() + "task.getFilePath = "
								+ task.getFilePath());
					}

				}
			}

		} catch (DbException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 保存或更新当个task
	 */
	public void saveOrUpdateTask(TaskInfo task) {
		try {
			// Inserts the task when it has no stored row, otherwise updates it.
			db.saveOrUpdate(task);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}


	/**
	 * 删除 task
	 * @param task
	 */
	public void deleteTask(TaskInfo task){
		try {
			// Deletes the row for this one object, unlike deleteByCourseId, which removes all rows
			// with a courseID.
			db.delete(task);
		} catch (DbException e) {
			e.printStackTrace();
		}
		}



}
