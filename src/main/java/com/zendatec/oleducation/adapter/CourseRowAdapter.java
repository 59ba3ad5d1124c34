package com.zendatec.oleducation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.util.ScreenUtil;

import java.util.List;

/**
 * Rows of courses or books in the given layout: icon, name and the teacher (or author) line
 * beneath. A null list (no results of this kind) shows no rows.
 */
abstract class CourseRowAdapter<T> extends BaseAdapter {

	final Context mContext;
	private final int mLayout;
	List<T> mList;

	CourseRowAdapter(Context context, int layout) {
		mContext = context;
		mLayout = layout;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, mLayout, null);
			holder.mIcon = (ImageView) convertView.findViewById(R.id.iv_item_icon);
			holder.mName = (TextView) convertView.findViewById(R.id.tv_item_name);
			holder.mTeacher = (TextView) convertView.findViewById(R.id.tv_item_teacher);
			holder.mTime = (TextView) convertView.findViewById(R.id.tv_item_desc);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		bind(convertView, holder, mList.get(position));
		return convertView;
	}

	abstract void bind(View row, ViewHolder holder, T item);

	final void show(ViewHolder holder, String iconUrl, String name, String teacher) {
		ImageLoader.getInstance().displayImage(iconUrl, holder.mIcon, ScreenUtil.getImageOptions());
		holder.mName.setText(name);
		holder.mTeacher.setText(teacher);
	}

	/**
	 * Keeps the given list and redraws (callers do not notify).
	 */
	final void setList(List<T> list) {
		mList = list;
		notifyDataSetChanged();
	}

	static class ViewHolder {
		ImageView mIcon;
		TextView mName;
		TextView mTeacher;
		/** Only in the rows of live courses. */
		TextView mTime;
	}
}
