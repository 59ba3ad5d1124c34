/*
 * Holds the detail of a raised question on top of BaseResponse: three integers, one
 * StudentEvaluateEntity under comment, and a list of MyRaiseQuestionDetail entries. Each accessor
 * reads or writes one field, so nothing checks that the integers agree with the list or the
 * comment.
 */
package com.zendatec.oleducation.business.entity;

import java.util.List;

/**
 * 接口描述：提问详情内容。
 */
public class ResponseMyRaiseQuestionDetail extends BaseResponse
{

    /**
     * These primitive ints default to 0 when never set, so 0 cannot be told apart from an absent
     * value.
     */
    private int classifyid;
    private int selteachtype;
    private int commentbtn;
    private StudentEvaluateEntity comment;
    private List<MyRaiseQuestionDetail> faqlist;

    public int getClassifyid()
    {
        return classifyid;
    }

    public StudentEvaluateEntity getComment()
    {
        return comment;
    }

    public int getCommentbtn()
    {
        return commentbtn;
    }

    public List<MyRaiseQuestionDetail> getFaqlist()
    {
        return faqlist;
    }

    public int getSelteachtype()
    {
        return selteachtype;
    }

    public void setClassifyid(int classifyid)
    {
        this.classifyid = classifyid;
    }

    public void setComment(StudentEvaluateEntity comment)
    {
        this.comment = comment;
    }

    public void setCommentbtn(int commentbtn)
    {
        this.commentbtn = commentbtn;
    }

    public void setFaqlist(List<MyRaiseQuestionDetail> faqlist)
    {
        this.faqlist = faqlist;
    }

    public void setSelteachtype(int selteachtype)
    {
        this.selteachtype = selteachtype;
    }

}
