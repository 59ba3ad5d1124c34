/*
 * Describes one page of OnlineCourseInfo results on top of BaseResponse. The caller sets the list,
 * page number, page size and total, and isHasNext works out from those three numbers whether more
 * pages remain.
 */
package com.zendatec.oleducation.business.entity;

import com.zendatec.oleducation.entity.OnlineCourseInfo;

import java.util.List;

/**
 * 形式直播类课程集合(直播中或即将开始)。
 */
public class ResponseLiveTelecast extends BaseResponse
{

    private List<OnlineCourseInfo> courselist = null;
    private int miCurPageNO;
    private int miShowNum;
    private int total;

    public List<OnlineCourseInfo> getCourselist()
    {
        return courselist;
    }

    public int getCurPageNO()
    {
        return miCurPageNO;
    }

    public int getShowNum()
    {
        return miShowNum;
    }

    public int getTotal()
    {
        return total;
    }

    /**
     * Page numbers count from 1 here: page 2 with 10 per page covers 20 items, so a total of 25
     * gives true and 20 gives false. A page size of 0 gives true whenever total is positive.
     */
    public boolean isHasNext()
    {
        return miCurPageNO * miShowNum < total;
    }

    public void setCourselist(List<OnlineCourseInfo> courselist)
    {
        this.courselist = courselist;
    }

    public void setCurPageNO(int miCurPageNO)
    {
        this.miCurPageNO = miCurPageNO;
    }

    public void setShowNum(int miShowNum)
    {
        this.miShowNum = miShowNum;
    }

    public void setTotal(int total)
    {
        this.total = total;
    }

}
