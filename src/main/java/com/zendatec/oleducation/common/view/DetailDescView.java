/*
 * Holds the course description tab: getView inflates its layout and injects the name, teacher and
 * description text views, which updateDescView then fills from a CourseInfo.
 */
package com.zendatec.oleducation.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.entity.CourseInfo;

public class DetailDescView extends View {

	private LayoutInflater inflater;
	private Context mContext;
	@ViewInject(R.id.tv_course_desc)
	TextView mtvDesc;
	@ViewInject(R.id.tv_six_teacher) 
	TextView mtvCourseTeacher;
	@ViewInject(R.id.tv_four_course_name) 
	TextView mtvCourseName;
	
	public DetailDescView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public DetailDescView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DetailDescView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.mContext = context;
		this.inflater = LayoutInflater.from(context);
	}

	public void clearData() {
		// Only the description is blanked; the course name and teacher keep their last values.
		// getView must have run first so that mtvDesc is set.
		mtvDesc.setText("");
	}

	@SuppressLint("InflateParams")
	public View getView() {
		View view = inflater.inflate(R.layout.fragment_detail_description, null);
		ViewUtils.inject(this, view);
		return view;
	}
	
	public void updateDescView(CourseInfo course){
		// A null course leaves all three text views unchanged.
		if(course!=null){
			mtvCourseName.setText(course.getName());
			mtvDesc.setText(course.getRemark());
			mtvCourseTeacher.setText(course.getUsername());
		}
	}
}
