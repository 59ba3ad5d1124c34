/*
 * Shows a user's favourites as one flat list: courses first, then live courses, then DMM e-books,
 * with getItem mapping each position into the right sub-list. Each row is a MyFavoriteView drawn
 * with the item's name, owner, icon, id and a type key, plus the edit flag, the delete listener
 * and the shared checked-id list. The setters only store values, so the caller redraws after
 * changing them.
 */
package com.zendatec.oleducation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zendatec.oleducation.business.entity.FavouriteList;
import com.zendatec.oleducation.common.view.MyFavoriteView;
import com.zendatec.oleducation.entity.CourseInfo;
import com.zendatec.oleducation.entity.Courseware;
import com.zendatec.oleducation.entity.OnlineCourseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏：课程、直播课程、DMM电子书依次排列，每行是一个 MyFavoriteView
 */
public class MyFavoritesAdapter extends BaseAdapter {

	private Context mContext;
	private MyFavoriteView.OnDeleteClickListener mDeleteListener;
	/**
	 * Read live on every draw: the screen replaces its lists inside this same object.
	 */
	private FavouriteList mData;
	/**
	 * true is the normal mode (no check boxes), false the edit mode.
	 */
	private boolean mEdit = true;
	/**
	 * Passed to every row as given; what a row does with it is up to MyFavoriteView.
	 */
	private ArrayList<String> mCheckedIds;

	public MyFavoritesAdapter(Context context, MyFavoriteView.OnDeleteClickListener deleteListener) {
		mContext = context;
		mDeleteListener = deleteListener;
	}

	public void setData(FavouriteList data) {
		mData = data;
	}

	public void setEdit(boolean edit) {
		mEdit = edit;
	}

	public void setChoice(ArrayList<String> checkedIds) {
		mCheckedIds = checkedIds;
	}

	/**
	 * Treats a missing sub-list as empty, so any of the three may be null.
	 */
	private static int size(List<?> list) {
		return list == null ? 0 : list.size();
	}

	@Override
	public int getCount() {
		if (mData == null) {
			return 0;
		}
		return size(mData.getCourselist()) + size(mData.getOnlinecourselist()) + size(mData.getDmmcourselist());
	}

	@Override
	public Object getItem(int position) {
		int courses = size(mData.getCourselist());
		int onlines = size(mData.getOnlinecourselist());
		// Example: with 3 courses and 2 live courses, position 4 is live course 1 and position 6
		// is e-book 1.
		if (position < courses) {
			return mData.getCourselist().get(position);
		}
		if (position < courses + onlines) {
			return mData.getOnlinecourselist().get(position - courses);
		}
		return mData.getDmmcourselist().get(position - courses - onlines);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only when it is a MyFavoriteView.
		MyFavoriteView row = convertView instanceof MyFavoriteView ? (MyFavoriteView) convertView
				: new MyFavoriteView(mContext);
		Object item = getItem(position);
		// The type key follows from the item's class; anything that is neither course kind is cast
		// to Courseware.
		if (item instanceof CourseInfo) {
			CourseInfo course = (CourseInfo) item;
			// Course ids are turned into strings here, while the e-book id further down is passed
			// as given.
			row.draw(course.getName(), course.getUsername(), course.getIconurl(), String.valueOf(course.getCourseid()),
					"course", mEdit, mDeleteListener, mCheckedIds);
		} else if (item instanceof OnlineCourseInfo) {
			OnlineCourseInfo online = (OnlineCourseInfo) item;
			row.draw(online.getName(), online.getUsername(), online.getIconurl(), String.valueOf(online.getCourseid()),
					"onlinecourse", mEdit, mDeleteListener, mCheckedIds);
		} else {
			Courseware book = (Courseware) item;
			row.draw(book.getName(), book.getUsername(), book.getIconurl(), book.getCourseid(),
					"dmmcourse", mEdit, mDeleteListener, mCheckedIds);
		}
		return row;
	}
}
