/*
 * Lists the coupon categories of a ResponseClassify by name in a popup menu. The response is read
 * again on each call, so the rows follow it until it is replaced.
 */
package com.zendatec.oleducation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.business.entity.ResponseClassify;
import com.zendatec.oleducation.entity.CouponCategory;

import java.util.List;

/**
 * 地区（优惠券分类）菜单的列表
 */
public class PopupClassisyAdapter extends BaseAdapter {

	private Context mContext;
	private ResponseClassify mClassify;

	public PopupClassisyAdapter(Context context) {
		mContext = context;
	}

	/**
	 * Only stores the response; the caller redraws.
	 */
	public void setResponseClassify(ResponseClassify classify) {
		mClassify = classify;
	}

	private List<CouponCategory> getCategories() {
		// A missing response and a missing category list both give zero rows.
		return mClassify == null ? null : mClassify.getCouponcategorylist();
	}

	@Override
	public int getCount() {
		return getCategories() == null ? 0 : getCategories().size();
	}

	@Override
	public Object getItem(int position) {
		// Positions come from below getCount, and a nonzero count means the list exists.
		return getCategories().get(position);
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
			convertView = View.inflate(mContext, R.layout.popup_layout_city_menu_item, null);
			holder.mName = (TextView) convertView.findViewById(R.id.tv_item_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The list is fetched again here rather than kept in a field.
		holder.mName.setText(getCategories().get(position).getName());
		return convertView;
	}

	class ViewHolder {
		TextView mName;
	}
}
