/*
 * Right pane of the category menu: row 0 is the fixed "全部" entry standing for the parent itself,
 * and each later row n shows child n-1 by name.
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
 * 电教分类菜单右侧：第0行是父分类本身（“全部”），第n行是第n-1个子分类
 */
public class PopupClassisyChildAdapter extends BaseAdapter {

	private Context mContext;
	private List<CategoryInfo> mChildren;

	public PopupClassisyChildAdapter(Context context) {
		mContext = context;
	}

	public void setChildCategory(List<CategoryInfo> children) {
		mChildren = children;
	}

	@Override
	public int getCount() {
		// The extra row is the "全部" entry, so the count is 1 even with no children.
		return (mChildren == null ? 0 : mChildren.size()) + 1;
	}

	@Override
	public Object getItem(int position) {
		// Row 0 has no CategoryInfo of its own and yields null. Example: row 3 is child index 2.
		return position == 0 ? null : mChildren.get(position - 1);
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
			convertView = View.inflate(mContext, R.layout.popup_layout_coursewarechild_item, null);
			holder.mName = (TextView) convertView.findViewById(R.id.tv_item_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Uses the same one-row offset as getItem.
		holder.mName.setText(position == 0 ? "全部" : mChildren.get(position - 1).getName());
		return convertView;
	}

	class ViewHolder {
		TextView mName;
	}
}
