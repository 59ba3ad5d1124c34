/*
 * Holds a coupon list and a total count for a BaseResponse-based response. The two are set
 * independently, so total is not derived from the list's size.
 */
package com.zendatec.oleducation.business.entity;

import java.util.List;

/**
 * 我的优惠券列表信息。
 */
public class ResponseMyCoupons extends BaseResponse
{

    private int total;
    private List<Couponitem> couponitemlist;

    public List<Couponitem> getCouponitemlist()
    {
        return couponitemlist;
    }

    public int getTotal()
    {
        return total;
    }

    public void setCouponitemlist(List<Couponitem> couponitemlist)
    {
        this.couponitemlist = couponitemlist;
    }

    public void setTotal(int total)
    {
        this.total = total;
    }

}
