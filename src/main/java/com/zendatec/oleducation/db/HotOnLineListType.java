/*
 * Gson type token for List<OnlineCourseInfo>, used by CacheListStore.getHotOnLines.
 */
package com.zendatec.oleducation.db;

import com.google.gson.reflect.TypeToken;
import com.zendatec.oleducation.entity.OnlineCourseInfo;

import java.util.List;

class HotOnLineListType extends TypeToken<List<OnlineCourseInfo>> {
	
}
