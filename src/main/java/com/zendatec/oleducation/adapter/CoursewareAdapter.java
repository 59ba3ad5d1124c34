/*
 * Grid cells for e-books, each showing a cover and a name, and a tap opens DetailBookACT with that
 * book. The list given to the constructor is kept as it is and may be null.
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
import com.zendatec.oleducation.act.DetailBookACT;
import com.zendatec.oleducation.entity.Courseware;
import com.zendatec.oleducation.util.IntentUtil;
import com.zendatec.oleducation.util.ScreenUtil;

import java.util.List;

/**
 * 课件分类下的电子书：封面和书名，点击打开电子书详情
 */
public class CoursewareAdapter extends BaseAdapter {

	private Context mContext;
	private List<Courseware> mCoursewares;

	public CoursewareAdapter(Context context, List<Courseware> coursewares) {
		mContext = context;
		mCoursewares = coursewares;
	}

	@Override
	public int getCount() {
		// A null list gives zero cells.
		return mCoursewares == null ? 0 : mCoursewares.size();
	}

	@Override
	public Object getItem(int position) {
		return mCoursewares.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are looked up once per inflated cell and kept in its tag, so recycled cells reuse
		// them.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_courseware, null);
			holder.mCover = (ImageView) convertView.findViewById(R.id.iv_item_icon);
			holder.mName = (TextView) convertView.findViewById(R.id.tv_item_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Declared final so the click listener below can capture this row's book.
		final Courseware courseware = mCoursewares.get(position);
		ImageLoader.getInstance().displayImage(courseware.getIconurl(), holder.mCover, ScreenUtil.getImageOptions());
		holder.mName.setText(courseware.getName());
		// The grid's owner sets no item listener, so the row opens the book itself.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The book is passed under the key "courseware". Each bind sets a new listener, so
				// a recycled cell opens the book it shows now, not the one it showed before.
				IntentUtil.startActivity(mContext, DetailBookACT.class, "courseware", courseware);
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView mCover;
		TextView mName;
	}
}
