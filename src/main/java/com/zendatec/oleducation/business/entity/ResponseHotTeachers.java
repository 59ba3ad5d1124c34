/*
 * Wraps a list of TeacherInfo entries for a BaseResponse-based response. The getter hands back the
 * same list object the setter stored.
 */
package com.zendatec.oleducation.business.entity;

import com.zendatec.oleducation.entity.TeacherInfo;

import java.util.List;

/**
 * 热门老师信息。
 */
public class ResponseHotTeachers extends BaseResponse
{

    private List<TeacherInfo> userlist;

    public List<TeacherInfo> getUserlist()
    {
        return userlist;
    }

    public void setUserlist(List<TeacherInfo> userlist)
    {
        this.userlist = userlist;
    }

}
