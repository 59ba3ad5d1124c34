/*
 * Shows one grid tile per HomeGridItemInfo, setting the tile's image from the item's icon resource
 * id and its text from the item's name.
 */
package com.zendatec.oleducation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.entity.HomeGridItemInfo;

import java.util.List;

/**
 * Tiles of an icon above a name (home_grid_item), one per HomeGridItemInfo of the given list.
 */
public class HomeGridViewAdapter extends BaseAdapter {
	private Context mContext;
	private List<HomeGridItemInfo> mItems;

	/**
	 * The list is kept as given; a null list gives an empty grid.
	 */
	public HomeGridViewAdapter(Context context, List<HomeGridItemInfo> items) {
		mContext = context;
		mItems = items;
	}

	@Override
	public int getCount() {
		return mItems == null ? 0 : mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// No holder is used: both views are looked up on each bind, and a recycled tile has both
		// fields overwritten.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.home_grid_item, null);
		}
		HomeGridItemInfo item = mItems.get(position);
		((ImageView) convertView.findViewById(R.id.iv_home_grid_icon)).setImageResource(item.getIcon());
		((TextView) convertView.findViewById(R.id.tv_home_grid_name)).setText(item.getName());
		return convertView;
	}
}
