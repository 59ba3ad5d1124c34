/*
 * Holds the courseware description tab: getView inflates its layout and injects the name, teacher
 * and description text views, which updateCoursewareDescView then fills from a Courseware.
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
import com.zendatec.oleducation.entity.Courseware;

public class DetailDescWareView extends View {

	private LayoutInflater inflater;
	private Context mContext;
	@ViewInject(R.id.tv_course_desc)
	TextView mtvDesc;
	@ViewInject(R.id.tv_six_teacher) 
	TextView mtvCourseTeacher;
	@ViewInject(R.id.tv_four_course_name) 
	TextView mtvCourseName;
	
	public DetailDescWareView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public DetailDescWareView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DetailDescWareView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.mContext = context;
		this.inflater = LayoutInflater.from(context);
	}

	public void clearData() {
		// Only the description is blanked; the name and teacher keep their last values. getView
		// must have run first so that mtvDesc is set.
		mtvDesc.setText("");
	}

	@SuppressLint("InflateParams")
	public View getView() {
		View view = inflater.inflate(R.layout.fragment_detail_ware_description, null);
		ViewUtils.inject(this, view);
		return view;
	}
	
	public void updateCoursewareDescView(Courseware courseware){
		// A null courseware leaves all three text views unchanged.
		if(courseware!=null){
			mtvCourseName.setText(courseware.getName());
			mtvDesc.setText(courseware.getRemark());
			mtvCourseTeacher.setText(courseware.getUsername());
		}
	}
}
