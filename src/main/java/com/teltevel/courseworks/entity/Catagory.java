package com.teltevel.courseworks.entity;

import java.io.Serializable;

/**
 * A course category. A null pid marks a top-level category; pkid is the local cache row id.
 * Serializable, because lists of it travel in Intents.
 */
public class Catagory implements Serializable {
    public String pkid;
    public String catalogId;
    public String name;
    public String pid;
    private String total;
    private String img;
    /**
     * 1 for a certified job category.
     */
    private int isJob;

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPid() {
        return pid;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getImg() {
        return img;
    }

    public int getIsJob() {
        return isJob;
    }
}
