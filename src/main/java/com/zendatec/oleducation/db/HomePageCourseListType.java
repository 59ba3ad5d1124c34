/*
 * Gson type token for List<CourseInfo>, used by CacheListStore.getHomePageCourses.
 */
package com.zendatec.oleducation.db;

import com.google.gson.reflect.TypeToken;
import com.zendatec.oleducation.entity.CourseInfo;

import java.util.List;

class HomePageCourseListType extends TypeToken<List<CourseInfo>> {

}
