/*
 * Lists live-course categories with icon, name and count. A tap on a row starts
 * OnLineClassifyListACT with the category under the key classifyInfo, then tells the optional
 * ViewItemClickListener. The categories arrive through setClassifies, which also redraws, so the
 * list stays empty until that is called.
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
import com.zendatec.oleducation.act.OnLineClassifyListACT;
import com.zendatec.oleducation.entity.LiveClassifyInfo;
import com.zendatec.oleducation.util.IntentUtil;
import com.zendatec.oleducation.util.ScreenUtil;

import java.util.List;

/**
 * 直播课程分类列表；点击一行打开该分类的课程列表
 */
public class OnLineClassifyListAdapter extends BaseAdapter {

	private Context mContext;
	private List<LiveClassifyInfo> mClassifies;
	private ViewItemClickListener mViewItemClickListener;

	public OnLineClassifyListAdapter(Context context) {
		mContext = context;
	}

	/**
	 * Keeps the list as given and redraws at once; passing null empties the list.
	 */
	public void setClassifies(List<LiveClassifyInfo> classifies) {
		mClassifies = classifies;
		notifyDataSetChanged();
	}

	public void setViewItemClickListener(ViewItemClickListener listener) {
		mViewItemClickListener = listener;
	}

	@Override
	public int getCount() {
		return mClassifies == null ? 0 : mClassifies.size();
	}

	@Override
	public Object getItem(int position) {
		return mClassifies.get(position);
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
			convertView = View.inflate(mContext, R.layout.item_online_classify_list, null);
			holder.mIcon = (ImageView) convertView.findViewById(R.id.iv_item_icon);
			holder.mName = (TextView) convertView.findViewById(R.id.tv_item_name);
			// The count is shown in the tv_item_desc view.
			holder.mNum = (TextView) convertView.findViewById(R.id.tv_item_desc);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final LiveClassifyInfo classify = mClassifies.get(position);
		ImageLoader.getInstance().displayImage(classify.getIconurl(), holder.mIcon, ScreenUtil.getImageOptions());
		holder.mName.setText(classify.getCategoryname());
		// String.valueOf turns the count into text for the view.
		holder.mNum.setText(String.valueOf(classify.getNum()));
		// The listener is set on the whole row and replaced on each bind, so a recycled row opens
		// its current category, not the one it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The activity is started first and the listener told afterwards.
				IntentUtil.startActivity(mContext, OnLineClassifyListACT.class, "classifyInfo", classify);
				if (mViewItemClickListener != null) {
					mViewItemClickListener.itemClick();
				}
			}
		});
		return convertView;
	}

	/**
	 * Told after a row has opened its category (the popup closes itself).
	 */
	public interface ViewItemClickListener {
		/**
		 * Takes no arguments: the category has already gone to the started activity.
		 */
		void itemClick();
	}

	class ViewHolder {
		ImageView mIcon;
		TextView mName;
		TextView mNum;
	}
}
