package com.zendatec.oleducation.common.view;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.adapter.WareCourseRelevantAdapter;
import com.zendatec.oleducation.business.task.LoadCoursewares;
import com.zendatec.oleducation.entity.Courseware;

/**
 * "相关" page of the book detail: the books related to the current one. A tapped book becomes
 * the current one and is handed to UpdateCourseware.
 */
public class WareDetailRelevantView extends RelevantView<Courseware> {
	private UpdateCourseware mUpdateCourseware;

	public WareDetailRelevantView(Context context, int courseId) {
		super(context, courseId, R.layout.view_ware_relevant);
	}

	@Override
	BaseAdapter newAdapter() {
		return new WareCourseRelevantAdapter(mContext, mItems);
	}

	@Override
	AsyncTask<Handler, ?, ?> newTask(Context context, int courseId) {
		return new LoadCoursewares(context, courseId);
	}

	public void setOnUpdateCourseInfo(UpdateCourseware updateCourseware) {
		mUpdateCourseware = updateCourseware;
	}

	/** Loads the page the first time its tab is chosen. */
	public void showDialog() {
		if (isInit) {
			getRelatedCourses();
		}
	}

	public void getRelatedCourses() {
		load();
	}

	@OnItemClick(R.id.lv_relevant)
	public void onWareClick(AdapterView<?> parent, View view, int position, long id) {
		Courseware courseware = mItems.get(position);
		// The next getRelatedCourses() asks for the books related to the one tapped.
		mCourseId = Integer.parseInt(courseware.getCourseid());
		if (mUpdateCourseware != null) {
			mUpdateCourseware.updateCourseware(courseware);
		}
	}

	/**
	 * 课件详情中点击相关课件后的回调
	 */
	public interface UpdateCourseware {
		void updateCourseware(Courseware courseware);
	}
}
