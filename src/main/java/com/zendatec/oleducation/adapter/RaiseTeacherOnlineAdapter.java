/*
 * Lists teachers with an avatar, name, description and a line of score and answer count. One row,
 * picked by position, shows a check mark. The list is swapped through setTeachonlinelist and the
 * selection through setSelectItem, and neither calls notifyDataSetChanged.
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
import com.zendatec.oleducation.business.entity.RaiseTeacherDetail;
import com.zendatec.oleducation.util.ScreenUtil;

import java.util.List;

/**
 * 提问/换老师弹窗的在线教师列表；选中的一行带选中标记
 */
public class RaiseTeacherOnlineAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Protected so a subclass can swap in its own list; null gives zero rows.
	 */
	protected List<RaiseTeacherDetail> mTeachers;
	/**
	 * -1 means no row is chosen.
	 */
	private int mSelectItem = -1;

	public RaiseTeacherOnlineAdapter(Context context, List<RaiseTeacherDetail> teachers) {
		mContext = context;
		mTeachers = teachers;
	}

	public void setTeachonlinelist(List<RaiseTeacherDetail> teachers) {
		mTeachers = teachers;
	}

	/**
	 * Takes a row position, not a teacher, so the mark stays on that position if the list is
	 * replaced. Pass -1 to clear it.
	 */
	public void setSelectItem(int position) {
		mSelectItem = position;
	}

	@Override
	public int getCount() {
		return mTeachers == null ? 0 : mTeachers.size();
	}

	@Override
	public Object getItem(int position) {
		return mTeachers.get(position);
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
			convertView = View.inflate(mContext, R.layout.raise_teacher_listitem, null);
			holder.mIcon = (ImageView) convertView.findViewById(R.id.iv_item_icon);
			holder.mName = (TextView) convertView.findViewById(R.id.tv_item_name);
			holder.mDesc = (TextView) convertView.findViewById(R.id.tv_item_desc);
			holder.mCount = (TextView) convertView.findViewById(R.id.tv_item_count);
			holder.mCheck = (ImageView) convertView.findViewById(R.id.iv_item_check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RaiseTeacherDetail teacher = mTeachers.get(position);
		ImageLoader.getInstance().displayImage(teacher.getIconurl(), holder.mIcon, ScreenUtil.getImageOptions());
		holder.mName.setText(teacher.getName());
		holder.mDesc.setText(teacher.getTeacherdesc());
		// Builds the line from score and count; for example, score 5 and count 12 give "评分 5  答疑
		// 12".
		holder.mCount.setText("评分 " + teacher.getScore() + "  答疑 " + teacher.getCount());
		// Set on every bind, so a recycled row drops a mark it had at another position.
		holder.mCheck.setVisibility(position == mSelectItem ? View.VISIBLE : View.GONE);
		return convertView;
	}

	class ViewHolder {
		ImageView mIcon;
		TextView mName;
		TextView mDesc;
		TextView mCount;
		ImageView mCheck;
	}
}
