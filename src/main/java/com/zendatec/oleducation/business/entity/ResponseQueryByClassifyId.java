/*
 * Carries one page of OnlineCourseInfo results with paging numbers, plus three separate counts for
 * recommended, presale and in-progress courses. isHaveNext derives from pageno, shownum and total
 * whether more pages remain. The three counts are stored as given and are not checked against
 * total or the list.
 */
package com.zendatec.oleducation.business.entity;

import com.zendatec.oleducation.entity.OnlineCourseInfo;

import java.util.List;

/**
 * 类型描述：根据一级课程分类ID查询直播分类下的所有课程。
 */
public class ResponseQueryByClassifyId extends BaseResponse
{

    private List<OnlineCourseInfo> courselist;
    private int pageno;
    private int shownum;
    private int total;

    //  推荐课程的数量
    private int countofrec;
    //  预售课程的数量
    private int countofforcast;
    //  正在进行课程的数量
    private int countofprocessing;

    public int getCountofforcast()
    {
        return countofforcast;
    }

    public int getCountofprocessing()
    {
        return countofprocessing;
    }

    public int getCountofrec()
    {
        return countofrec;
    }

    public List<OnlineCourseInfo> getCourselist()
    {
        return courselist;
    }

    public int getPageno()
    {
        return pageno;
    }

    public int getShownum()
    {
        return shownum;
    }

    public int getTotal()
    {
        return total;
    }

    /**
     * Page 2 with shownum 10 covers 20 items, so a total of 21 returns true and a total of 20
     * returns false. If pageno or shownum is 0, the product is 0 and any positive total returns
     * true.
     */
    public boolean isHaveNext()
    {
        return total > pageno * shownum;
    }

    public void setCountofforcast(int countofforcast)
    {
        this.countofforcast = countofforcast;
    }

    public void setCountofprocessing(int countofprocessing)
    {
        this.countofprocessing = countofprocessing;
    }

    public void setCountofrec(int countofrec)
    {
        this.countofrec = countofrec;
    }

    public void setCourselist(List<OnlineCourseInfo> courselist)
    {
        this.courselist = courselist;
    }

    public void setPageno(int pageno)
    {
        this.pageno = pageno;
    }

    public void setShownum(int shownum)
    {
        this.shownum = shownum;
    }

    public void setTotal(int total)
    {
        this.total = total;
    }

}
