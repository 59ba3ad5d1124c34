/*
 * Holds the full city list, tags each city with an uppercase pinyin initial and keeps the list
 * sorted by that tag. setCities must run before getCities or filterCities, since the list stays
 * null until then.
 */
package com.zendatec.oleducation.common.popup;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.zendatec.oleducation.entity.City;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CityListManager
{
    
    private PinyinHelper pinyinHelper;
    
    private CityPinyinComparator comparator;
    
    private List<City> cities;
    
    public CityListManager()
    {
        pinyinHelper = PinyinHelper.getInstance();
        comparator = new CityPinyinComparator();
    }
    
    @SuppressLint("DefaultLocale")
    private List<City> assignSortLetters(List<City> cities)
    {
        int len = cities.size();
        for (int i = 0; i < len; i++)
        {
            City city = cities.get(i);
            String pinyin = pinyinHelper.toPinyin(city.getAreaname());
            // Takes the first pinyin character: a pinyin starting with "b" yields "B", while any
            // start outside A–Z falls back to "#".
            String str = pinyin.substring(0, 1).toUpperCase();
            if (str.matches("[A-Z]"))
            {
                city.setSortLetters(str.toUpperCase());
            }
            else
            {
                city.setSortLetters("#");
            }
        }
        return cities;
    }
    
    public List<City> getCities()
    {
        return this.cities;
    }
    
    public List<City> filterCities(String letters)
    {
        List<City> ret = new ArrayList<City>();
        final String str = letters;
        if (!TextUtils.isEmpty(letters))
        {
            ret.clear();
            for (City city : cities)
            {
                String name = city.getAreaname();
                // A city matches when the query occurs anywhere in its name or when its pinyin
                // begins with the query.
                if (name.indexOf(str.toString()) != -1
                        || pinyinHelper.toPinyin(name).startsWith(str.toString()))
                {
                    ret.add(city);
                }
            }
        }
        else
        {
            // With an empty or null query, the stored list itself is returned and sorted in place,
            // not a copy.
            ret = cities;
        }
        Collections.sort(ret, comparator);
        return ret;
    }
    
    public void setCities(List<City> cities)
    {
        // Modifies the caller's cities, sorts the caller's list in place and keeps a reference to
        // that list.
        this.cities = assignSortLetters(cities);
        Collections.sort(this.cities, comparator);
    }
}
