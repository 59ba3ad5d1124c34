package com.zendatec.oleducation.cache;

/**
 * Single-row table of db/CacheListStore: cache holds the teacher posters as Gson JSON.
 */
public class CachePosterTecher {
    private int id;
    private String cache;

    public String getCache() {
        return cache;
    }

    public void setCache(String cache) {
        this.cache = cache;
    }
}
