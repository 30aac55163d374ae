/*
 * Serializable result holding category tree data, category-tree adverts, a numeric code and a
 * message. Gson's @SerializedName maps the JSON keys sortdata and categoryTreeAd onto the
 * differently named fields.
 */
package com.teltevel.courseworks.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CatagoryResult implements Serializable {

    /**
     * A fixed id lets earlier serialized forms still load after compatible edits. Changing it
     * makes those forms fail with InvalidClassException.
     */
    private static final long serialVersionUID = -7113032153691917565L;
    @SerializedName("sortdata")
    private List<Catagory> cataory;

    @SerializedName("categoryTreeAd")
    private List<Advertise> categoryTreeAds;

    public List<Advertise> getCategoryTreeAds() {
        return categoryTreeAds;
    }

    public void setCategoryTreeAds(List<Advertise> categoryTreeAds) {
        this.categoryTreeAds = categoryTreeAds;
    }

    private int code;
    public String msg;


    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<Catagory> getCataory() {
        return cataory;
    }

    public void setCataory(List<Catagory> cataory) {
        this.cataory = cataory;
    }


}
