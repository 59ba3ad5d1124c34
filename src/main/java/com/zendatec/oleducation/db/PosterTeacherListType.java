/*
 * Gson type token for List<PostersInfo>, used by CacheListStore.getPosterTeachers.
 */
package com.zendatec.oleducation.db;

import com.google.gson.reflect.TypeToken;
import com.zendatec.oleducation.entity.PostersInfo;

import java.util.List;

class PosterTeacherListType extends TypeToken<List<PostersInfo>>{
	
}
