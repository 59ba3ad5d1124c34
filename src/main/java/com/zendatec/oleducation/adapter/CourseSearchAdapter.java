package com.zendatec.oleducation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.entity.CourseInfo;
import com.zendatec.oleducation.util.ScreenUtil;

import java.util.List;

//课程搜索适配器
public class CourseSearchAdapter extends BaseAdapter {

    private Context mContext;
    private List<CourseInfo> coursesearchlist;

    public CourseSearchAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list (no results of this kind) shows no rows.
        return coursesearchlist == null ? 0 : coursesearchlist.size();
    }

    @Override
    public Object getItem(int position) {
        return coursesearchlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.course_search_item, null);
            holder.mIcon = (ImageView) convertView.findViewById(R.id.iv_item_icon);
            holder.mName = (TextView) convertView.findViewById(R.id.tv_item_name);
            holder.mTeacher = (TextView) convertView.findViewById(R.id.tv_item_teacher);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CourseInfo item = coursesearchlist.get(position);
        ImageLoader.getInstance().displayImage(item.getIconurl(), holder.mIcon, ScreenUtil.getImageOptions());
        holder.mName.setText(item.getName());
        holder.mTeacher.setText(mContext.getString(R.string.class_teacher, item.getUsername()));
        return convertView;
    }

    public void setCoursesearchlist(List<CourseInfo> coursesearchlist) {
        this.coursesearchlist = coursesearchlist;
        this.notifyDataSetChanged();
    }

    class ViewHolder {
        ImageView mIcon;
        TextView mName;
        TextView mTeacher;
    }
}
