/*
 * Holds a single QuestionInteractionInfo under question for a BaseResponse-based response. The
 * getter returns null until setQuestion is called.
 */
package com.zendatec.oleducation.business.entity;

import com.zendatec.oleducation.entity.QuestionInteractionInfo;

/**
 * 类型描述：询问更多课程相关的reponse
 */
public class ResponseQuestionInformationInfo extends BaseResponse
{

    private QuestionInteractionInfo question;

    public QuestionInteractionInfo getQuestion()
    {
        return question;
    }

    public void setQuestion(QuestionInteractionInfo question)
    {
        this.question = question;
    }

}
