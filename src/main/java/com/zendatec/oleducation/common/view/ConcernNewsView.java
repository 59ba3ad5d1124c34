/*
 * Shows the courses the logged-in user follows, using the shared concern-list behaviour. load
 * starts FavouriteListTask. listOf reads the course list from a FavouriteList. A tap opens
 * DetailCourseACT with the tapped CourseInfo.
 */
package com.zendatec.oleducation.common.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.act.DetailCourseACT;
import com.zendatec.oleducation.business.entity.FavouriteList;
import com.zendatec.oleducation.business.task.FavouriteListTask;
import com.zendatec.oleducation.entity.CourseInfo;
import com.zendatec.oleducation.util.ScreenUtil;

import java.util.List;

/**
 * "课程动态" page of my concerns: the courses the user follows (favourite courses), each opening
 * its detail screen.
 */
public class ConcernNewsView extends ConcernListView<CourseInfo> {

	public ConcernNewsView(Context context) {
		// 20019 is the what accepted as success here; "暂无关注的课程" shows when nothing is followed.
		super(context, R.layout.layout_concern_news, R.layout.item_concern_news, 20019, "暂无关注的课程");
	}

	@Override
	void load(Context context, int userId, Handler handler) {
		// Type 1: video courses, one page of up to 99 as on the favourites screen.
		new FavouriteListTask(context, userId, 1, 99, 1).execute(new Handler[] { handler });
	}

	@Override
	List<CourseInfo> listOf(Object response) {
		// The cast relies on ListHandler calling this only for what 20019.
		return ((FavouriteList) response).getCourselist();
	}

	@Override
	void bind(View row, CourseInfo course) {
		((TextView) row.findViewById(R.id.tv_concern_name)).setText(course.getName());
		((TextView) row.findViewById(R.id.tv_concern_desc)).setText(course.getUsername());
		// The row shows the course name, the course's username as description, and its icon URL.
		ImageLoader.getInstance().displayImage(course.getIconurl(),
				(ImageView) row.findViewById(R.id.iv_concern_icon), ScreenUtil.getImageOptions());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getContext(), DetailCourseACT.class);
		// The whole CourseInfo object is put in the intent under "courseInfo", so putExtra needs
		// it to be Serializable or Parcelable.
		intent.putExtra("courseInfo", items.get(position));
		getContext().startActivity(intent);
	}
}
