/*
 * Gson type token for List<Courseware>, used by CacheListStore.getRecommendDmms.
 */
package com.zendatec.oleducation.db;

import com.google.gson.reflect.TypeToken;
import com.zendatec.oleducation.entity.Courseware;

import java.util.List;

class RecommendDmmListType extends TypeToken<List<Courseware>> {

}
