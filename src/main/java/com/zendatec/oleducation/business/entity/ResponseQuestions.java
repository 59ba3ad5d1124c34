/*
 * Pairs a total with a list of Question entries for a BaseResponse-based response. total is set
 * independently, so it may describe more questions than one returned list holds.
 */
package com.zendatec.oleducation.business.entity;

import com.zendatec.oleducation.entity.Question;

import java.util.List;

/**
 * 接口描述：常规列表->问答列表信息
 */
public class ResponseQuestions extends BaseResponse
{

    // 问答课程的总个数
    private int total;
    // 问答列表内容
    private List<Question> questionlist;

    public List<Question> getQuestionlist()
    {
        return questionlist;
    }

    public int getTotal()
    {
        return total;
    }

    public void setQuestionlist(List<Question> questionlist)
    {
        this.questionlist = questionlist;
    }

    public void setTotal(int total)
    {
        this.total = total;
    }

}
