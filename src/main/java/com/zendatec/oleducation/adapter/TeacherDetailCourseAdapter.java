/*
 * Lists a teacher's courses with a picture, name and remark, and each row opens the course detail
 * screen when tapped. The list object is held for the adapter's life and exposed through
 * getmCourses, so callers change it in place and then notify.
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
import com.zendatec.oleducation.act.DetailCourseACT;
import com.zendatec.oleducation.entity.CourseInfo;
import com.zendatec.oleducation.util.IntentUtil;
import com.zendatec.oleducation.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 讲师详情的课程列表；点击一行打开课程详情
 */
public class TeacherDetailCourseAdapter extends BaseAdapter {

	private Context mContext;
	private List<CourseInfo> mCourses;

	public TeacherDetailCourseAdapter(Context context, List<CourseInfo> courses) {
		mContext = context;
		// Never null: the screen clears and refills this list through getmCourses.
		mCourses = courses == null ? new ArrayList<CourseInfo>() : courses;
	}

	/**
	 * Returns the live list, not a copy; changes show after notifyDataSetChanged.
	 */
	public List<CourseInfo> getmCourses() {
		return mCourses;
	}

	@Override
	public int getCount() {
		// No null check is needed, as the constructor never stores null.
		return mCourses.size();
	}

	@Override
	public Object getItem(int position) {
		return mCourses.get(position);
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
			convertView = View.inflate(mContext, R.layout.detail_teacher_course_item, null);
			holder.mIcon = (ImageView) convertView.findViewById(R.id.iv_item_icon);
			holder.mName = (TextView) convertView.findViewById(R.id.tv_item_name);
			holder.mDesc = (TextView) convertView.findViewById(R.id.tv_item_desc);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Final so that the click listener below can capture this row's course.
		final CourseInfo course = mCourses.get(position);
		ImageLoader.getInstance().displayImage(course.getIconurl(), holder.mIcon, ScreenUtil.getImageOptions());
		holder.mName.setText(course.getName());
		holder.mDesc.setText(course.getRemark());
		// The teacher screen sets no item listener, so the row opens the course itself.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the course under the key courseInfo. The listener is replaced on each
				// bind, so a recycled row opens the course it now shows.
				IntentUtil.startActivity(mContext, DetailCourseACT.class, "courseInfo", course);
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView mIcon;
		TextView mName;
		TextView mDesc;
	}
}
