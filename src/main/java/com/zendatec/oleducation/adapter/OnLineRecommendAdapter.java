/*
 * Shows recommended live courses, each row a picture loaded from the course's icon URL and its
 * name. The list stays empty until setmOnlineCourseInfolist gives one.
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
import com.zendatec.oleducation.entity.OnlineCourseInfo;
import com.zendatec.oleducation.util.ScreenUtil;

import java.util.List;

/**
 * Recommended live courses: picture and name per online_recommend_item row.
 */
public class OnLineRecommendAdapter extends BaseAdapter {
	private Context mContext;
	private List<OnlineCourseInfo> mOnlineCourseInfolist;

	public OnLineRecommendAdapter(Context context) {
		mContext = context;
	}

	@Override
	public int getCount() {
		return mOnlineCourseInfolist == null ? 0 : mOnlineCourseInfolist.size();
	}

	@Override
	public Object getItem(int position) {
		return mOnlineCourseInfolist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Views are looked up on every bind rather than cached; both fields are rewritten, so a
		// recycled row shows only the current course.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.online_recommend_item, null);
		}
		OnlineCourseInfo info = mOnlineCourseInfolist.get(position);
		// Uses the display options of ScreenUtil's instance, not the static getImageOptions the
		// other adapters pass.
		ImageLoader.getInstance().displayImage(info.getIconurl(),
				(ImageView) convertView.findViewById(R.id.iv_recommend_icon), ScreenUtil.getInstance().getDisplayImageOptions());
		((TextView) convertView.findViewById(R.id.tv_recommend_name)).setText(info.getName());
		return convertView;
	}

	/**
	 * Keeps the list as given; the caller calls notifyDataSetChanged.
	 */
	public void setmOnlineCourseInfolist(List<OnlineCourseInfo> list) {
		mOnlineCourseInfolist = list;
	}
}
