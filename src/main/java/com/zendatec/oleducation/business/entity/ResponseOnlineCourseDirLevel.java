/*
 * Models one course direction: dirlevel1 is a single first-level string and dirlevel2 is the list
 * of strings beneath it. It does not extend BaseResponse.
 */
package com.zendatec.oleducation.business.entity;

import java.util.List;

public class ResponseOnlineCourseDirLevel
{

    private String dirlevel1;
    private List<String> dirlevel2;

    public String getDirlevel1()
    {
        return dirlevel1;
    }

    public List<String> getDirlevel2()
    {
        return dirlevel2;
    }

    public void setDirlevel1(String dirlevel1)
    {
        this.dirlevel1 = dirlevel1;
    }

    public void setDirlevel2(List<String> dirlevel2)
    {
        this.dirlevel2 = dirlevel2;
    }

}
