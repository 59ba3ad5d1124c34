/*
 * Callback receiving a teacher's details together with that teacher's list position.
 */
package com.zendatec.oleducation.common.popup;

import com.zendatec.oleducation.business.entity.RaiseTeacherDetail;

public interface TeacherInfoCallback
{
    void getTeacherInfo(RaiseTeacherDetail teacherInfo, int position);
}
