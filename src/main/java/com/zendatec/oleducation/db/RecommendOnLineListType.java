/*
 * Gson type token for List<OnlineCourseInfo>, used by CacheListStore.getRecommendOnLines.
 */
package com.zendatec.oleducation.db;

import com.google.gson.reflect.TypeToken;
import com.zendatec.oleducation.entity.OnlineCourseInfo;

import java.util.List;

class RecommendOnLineListType extends TypeToken<List<OnlineCourseInfo>> {
	
}
