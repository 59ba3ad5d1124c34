/*
 * Gson type token for List<TeacherInfo>, used by CacheListStore.getHotTeachers.
 */
package com.zendatec.oleducation.db;

import com.google.gson.reflect.TypeToken;
import com.zendatec.oleducation.entity.TeacherInfo;

import java.util.List;

class HotTeacherListType extends TypeToken<List<TeacherInfo>>{

}
