/*
 * Opens a screen chosen from the tapped poster's fields. If the poster has an HTML URL,
 * WebViewHtml5ACT receives the whole PostersInfo. Otherwise the poster's numeric type picks a
 * detail activity, and the poster's id, name, description and icon are copied into the matching
 * entity and passed as a serializable extra. The index captured at bind time is looked up in the
 * adapter's current posters list when the click happens.
 */
package com.zendatec.oleducation.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zendatec.oleducation.act.DetailBookACT;
import com.zendatec.oleducation.act.DetailCourseACT;
import com.zendatec.oleducation.act.DetailTeacherACT;
import com.zendatec.oleducation.act.OnlineDetailACT;
import com.zendatec.oleducation.act.WebViewHtml5ACT;
import com.zendatec.oleducation.entity.CourseInfo;
import com.zendatec.oleducation.entity.Courseware;
import com.zendatec.oleducation.entity.OnlineCourseInfo;
import com.zendatec.oleducation.entity.PostersInfo;
import com.zendatec.oleducation.entity.TeacherInfo;

class AutoPosterViewHolderClickListener implements View.OnClickListener
{
    final AutoPosterViewHolder holder;
    private final int position;

    AutoPosterViewHolderClickListener(AutoPosterViewHolder holder, int position)
    {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view)
    {
        // The lookup happens at click time, so replacing the list with setData between binding and
        // clicking changes which poster is read.
        PostersInfo posterinfo = holder.adapter.posters.get(position);

        String htmlurl = posterinfo.getHtmlurl();
        // A null or empty HTML URL both mean no web page, so the type decides the target screen.
        if (htmlurl == null || "".equals(htmlurl))
        {
            Intent intent_ = new Intent();
            Bundle bundle = new Bundle();
            // The type is stored as text; a non-numeric value throws NumberFormatException here.
            // Types other than 1, 2, 4 and 5 match no case, and nothing is started.
            int type = Integer.parseInt(posterinfo.getType());
            switch (type)
            {
                case 1: // 导师
                    TeacherInfo teacherInfo = new TeacherInfo();
                    teacherInfo.setUserid(posterinfo.getCid());
                    teacherInfo.setUsername(posterinfo.getName());
                    teacherInfo.setUserdesc(posterinfo.getDesc());
                    teacherInfo.setIconurl(posterinfo.getIconurl());

                    intent_.setClass(holder.adapter.mContext, DetailTeacherACT.class);
                    bundle.putSerializable("teacherInfo", teacherInfo);
                    // The boolean isPoster extra is added only on the teacher path.
                    bundle.putBoolean("isPoster",true);
                    intent_.putExtras(bundle);
                    holder.adapter.mContext.startActivity(intent_);
                    break;
                case 2: // 课程
                    CourseInfo courseInfo = new CourseInfo();
                    courseInfo.setCourseid(posterinfo.getCid());
                    courseInfo.setUsername(posterinfo.getName());
                    courseInfo.setIconurl(posterinfo.getIconurl());
                    courseInfo.setRemark(posterinfo.getDesc());

                    intent_.setClass(holder.adapter.mContext, DetailCourseACT.class);
                    bundle.putSerializable("courseInfo", courseInfo);
                    intent_.putExtras(bundle);
                    holder.adapter.mContext.startActivity(intent_);
                    break;
                case 4: // 直播 课程
                    OnlineCourseInfo onlineCourseInfo = new OnlineCourseInfo();
                    onlineCourseInfo.setCourseid(posterinfo.getCid());
                    onlineCourseInfo.setName(posterinfo.getName());
                    onlineCourseInfo.setIconurl(posterinfo.getIconurl());

                    intent_.setClass(holder.adapter.mContext, OnlineDetailACT.class);
                    bundle.putSerializable("liveTelecastInfo", onlineCourseInfo);
                    intent_.putExtras(bundle);
                    holder.adapter.mContext.startActivity(intent_);
                    break;
                case 5: // 课件
                    Courseware courseware = new Courseware();
                    // Appending an empty string turns the id into a String for Courseware.
                    courseware.setCourseid(posterinfo.getCid() + "");
                    courseware.setIconurl(posterinfo.getIconurl());
                    courseware.setName(posterinfo.getName());
                    courseware.setRemark(posterinfo.getDesc());

                    intent_.setClass(holder.adapter.mContext, DetailBookACT.class);
                    bundle.putSerializable("courseware", courseware);
                    intent_.putExtras(bundle);
                    holder.adapter.mContext.startActivity(intent_);
                    break;
            }
        } else
        {
            Intent intent = new Intent();
            // The whole poster goes under one key, so the WebViewHtml5ACT screen reads its URL and
            // fields from that object.
            intent.putExtra("bundle_key_h5", posterinfo);
            intent.setClass(holder.adapter.mContext,
                    WebViewHtml5ACT.class);
            holder.adapter.mContext.startActivity(intent);

        }
    }
}
