/*
 * Pairs a total with a list of RaiseTeacherDetail entries for a BaseResponse-based response. Both
 * values come from the caller, and total is not derived from the list.
 */
package com.zendatec.oleducation.business.entity;

import java.util.List;

/**
 * 接口描述：选择老师列表
 */
public class ResponseRaiseTeacher extends BaseResponse
{

    private int total;
    private List<RaiseTeacherDetail> teacherlist;

    public List<RaiseTeacherDetail> getTeacherlist()
    {
        return teacherlist;
    }

    public int getTotal()
    {
        return total;
    }

    public void setTeacherlist(List<RaiseTeacherDetail> teacherlist)
    {
        this.teacherlist = teacherlist;
    }

    public void setTotal(int total)
    {
        this.total = total;
    }

}
