/*
 * Lists a course's audio and video items by name and marks the chosen one as selected. The
 * constructor copies the given list into the adapter's own list. Callers change the content
 * through getmMediaInfos and the chosen row through setmCurrentChooseIndex.
 */
package com.zendatec.oleducation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.entity.MediaInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程详情的音视频目录；正在播放的一行处于选中状态
 */
public class DetailCatelogAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * The adapter's own list: callers clear and refill it, so it is never the list they passed.
	 */
	private List<MediaInfo> mMediaInfos = new ArrayList<MediaInfo>();
	/**
	 * -1 means no row is chosen, since no position equals it.
	 */
	private int mCurrentChooseIndex = -1;

	public DetailCatelogAdapter(Context context, List<MediaInfo> mediaInfos) {
		mContext = context;
		// A null list leaves the adapter empty.
		if (mediaInfos != null) {
			mMediaInfos.addAll(mediaInfos);
		}
	}

	@Override
	public int getCount() {
		return mMediaInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return mMediaInfos.get(position);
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
			convertView = View.inflate(mContext, R.layout.catelog_item, null);
			holder.mName = (TextView) convertView.findViewById(R.id.tv_item_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mName.setText(mMediaInfos.get(position).getName());
		boolean chosen = position == mCurrentChooseIndex;
		// Both the row and its text get the selected state, and every bind resets it, so a
		// recycled row never keeps an old selection.
		convertView.setSelected(chosen);
		holder.mName.setSelected(chosen);
		return convertView;
	}

	public List<MediaInfo> getmMediaInfos() {
		// Returns the live internal list. Changes to it show only after notifyDataSetChanged.
		return mMediaInfos;
	}

	public void setmCurrentChooseIndex(int index) {
		// Only stores the index. The rows change at the next redraw, so callers need to notify
		// after setting it.
		mCurrentChooseIndex = index;
	}

	class ViewHolder {
		TextView mName;
	}
}
