/*
 * Shows one category's courses in a grid with density-scaled spacing. setData passes the
 * category's course list to an adapter and binds it to the grid.
 */
package com.zendatec.oleducation.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.adapter.CoursewareAdapter;
import com.zendatec.oleducation.entity.CategoryList;
import com.zendatec.oleducation.util.ScreenUtil;
import com.zendatec.oleducation.view.SGridView;

/**
 * 图书特色课程效果展示
 * 
 * @TypeName: BookItemView
 */
public class BookItemView extends LinearLayout {
	/*
	 * GridView布局
	 */
	@ViewInject(R.id.book_gridview)
	SGridView mgvRecommend;
	
	private Context mContext;
	private CategoryList mCourseware;
	private CoursewareAdapter mCoursewareAdapter;
	
	public BookItemView(Context context){
		super(context);		
		initView(context);
	}
	
	public BookItemView(Context context, AttributeSet attrs) {
		super(context, attrs);		
		initView(context);
	}

	private void initView(Context context) {
		mContext = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.bookitemgridview, this);
		// Fills the @ViewInject grid field from the inflated view. It must run before the grid is
		// used on the next line.
		ViewUtils.inject(this, v);
		// The spacing is 8 times the integer part of the density. For example, a density of 2.0
		// gives 16 px, and 1.5 gives 8 px.
		int mHorizontalSpacing = (int) ScreenUtil.getInstance().getDensity()* (int)8;
		mgvRecommend.setHorizontalSpacing(mHorizontalSpacing);		
		LinearLayout.LayoutParams gvlp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		gvlp.setMargins(mHorizontalSpacing, mHorizontalSpacing, mHorizontalSpacing, 0);
		mgvRecommend.setLayoutParams(gvlp);
	}	
	
	public void setData(CategoryList cw) {
		mCourseware = cw;
		// The adapter is built only from the first call's course list. Later calls only reattach
		// it and notify it.
		if (mCoursewareAdapter == null) {
			mCoursewareAdapter = new CoursewareAdapter(mContext, mCourseware.getCourselist());
		}
		mgvRecommend.setAdapter(mCoursewareAdapter);
		mCoursewareAdapter.notifyDataSetChanged();
	}
}
