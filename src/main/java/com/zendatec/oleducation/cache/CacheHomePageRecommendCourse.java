package com.zendatec.oleducation.cache;

/**
 * Single-row table of db/CacheListStore: cache holds the home page courses as Gson JSON.
 */
public class CacheHomePageRecommendCourse {
    private int id;
    private String cache;

    public String getCache() {
        return cache;
    }

    public void setCache(String cache) {
        this.cache = cache;
    }
}
