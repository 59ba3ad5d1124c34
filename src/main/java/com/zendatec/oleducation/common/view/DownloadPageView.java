/*
 * Base of the two download pages. It owns the task list, the set of checked course ids, the edit
 * flag, the adapter, the edit bar, select-all and deletion, while each subclass supplies what a
 * tap does, how a task is deleted, the row layout and how a row is filled. Every change to tasks,
 * checked or editing is followed by showList, which redraws the rows and updates the edit bar, the
 * select-all label and the empty prompt. When a deletion leaves the page empty,
 * deleteNullListener.onEmpty receives this page's position.
 */
package com.zendatec.oleducation.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.act.DownLoadACT;
import com.zendatec.oleducation.base.EditCallback;
import com.zendatec.oleducation.cache.TaskInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A page of the downloads screen: a list of download tasks with an edit mode (check boxes, select
 * all, delete). DownLoadACT drives the mode through EditCallback: onComplete() starts editing
 * (its button then reads "完成"), onEdit() ends it; getStatus() is true while not editing.
 */
abstract class DownloadPageView extends LinearLayout implements EditCallback {
	/**
	 * Rows in display order; subclasses fill it, and the adapter and click handler read it by
	 * index.
	 */
	final List<TaskInfo> tasks = new ArrayList<TaskInfo>();
	/** Media ids of the checked rows. */
	final Set<Integer> checked = new HashSet<Integer>();
	/**
	 * While true, rows show check boxes, the edit bar is visible and a tap toggles a row's check
	 * instead of opening the task.
	 */
	boolean editing;
	/**
	 * Told when a deletion empties the page; when it is null, nobody is told.
	 */
	DownLoadACT.OnDownloadDeleteNullCallBack deleteNullListener;
	/**
	 * Created with the field so it already exists when the constructor gives it to the list.
	 */
	final BaseAdapter adapter = new PageAdapter();
	private final ListView listView;
	private final View emptyView;
	private final View editBar;
	private final Button selectAllButton;
	/** This page's index in the pager. */
	private final int position;

	DownloadPageView(Context context, int layoutId, int position) {
		super(context);
		this.position = position;
		// The layout has to contain lv_download, tv_download_empty, ll_download_edit_bar,
		// btn_download_select_all and btn_download_delete, and each row layout a cb_download check
		// box.
		LayoutInflater.from(context).inflate(layoutId, this);
		listView = (ListView) findViewById(R.id.lv_download);
		emptyView = findViewById(R.id.tv_download_empty);
		editBar = findViewById(R.id.ll_download_edit_bar);
		selectAllButton = (Button) findViewById(R.id.btn_download_select_all);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
				TaskInfo task = tasks.get(index);
				if (!editing) {
					open(task);
				} else {
					// remove returns false when the id was not checked, so one tap checks the row
					// and the next unchecks it.
					if (!checked.remove(task.getCourseID())) {
						checked.add(task.getCourseID());
					}
					showList();
				}
			}
		});
		selectAllButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// When every row is checked the button clears all checks, otherwise it checks all.
				// Example: with 3 tasks and 2 checked, a tap checks the third; the next tap clears
				// all three.
				if (checked.size() == tasks.size()) {
					checked.clear();
				} else {
					for (TaskInfo task : tasks) {
						checked.add(task.getCourseID());
					}
				}
				showList();
			}
		});
		findViewById(R.id.btn_download_delete).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteChecked();
			}
		});
	}

	/** What a tap on a row does outside the edit mode. */
	abstract void open(TaskInfo task);

	/** Removes the task and its file for good. */
	abstract void delete(TaskInfo task);

	abstract int rowLayout();

	abstract void bindRow(View row, TaskInfo task);

	public boolean getIsEmpty() {
		return tasks.isEmpty();
	}

	public void setDeleteNullListener(DownLoadACT.OnDownloadDeleteNullCallBack listener) {
		deleteNullListener = listener;
	}

	@Override
	public void onEdit() {
		editing = false;
		checked.clear();
		showList();
	}

	@Override
	public void onComplete() {
		editing = true;
		showList();
	}

	@Override
	public boolean getStatus() {
		return !editing;
	}

	final void deleteChecked() {
		List<TaskInfo> removed = new ArrayList<TaskInfo>();
		// Matching tasks are collected first and removed after the loop, because removing from
		// tasks during the for-each loop would throw ConcurrentModificationException.
		for (TaskInfo task : tasks) {
			if (checked.contains(task.getCourseID())) {
				delete(task);
				removed.add(task);
			}
		}
		tasks.removeAll(removed);
		checked.clear();
		showList();
		// Only an emptiness caused by a deletion here notifies the listener; an empty page after a
		// reload does not.
		if (tasks.isEmpty() && deleteNullListener != null) {
			deleteNullListener.onEmpty(position);
		}
	}

	final void showList() {
		adapter.notifyDataSetChanged();
		editBar.setVisibility(editing ? View.VISIBLE : View.GONE);
		// The extra emptiness test keeps an empty page from reading "取消全选", since 0 checked would
		// equal 0 tasks.
		selectAllButton.setText(!tasks.isEmpty() && checked.size() == tasks.size() ? "取消全选" : "全选");
		emptyView.setVisibility(tasks.isEmpty() ? View.VISIBLE : View.GONE);
	}

	class PageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return tasks.size();
		}

		@Override
		public Object getItem(int index) {
			return tasks.get(index);
		}

		@Override
		public long getItemId(int index) {
			return index;
		}

		@Override
		public View getView(int index, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Each page has a single row layout, so a recycled row always fits the page's
				// rows.
				convertView = LayoutInflater.from(getContext()).inflate(rowLayout(), parent, false);
			}
			TaskInfo task = tasks.get(index);
			CheckBox box = (CheckBox) convertView.findViewById(R.id.cb_download);
			// Set on every bind because a recycled row still carries the check box state of the
			// row it showed before.
			box.setVisibility(editing ? View.VISIBLE : View.GONE);
			box.setChecked(checked.contains(task.getCourseID()));
			bindRow(convertView, task);
			return convertView;
		}
	}
}
