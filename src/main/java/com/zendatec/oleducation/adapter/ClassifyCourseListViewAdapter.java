/*
 * Shows course search results as rows with an icon, a name and a teacher line, sized two icons per
 * screen width at 16:9. A null list is replaced with an empty one, so counts and lookups always
 * have a list. getView inflates classify_course_list_item and lets xUtils' ViewUtils.inject fill
 * the ViewHolder's annotated fields. It sizes the icon once per new row, then binds the text, the
 * image and a click listener that opens the course detail screen.
 */
package com.zendatec.oleducation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.entity.CourseInfo;
import com.zendatec.oleducation.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程搜索展示ListViewAdapter
 *
 */
public class ClassifyCourseListViewAdapter extends BaseAdapter {
    /**
     * Package-visible so ClassifyCourseItemClickListener can start activities with it.
     */
    Context mContext;
    private List<CourseInfo> mCourses;
    private LayoutInflater inflater ;

    public ClassifyCourseListViewAdapter(Context context , List<CourseInfo> courseInfos){
        this.mContext = context ;
        this.mCourses = courseInfos ;
        if (null == mCourses){
            mCourses = new ArrayList<CourseInfo>();
        }
        inflater=LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            convertView = inflater.inflate(R.layout.classify_course_list_item, null);
            holder = new ViewHolder(this);
            ViewUtils.inject(holder, convertView);
            ViewGroup.LayoutParams lp = holder.mivCourseIcon.getLayoutParams();
            // 动态设置控件的大小
            int imgWidth = (int) (ScreenUtil.getInstance().getScreenWidth()-16* ScreenUtil.getInstance().getScreenDensity())/2;
            lp.width = imgWidth;
            lp.height = (int) (lp.width * 0.5625f);
            holder.mivCourseIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.mivCourseIcon.setLayoutParams(lp);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        CourseInfo item = mCourses.get(position);
        holder.mtvCourseName.setText(item.getName());
        // class_teacher is a format string filled with the teacher's username.
        holder.mtvCourseTeacher.setText(mContext.getString(R.string.class_teacher , item.getUsername()));
        ImageLoader.getInstance().displayImage(item.getIconurl() , holder.mivCourseIcon, ScreenUtil.getInstance().getImageOptions());
        // A new listener is created on every bind, so a recycled row always opens the course it
        // currently shows.
        convertView.setOnClickListener(new ClassifyCourseItemClickListener(this,item));
        return convertView;
    }

    public List<CourseInfo> getmCourses() {
        return mCourses;
    }

    /**
     * Returns the number of courses, the same value as getCount.
     */
    public int sizeIsEmpty(){
        return mCourses.size();
    }

    public static class ViewHolder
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

        /**
         * Gives the holder a reference to its owning adapter.
         */
        final ClassifyCourseListViewAdapter adapter;

        public ViewHolder(ClassifyCourseListViewAdapter adapter) {
            this.adapter = adapter;
        }
    }
}
