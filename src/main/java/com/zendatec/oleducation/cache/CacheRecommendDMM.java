package com.zendatec.oleducation.cache;

/**
 * Single-row table of db/CacheListStore: cache holds the recommended coursewares as Gson JSON.
 */
public class CacheRecommendDMM {
    private int id;
    private String cache;

    public String getCache() {
        return cache;
    }

    public void setCache(String cache) {
        this.cache = cache;
    }
}
