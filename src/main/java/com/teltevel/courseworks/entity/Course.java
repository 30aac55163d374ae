/*
 * Serializable course record filled by Gson, with public fields and getter/setter pairs mixed
 * together. Several fields start with non-null defaults that stay in place when the JSON leaves
 * them out, since the implicit no-arg constructor runs the initializers. getThumbPic derives a
 * thumbnail path from pic.
 */
package com.teltevel.courseworks.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Course implements Serializable {





    private String image;
    public int showDiscount = 0;
    public String isLive;
    private String audienceOriented;
    public String qq;
    public String isCollect;
    public String productId;
    private String id;
    private String title;
    /**
     * abstract is a Java keyword, so the JSON key is mapped onto courseAbstract.
     */
    @SerializedName("abstract")
    private String courseAbstract;
    private String stuNums;
    private String beans;
    private String unit;
    private String renewalprice;
    private String series;
    private String pic;
    private String catalogId;
    /**
     * Defaults to the string "0", not null, so getIsJob returns "0" until something sets it.
     */
    private String isJob = "0";
    private boolean isLock;

    public String getPreiod() {
        return preiod;
    }

    private String preiod;
    public void setPreiod(String preiod){
        this.preiod=preiod;
    }
    public boolean isLock() {
        return isLock;
    }

    /**
     * Because the getter is named isLock(), the setter is setLock rather than setIsLock.
     */
    public void setLock(boolean lock) {
        isLock = lock;
    }

    public String getImage() {
        return image;
    }

    /**
     * Defaults to the string "0", so getDownload never returns null unless null is set explicitly.
     */
    private String download = "0";


    public void setImage(String image) {
        this.image = image;
    }


    public String getAudienceOriented() {
        return audienceOriented;
    }

    public void setAudienceOriented(String audienceOriented) {
        this.audienceOriented = audienceOriented;
    }


    private String categoryName;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    private String times;

    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }

    public String getDifficulty() {
        return difficulty;
    }

    private String difficulty;

    private String color;


    public void setColor(String color) {
        this.color = color;
    }

    public String getColor() {
        return color;
    }

    public String getIsJob() {
        return isJob;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCourseAbstract() {
        return courseAbstract;
    }

    public void setCourseAbstract(String courseAbstract) {
        this.courseAbstract = courseAbstract;
    }

    public String getStuNums() {
        return stuNums;
    }

    public void setStuNums(String stuNums) {
        this.stuNums = stuNums;
    }

    public String getBeans() {
        return beans;
    }

    public void setBeans(String beans) {
        this.beans = beans;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getRenewalprice() {
        return renewalprice;
    }

    public void setRenewalprice(String renewalprice) {
        this.renewalprice = renewalprice;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public int isWork;

    public BuyStatus getBuyStatus() {
        return buyStatus;
    }

    public void setBuyStatus(BuyStatus buyStatus) {
        this.buyStatus = buyStatus;
    }

    private BuyStatus buyStatus;

    public void setIsJob(String isJob) {
        this.isJob = isJob;
    }



    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    /**
     * Inserts "_thumb" before the last dot, so "img/a.jpg" gives "img/a_thumb.jpg". Without a dot
     * in the file name, pic is returned unchanged. pic must be non-null.
     */
    public String getThumbPic(){
        int index=pic.lastIndexOf(".");
        // A dot that comes before the last slash belongs to a directory name. For example, in
        // "img.v2/a" the dot is at index 3 and the slash at index 6, so the path is returned
        // unchanged.
        if (index==-1||index<pic.lastIndexOf("/")){
            return pic;
        }
       return pic.substring(0,index)+"_thumb"+pic.substring(index);

    }

    /**
     * Prints every field, including the public ones declared after this method.
     */
    @Override
    public String toString() {
        return "Course{" +
                "isLock=" + isLock +
                ", image='" + image + '\'' +
                ", showDiscount=" + showDiscount +
                ", isLive='" + isLive + '\'' +
                ", audienceOriented='" + audienceOriented + '\'' +
                ", qq='" + qq + '\'' +
                ", isCollect='" + isCollect + '\'' +
                ", productId='" + productId + '\'' +
                ", id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", courseAbstract='" + courseAbstract + '\'' +
                ", stuNums='" + stuNums + '\'' +
                ", beans='" + beans + '\'' +
                ", unit='" + unit + '\'' +
                ", renewalprice='" + renewalprice + '\'' +
                ", series='" + series + '\'' +
                ", pic='" + pic + '\'' +
                ", catalogId='" + catalogId + '\'' +
                ", isJob='" + isJob + '\'' +
                ", preiod='" + preiod + '\'' +
                ", download='" + download + '\'' +
                ", buyStatus=" + buyStatus +
                ", isWork=" + isWork +
                ", foreignLiveUrl='" + foreignLiveUrl + '\'' +
                ", liveType='" + liveType + '\'' +
                ", categoryName='" + categoryName + '\'' +
                ", times='" + times + '\'' +
                ", difficulty='" + difficulty + '\'' +
                ", color='" + color + '\'' +
                ", courseState=" + courseState +
                ", expiredOn='" + expiredOn + '\'' +
                '}';
    }

    public String foreignLiveUrl;
    public String liveType;
    /**
     * Starts at -10 and keeps that value when the JSON has no courseState key.
     */
    public int courseState = -10;

    public String expiredOn;
}
