/*
 * Plain holder of one book row: pkgId identifies the package, and resourceurlprefix and key go
 * with it for reading. No method here checks or derives a value.
 */
package com.zendatec.oleducation.cache;

/**
 * An online book to read, one row per package id (db/CacheBookDao).
 */
public class CacheBook {
    private int id;
    private int pkgId;
    private String name;
    private String author;
    private String cover;
    private String desc;
    /**
     * Returned exactly as set, and null if it was never set.
     */
    private String resourceurlprefix;
    private String key;

    public int getPkgId() {
        return pkgId;
    }

    public void setPkgId(int pkgId) {
        this.pkgId = pkgId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getResourceurlprefix() {
        return resourceurlprefix;
    }

    public void setResourceurlprefix(String resourceurlprefix) {
        this.resourceurlprefix = resourceurlprefix;
    }

    public String getKey() {
        return key;
    }
}
