/*
 * Holds a list of CourseInfo entries together with code and desc strings. It does not extend
 * BaseResponse, so it declares those two fields itself.
 */
package com.zendatec.oleducation.business.entity;

import com.zendatec.oleducation.entity.CourseInfo;

import java.util.List;

public class ResponseRelatedCoursesInfo
{

    private String code;
    private String desc;
    private List<CourseInfo> courselist;

    public String getCode()
    {
        return code;
    }

    public List<CourseInfo> getCourselist()
    {
        return courselist;
    }

    public String getDesc()
    {
        return desc;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public void setCourselist(List<CourseInfo> courselist)
    {
        this.courselist = courselist;
    }

    public void setDesc(String desc)
    {
        this.desc = desc;
    }

}
