/*
 * Carries a total and a list of Prize entries for a BaseResponse-based response. Neither value is
 * computed here; the caller sets both.
 */
package com.zendatec.oleducation.business.entity;

import com.zendatec.oleducation.entity.Prize;

import java.util.List;

/**
 * 接口描述：常规列表-获取我的福利列表信息
 */
public class ResponseMyFuli extends BaseResponse
{

    // 总个数
    private int total;
    // 接受福利的详细信息
    private List<Prize> prizelist;

    public List<Prize> getPrizelist()
    {
        return prizelist;
    }

    public int getTotal()
    {
        return total;
    }

    public void setPrizelist(List<Prize> prizelist)
    {
        this.prizelist = prizelist;
    }

    public void setTotal(int total)
    {
        this.total = total;
    }

    /**
     * Formats both fields for logging, and prints null for a list that was never set.
     */
    @Override
    public String toString()
    {
        return "ResponseMyFuli [total=" + total + ", prizelist=" + prizelist + "]";
    }

}
