/*
 * Binds TeacherInfo search results to rows with a teacher picture and name. It reuses views
 * through a ViewHolder in the same way as the recommendation list, but uses a different row layout
 * and sizes the picture differently. setTeachersearchlist swaps the list and notifies the view,
 * which then calls getCount and getView for each visible row; a null list shows nothing.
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
import com.zendatec.oleducation.entity.TeacherInfo;
import com.zendatec.oleducation.util.ScreenUtil;

import java.util.List;

//教师搜索适配器
public class TeacherSearchAdapter extends BaseAdapter {

	private Context mContext;
	private List<TeacherInfo> teachersearchlist;

	public TeacherSearchAdapter(Context context) {
		mContext = context;
	}

	@Override
	public int getCount() {
		return teachersearchlist == null ? 0 : getTeachersearchlist().size();
	}

	@Override
	public Object getItem(int position) {

		return getTeachersearchlist().get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	public List<TeacherInfo> getTeachersearchlist() {
		return teachersearchlist;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		if (convertView == null) {
			viewholder = new ViewHolder();
			convertView = View.inflate(mContext,
					R.layout.listitem_teachersearch, null);
			viewholder.mImageView = (ImageView) convertView
					.findViewById(R.id.iv_search_teacherpic);
			viewholder.mTeachername = (TextView) convertView
					.findViewById(R.id.tv_search_teachername);
			ViewGroup.LayoutParams lp = viewholder.mImageView.getLayoutParams();
			// Example: a 1080px screen at density 3 gives (int)(1080 - 60) = 1020, halved to 510
			// px wide; the next line makes the height 510*0.5625 = 286.875, truncated to 286 px, a
			// 16:9 box.
			lp.width = (int) (ScreenUtil.getInstance().getScreenWidth() - 20*ScreenUtil.getInstance().getDensity())/2;
			lp.height = (int) (lp.width  * 0.5625f);
			// FIT_XY stretches the loaded bitmap to fill that box exactly, so pictures with other
			// aspect ratios are distorted rather than cropped.
			viewholder.mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			viewholder.mImageView.setLayoutParams(lp);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		// The image request is made on every bind, so a recycled row's ImageView is pointed at the
		// URL for its new position.
		ImageLoader.getInstance().displayImage(teachersearchlist.get(position).getIconurl(), viewholder.mImageView,ScreenUtil.getInstance().getDisplayImageOptions());
		viewholder.mTeachername
				.setText(teachersearchlist.get(position).getUsername());

		return convertView;
	}

	public void setTeachersearchlist(List<TeacherInfo> teachersearchlist) {
		this.teachersearchlist = teachersearchlist;
		// Notifying here makes the list view query getCount again and rebind its rows right after
		// the swap.
		this.notifyDataSetChanged();
	}

	class ViewHolder {
		ImageView mImageView;
		TextView mTeachername;
	}

}
