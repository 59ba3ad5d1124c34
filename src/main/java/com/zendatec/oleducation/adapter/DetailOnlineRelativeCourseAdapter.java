package com.zendatec.oleducation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.entity.OnlineCourseInfo;
import com.zendatec.oleducation.util.DateFormatUtil;
import com.zendatec.oleducation.util.ScreenUtil;

import java.util.Date;
import java.util.List;

/**
 * 直播详情的相关课程列表（点击由 DetailOnlineRelativeCourseView 处理）
 */
public class DetailOnlineRelativeCourseAdapter extends BaseAdapter {

    private Context mContext;
    private List<OnlineCourseInfo> mCourseList;

    public DetailOnlineRelativeCourseAdapter(Context context, List<OnlineCourseInfo> courseList) {
        mContext = context;
        mCourseList = courseList;
    }

    @Override
    public int getCount() {
        return mCourseList == null ? 0 : mCourseList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCourseList.get(position);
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
            convertView = View.inflate(mContext, R.layout.item_online_relative_course, null);
            holder.mIcon = (ImageView) convertView.findViewById(R.id.iv_item_icon);
            holder.mName = (TextView) convertView.findViewById(R.id.tv_item_name);
            holder.mTeacher = (TextView) convertView.findViewById(R.id.tv_item_teacher);
            holder.mTime = (TextView) convertView.findViewById(R.id.tv_item_desc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OnlineCourseInfo info = mCourseList.get(position);
        ImageLoader.getInstance().displayImage(info.getIconurl(), holder.mIcon, ScreenUtil.getImageOptions());
        holder.mName.setText(info.getName());
        holder.mTeacher.setText(mContext.getString(R.string.class_teacher, info.getUsername()));
        // starttime is epoch milliseconds.
        holder.mTime.setText(DateFormatUtil.format("MM-dd HH:mm", new Date(info.getStarttime())));
        return convertView;
    }

    /**
     * Keeps the given list and redraws (callers do not notify).
     */
    public void update(List<OnlineCourseInfo> courseList) {
        mCourseList = courseList;
        notifyDataSetChanged();
    }

    class ViewHolder {
        ImageView mIcon;
        TextView mName;
        TextView mTeacher;
        TextView mTime;
    }
}
