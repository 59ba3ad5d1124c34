/*
 * Carries an integer remindercount and a message string on top of BaseResponse. remindercount
 * reads 0 and message reads null until the setters run.
 */
package com.zendatec.oleducation.business.entity;

/**
 * 形式直播课程-直播中课程-提前Minute分钟可提醒。
 */
public class ResponseRemainTime extends BaseResponse
{

    private int remindercount;
    private String message;

    public String getMessage()
    {
        return message;
    }

    public int getRemindercount()
    {
        return remindercount;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public void setRemindercount(int remindercount)
    {
        this.remindercount = remindercount;
    }

}
