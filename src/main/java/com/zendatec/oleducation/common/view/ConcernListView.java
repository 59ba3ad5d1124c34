/*
 * Base class for the pages of my concerns. The constructor inflates the page and binds a ListView
 * to items through ItemAdapter. If a user is logged in, it then calls the subclass's load with a
 * ListHandler. That handler appends the list the subclass extracts with listOf and updates the
 * empty prompt. Subclasses supply the layouts, the result code their task sends, the request, the
 * row binding and the click action.
 */
package com.zendatec.oleducation.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.util.BaseHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of my concerns: the logged-in user's list, loaded once when the page is made, with a
 * prompt (emptyText once loaded) while it is empty.
 */
abstract class ConcernListView<T> extends LinearLayout implements AdapterView.OnItemClickListener {
	/**
	 * Only appended to and never cleared; that holds because load runs just once, from the
	 * constructor.
	 */
	final List<T> items = new ArrayList<T>();
	final BaseAdapter adapter = new ItemAdapter();
	final TextView emptyView;
	private final int itemLayout;
	private final int resultCode;
	private final String emptyText;

	ConcernListView(Context context, int layout, int itemLayout, int resultCode, String emptyText) {
		super(context);
		this.itemLayout = itemLayout;
		this.resultCode = resultCode;
		this.emptyText = emptyText;
		LayoutInflater.from(context).inflate(layout, this);
		ListView listView = (ListView) findViewById(R.id.lv_concern);
		emptyView = (TextView) findViewById(R.id.tv_concern_empty);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// Without a logged-in user no request is made, so the list stays empty and the prompt
		// stays visible.
		if (OnlineEducationApplication.mApplication.getUserInfo() == null) {
			emptyView.setText("请先登录");
		} else {
			load(context, OnlineEducationApplication.mApplication.getUseId(), new ListHandler<T>(this, context));
		}
	}

	/** Starts the task that sends the list with resultCode. */
	abstract void load(Context context, int userId, Handler handler);

	/** The list in the task's answer. */
	abstract List<T> listOf(Object response);

	/**
	 * Called for both new and recycled rows, so it must set every view in the row.
	 */
	abstract void bind(View row, T item);

	@SuppressLint("HandlerLeak")
	static class ListHandler<T> extends BaseHandler {
		final ConcernListView<T> view;

		ListHandler(ConcernListView<T> view, Context context) {
			super(context);
			this.view = view;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only resultCode counts as success; any other what, such as an error code, leads to
			// the failure text.
			if (msg.what == view.resultCode) {
				List<T> list = view.listOf(msg.obj);
				// A null list adds nothing, and the page then shows the empty prompt.
				if (list != null) {
					view.items.addAll(list);
				}
				view.adapter.notifyDataSetChanged();
				// emptyText is set even when items arrived; the visibility below then hides it.
				view.emptyView.setText(view.emptyText);
			} else {
				view.emptyView.setText("加载失败");
			}
			// The prompt shows whenever items is empty, whether that follows a failure or an empty
			// answer.
			view.emptyView.setVisibility(view.items.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}

	class ItemAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// A recycled row is reused as it is, without inflating again.
				convertView = LayoutInflater.from(getContext()).inflate(itemLayout, parent, false);
			}
			bind(convertView, items.get(position));
			return convertView;
		}
	}
}
