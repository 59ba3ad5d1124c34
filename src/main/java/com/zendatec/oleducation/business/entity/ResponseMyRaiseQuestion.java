/*
 * Pairs a total count with a list of MyRaiseQuestion items for a BaseResponse-based response. The
 * list is stored and returned by reference, and total is set separately.
 */
package com.zendatec.oleducation.business.entity;

import java.util.List;

/**
 * 接口描述：我提的问题列表
 */
public class ResponseMyRaiseQuestion extends BaseResponse
{

    private int total;
    private List<MyRaiseQuestion> faqlist;

    public List<MyRaiseQuestion> getFaqlist()
    {
        return faqlist;
    }

    public int getTotal()
    {
        return total;
    }

    public void setFaqlist(List<MyRaiseQuestion> faqlist)
    {
        this.faqlist = faqlist;
    }

    public void setTotal(int total)
    {
        this.total = total;
    }

}
