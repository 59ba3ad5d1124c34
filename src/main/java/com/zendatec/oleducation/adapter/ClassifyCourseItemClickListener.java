/*
 * Opens DetailCourseACT for the course captured when the row was bound. The course goes as the
 * serializable "courseInfo" extra, and the activity is started through the adapter's context.
 */
package com.zendatec.oleducation.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zendatec.oleducation.act.DetailCourseACT;
import com.zendatec.oleducation.entity.CourseInfo;

class ClassifyCourseItemClickListener implements View.OnClickListener
{
    final ClassifyCourseListViewAdapter adapter;
    private final CourseInfo courseInfo;

    ClassifyCourseItemClickListener(ClassifyCourseListViewAdapter adapter, CourseInfo courseInfo)
    {
        this.adapter = adapter;
        this.courseInfo = courseInfo;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(adapter.mContext,
                DetailCourseACT.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseInfo", courseInfo);
        intent.putExtras(bundle);
        adapter.mContext.startActivity(intent);
    }
}
