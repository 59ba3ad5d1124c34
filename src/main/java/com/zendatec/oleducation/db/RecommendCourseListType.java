/*
 * Gson type token for List<CategoryCourse>, used by CacheListStore.getRecommendCourses.
 */
package com.zendatec.oleducation.db;

import com.google.gson.reflect.TypeToken;
import com.zendatec.oleducation.entity.CategoryCourse;

import java.util.List;

class RecommendCourseListType extends TypeToken<List<CategoryCourse>> {
	
}
