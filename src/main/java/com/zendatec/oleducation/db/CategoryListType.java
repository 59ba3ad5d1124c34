/*
 * Gson type token for List<CategoryInfo>, used by CacheListStore.getCategories.
 */
package com.zendatec.oleducation.db;

import com.google.gson.reflect.TypeToken;
import com.zendatec.oleducation.entity.CategoryInfo;

import java.util.List;

class CategoryListType extends TypeToken<List<CategoryInfo>> {
	
}
