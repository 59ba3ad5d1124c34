/*
 * Bundles four independent lists for a BaseResponse-based response: CourseInfo entries, Courseware
 * entries under dmmcourselist, TeacherInfo entries and OnlineCourseInfo entries. Each list is set
 * and read on its own, and any list that is not set stays null.
 */
package com.zendatec.oleducation.business.entity;

import com.zendatec.oleducation.entity.CourseInfo;
import com.zendatec.oleducation.entity.Courseware;
import com.zendatec.oleducation.entity.OnlineCourseInfo;
import com.zendatec.oleducation.entity.TeacherInfo;

import java.util.List;

/**
 * 首页-精彩推荐课程列表信息。
 */
public class ResponseRecommendInfo extends BaseResponse
{

    private List<CourseInfo> courselist;
    private List<Courseware> dmmcourselist;
    private List<TeacherInfo> techerinfolist;
    private List<OnlineCourseInfo> onlinecourselist;

    public List<CourseInfo> getCourselist()
    {
        return courselist;
    }

    public List<Courseware> getDmmCourselist()
    {
        return dmmcourselist;
    }

    public List<OnlineCourseInfo> getOnlineCourselist()
    {
        return onlinecourselist;
    }

    public List<TeacherInfo> getTecherinfolist()
    {
        return techerinfolist;
    }

    public void setCourselist(List<CourseInfo> courselist)
    {
        this.courselist = courselist;
    }

    /**
     * This setter, spelled setDmmCourselsit, fills the same dmmcourselist that getDmmCourselist
     * returns.
     */
    public void setDmmCourselsit(List<Courseware> dmmcourselist)
    {
        this.dmmcourselist = dmmcourselist;
    }

    public void setOnlineCourselist(List<OnlineCourseInfo> onlinecourselist)
    {
        this.onlinecourselist = onlinecourselist;
    }

    public void setTecherinfolist(List<TeacherInfo> techerinfolist)
    {
        this.techerinfolist = techerinfolist;
    }

}
