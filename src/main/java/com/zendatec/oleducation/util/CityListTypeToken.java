package com.zendatec.oleducation.util;

import com.google.gson.reflect.TypeToken;
import com.zendatec.oleducation.entity.City;

import java.util.List;

/**
 *         城市列表的Gson类型标记。
 */
public class CityListTypeToken extends TypeToken<List<City>> {
}
