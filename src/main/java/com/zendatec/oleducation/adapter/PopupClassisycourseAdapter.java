/*
 * Left pane of the category menu: one name row per top-level CategoryInfo, empty until
 * setResponseClassify gives it a list.
 */
package com.zendatec.oleducation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.entity.CategoryInfo;

import java.util.List;

/**
 * 电教分类菜单左侧的一级分类
 */
public class PopupClassisycourseAdapter extends BaseAdapter {

	private Context mContext;
	private List<CategoryInfo> mCategories;

	public PopupClassisycourseAdapter(Context context) {
		mContext = context;
	}

	/**
	 * Stores the list as given without redrawing; the caller calls notifyDataSetChanged
	 * afterwards.
	 */
	public void setResponseClassify(List<CategoryInfo> categories) {
		mCategories = categories;
	}

	@Override
	public int getCount() {
		return mCategories == null ? 0 : mCategories.size();
	}

	@Override
	public Object getItem(int position) {
		return mCategories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The name view is found once per inflated row and kept as the tag for recycled rows.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.popup_layout_courseware_menu_item, null);
			holder.mName = (TextView) convertView.findViewById(R.id.tv_item_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mName.setText(mCategories.get(position).getName());
		return convertView;
	}

	class ViewHolder {
		TextView mName;
	}
}
