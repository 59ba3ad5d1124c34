/*
 * Carries one page of Comment entries with the page number, page size and total. From these
 * numbers isHasNext decides whether another page exists.
 */
package com.zendatec.oleducation.business.entity;

import com.zendatec.oleducation.entity.Comment;

import java.util.ArrayList;
import java.util.List;

/**
 * 接口描述：获取直播课程评价信息。
 */
public class ResponseOnlineComments extends BaseResponse
{

    /**
     * Starts empty so callers can iterate before any setter runs; setCommentlist can still put
     * null back.
     */
    private List<Comment> commentlist = new ArrayList<Comment>();
    private int showNO;
    private int showNum;
    private int total;

    public List<Comment> getCommentlist()
    {
        return commentlist;
    }

    public int getShowNO()
    {
        return showNO;
    }

    public int getShowNum()
    {
        return showNum;
    }

    public int getTotal()
    {
        return total;
    }

    /**
     * With showNO 3 and showNum 10, 30 items are covered: a total of 31 gives true and a total of
     * 30 gives false.
     */
    public boolean isHasNext()
    {
        return total > showNO * showNum;
    }

    public void setCommentlist(List<Comment> commentlist)
    {
        this.commentlist = commentlist;
    }

    public void setShowNO(int showNO)
    {
        this.showNO = showNO;
    }

    public void setShowNum(int showNum)
    {
        this.showNum = showNum;
    }

    public void setTotal(int total)
    {
        this.total = total;
    }

}
