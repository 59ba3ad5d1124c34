package com.zendatec.oleducation.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendatec.oleducation.R;

public class ClassifyCourseListViewAdapter$ViewHolder
{
    /**
     * 课程图标
     */
    @ViewInject(R.id.ivCourseIcon)
    ImageView mivCourseIcon ;

    /**
     * 课程名称
     */
    @ViewInject(R.id.tvCourseName)
    TextView mtvCourseName;

    /**
     * 课程讲师
     */
    @ViewInject(R.id.tvCourseTeacher)
    TextView mtvCourseTeacher;

    final ClassifyCourseListViewAdapter adapter;

    public ClassifyCourseListViewAdapter$ViewHolder(ClassifyCourseListViewAdapter adapter) {
        this.adapter = adapter;
    }
}
