package com.zendatec.oleducation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.act.OnlineDetailACT;
import com.zendatec.oleducation.entity.OnlineCourseInfo;
import com.zendatec.oleducation.util.DateFormatUtil;
import com.zendatec.oleducation.util.IntentUtil;
import com.zendatec.oleducation.util.ScreenUtil;

import java.util.Date;
import java.util.List;

/**
 * 直播分类下的预告、直播中、回顾课程列表
 */
public class OnLineCourseListAdapter extends BaseAdapter {

    private Context mContext;
    private List<OnlineCourseInfo> mCourseList;

    public OnLineCourseListAdapter(Context context) {
        mContext = context;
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
            convertView = View.inflate(mContext, R.layout.item_online_course_list, null);
            holder.mIcon = (ImageView) convertView.findViewById(R.id.iv_item_icon);
            holder.mName = (TextView) convertView.findViewById(R.id.tv_item_name);
            holder.mTeacher = (TextView) convertView.findViewById(R.id.tv_item_teacher);
            holder.mTime = (TextView) convertView.findViewById(R.id.tv_item_desc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final OnlineCourseInfo info = mCourseList.get(position);
        ImageLoader.getInstance().displayImage(info.getIconurl(), holder.mIcon, ScreenUtil.getImageOptions());
        holder.mName.setText(info.getName());
        holder.mTeacher.setText(mContext.getString(R.string.class_teacher, info.getUsername()));
        // starttime is epoch milliseconds.
        holder.mTime.setText(DateFormatUtil.format("MM-dd HH:mm", new Date(info.getStarttime())));
        // No screen sets an item listener on these lists, so the row opens the live course itself.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startActivity(mContext, OnlineDetailACT.class, "liveTelecastInfo", info);
            }
        });
        return convertView;
    }

    /**
     * Keeps the given list and redraws (callers do not notify).
     */
    public void updateCourseList(List<OnlineCourseInfo> courseList) {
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
