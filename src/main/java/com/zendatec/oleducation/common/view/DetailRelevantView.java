/*
 * Specializes RelevantView for courses: it supplies an adapter over mItems and a LoadCourses task,
 * and passes a tapped row's CourseInfo to the registered UpdateCourseInfo. getRelatedCourses
 * switches the page to another course id and loads again, so the same page can follow the user
 * from one course to the next. Loading, the progress dialog and the list, empty and error states
 * all stay in RelevantView.
 */
package com.zendatec.oleducation.common.view;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.business.task.LoadCourses;
import com.zendatec.oleducation.entity.CourseInfo;
import com.zendatec.oleducation.util.ScreenUtil;

/**
 * "相关" page of the course detail: the courses related to the current one. A tapped course is
 * handed to UpdateCourseInfo.
 */
public class DetailRelevantView extends RelevantView<CourseInfo> {
	/**
	 * Optional; while it is null, taps on related courses do nothing.
	 */
	private UpdateCourseInfo mUpdateCourseInfo;

	public DetailRelevantView(Context context, int courseId) {
		// view_relevant has to contain every id that RelevantView injects, including the list, the
		// empty prompt, the error layout and the retry button.
		super(context, courseId, R.layout.view_relevant);
	}

	@Override
	BaseAdapter newAdapter() {
		return new RelevantAdapter();
	}

	@Override
	AsyncTask<Handler, ?, ?> newTask(Context context, int courseId) {
		// The task's result goes to RelevantView's handler, which fills mItems.
		return new LoadCourses(context, courseId);
	}

	public void setOnUpdateCourseInfo(UpdateCourseInfo updateCourseInfo) {
		mUpdateCourseInfo = updateCourseInfo;
	}

	public void getRelatedCourses(int courseId) {
		// The id is set before load because load reads mCourseId when it creates the task.
		mCourseId = courseId;
		load();
	}

	/**
	 * This binding takes effect when ViewUtils.inject runs in RelevantView.getView.
	 */
	@OnItemClick(R.id.lv_relevant)
	public void onCourseClick(AdapterView<?> parent, View view, int position, long id) {
		if (mUpdateCourseInfo != null) {
			// The position indexes mItems directly because the adapter shows one row per item, in
			// list order.
			mUpdateCourseInfo.updateCourse(mItems.get(position));
		}
	}

	/**
	 * 课程详情中点击相关课程后的回调
	 */
	public interface UpdateCourseInfo {
		void updateCourse(CourseInfo courseInfo);
	}

	class RelevantAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// mItems is final and created with the view, so the count is zero before the first
			// load rather than failing.
			return mItems.size();
		}

		@Override
		public Object getItem(int position) {
			return mItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Passing the parent with false takes the row's layout params from the list
				// without attaching the row to it.
				convertView = LayoutInflater.from(mContext).inflate(R.layout.course_gallery_listitem_layout, parent, false);
			}
			CourseInfo course = mItems.get(position);
			((TextView) convertView.findViewById(R.id.tv_course_name)).setText(course.getName());
			((TextView) convertView.findViewById(R.id.tv_course_teacher)).setText(course.getUsername());
			ImageLoader.getInstance().displayImage(course.getIconurl(),
					(ImageView) convertView.findViewById(R.id.iv_course_icon), ScreenUtil.getImageOptions());
			return convertView;
		}
	}
}
