/*
 * Holds the recommended OnLineRecInfo list for a BaseResponse-based response, with one getter and
 * one setter over a single field.
 */
package com.zendatec.oleducation.business.entity;

import com.zendatec.oleducation.entity.OnLineRecInfo;

import java.util.List;

/**
 * 接口描述：常规列表-网络直播列表信息
 */
public class ResponseLiveLists extends BaseResponse
{

    // 精彩推荐列表
    private List<OnLineRecInfo> recommendedlist;

    public List<OnLineRecInfo> getRecommendedlist()
    {
        return recommendedlist;
    }

    public void setRecommendedlist(List<OnLineRecInfo> recommendedlist)
    {
        this.recommendedlist = recommendedlist;
    }

    /**
     * The text labels the list onLineRecInfos rather than with the field's name, and prints null
     * when no list has been set.
     */
    @Override
    public String toString()
    {
        return "ResponseLiveLists [onLineRecInfos=" + recommendedlist + "]";
    }

}
