/*
 * Lists prizes, each row in layout_myfuli showing an icon loaded from the prize's URL, its name
 * and its description. The list is the caller's own and is read live on every call.
 */
package com.zendatec.oleducation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.entity.Prize;
import com.zendatec.oleducation.util.ScreenUtil;

import java.util.List;

/**
 * 我的福利：已领取的奖品
 */
public class MyFuliAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * The caller's list: MyFuLiACT adds each page to it and then notifies.
	 */
	private List<Prize> mPrizes;

	/**
	 * The list is kept as given, not copied; a null list shows no rows.
	 */
	public MyFuliAdapter(Context context, List<Prize> prizes) {
		mContext = context;
		mPrizes = prizes;
	}

	@Override
	public int getCount() {
		return mPrizes == null ? 0 : mPrizes.size();
	}

	@Override
	public Object getItem(int position) {
		return mPrizes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are found once per inflated row and kept in the ViewHolder tag, so recycled rows
		// skip the lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.layout_myfuli, null);
			holder.mIcon = (ImageView) convertView.findViewById(R.id.iv_item_icon);
			holder.mName = (TextView) convertView.findViewById(R.id.tv_item_name);
			holder.mDesc = (TextView) convertView.findViewById(R.id.tv_item_desc);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Prize prize = mPrizes.get(position);
		// The icon is requested on every bind, since a recycled row still holds the previous
		// prize's picture until it is replaced.
		ImageLoader.getInstance().displayImage(prize.getIconurl(), holder.mIcon, ScreenUtil.getImageOptions());
		holder.mName.setText(prize.getName());
		holder.mDesc.setText(prize.getDesc());
		return convertView;
	}

	class ViewHolder {
		ImageView mIcon;
		TextView mName;
		TextView mDesc;
	}
}
