/*
 * Gson type token for List<CategoryTeacher>, used by CacheListStore.getRecommendTeachers.
 */
package com.zendatec.oleducation.db;

import com.google.gson.reflect.TypeToken;
import com.zendatec.oleducation.entity.CategoryTeacher;

import java.util.List;

class RecommendTeacherListType extends TypeToken<List<CategoryTeacher>> {
	
}
