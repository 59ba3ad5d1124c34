/*
 * Carries a page of courseware results on top of BaseResponse. courselist holds the returned
 * items, while total is set separately and so is not derived from the list's size.
 */
package com.zendatec.oleducation.business.entity;

import com.zendatec.oleducation.entity.Courseware;

import java.util.List;

public class ResponseCoursewares extends BaseResponse
{

    private List<Courseware> courselist;
    private int total;

    public List<Courseware> getCourselist()
    {
        return courselist;
    }

    public int getTotal()
    {
        return total;
    }

    public void setCourselist(List<Courseware> courselist)
    {
        this.courselist = courselist;
    }

    public void setTotal(int total)
    {
        this.total = total;
    }

}
