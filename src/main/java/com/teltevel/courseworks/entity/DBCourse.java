/*
 * Holds one course's data as a Serializable bean, read and written through public fields as well
 * as getter and setter pairs that share the same storage, so a write through either path shows
 * through the other. Gson maps the JSON key "abstract", which cannot be a Java identifier, onto
 * courseAbstract, and two download flags start with a default instead of null. No field is
 * transient, so serializing a course also writes its models and skills lists.
 */
package com.teltevel.courseworks.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DBCourse implements Serializable {
    /**
     * seriesNum and seriesId have no accessors and are used only as fields; kickdown,
     * undercarriage and msg have both forms.
     */
    public String seriesNum;
    public String kickdown;
    public String seriesId;
    public String undercarriage;
    public String msg;
    /**
     * A primitive int, so a course whose data gives no jump type reads 0, not null.
     */
    private int jumpType;
    private String jumpTitle;
    private String jumpUrl;
    private String id;
    private String stuNums;
    private String title;
    /**
     * Removing this annotation would make Gson read and write the key "courseAbstract" instead,
     * leaving the field empty for data keyed "abstract".
     */
    @SerializedName("abstract")
    private String courseAbstract;
    private String beans;
    private String renewalprice;
    private String series;
    private String catalogId;
    private String pic;
    /**
     * Starts at "2", so a newly built course reads "2" rather than null until a setter or incoming
     * data replaces it.
     */
    private String isCanDownload = "2"; // 是否可以下载
    private String value;
    private String discount;
    /**
     * Held as text, so the three codes are compared as the strings "1", "2" and "3", not as ints.
     */
    private String level; // 1、2、3 对应 小白班、进阶班、精华班
    //发现，学习，下载使用
    private String userDownload = "2"; // 用户是否可以下载该课程

    /**
     * Placed ahead of the qq field, which Java permits; that field is private and reached only
     * through this pair.
     */
    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    private String qq; // qq 交流群
    /**
     * setModels keeps the caller's list object itself, so later changes to that list show through
     * getModels.
     */
    private List<DBModel> models; //章节列表
    /**
     * Typed as ArrayList rather than List, so setSkills accepts only an ArrayList; it too is
     * stored by reference.
     */
    private ArrayList<Skills> skills; //课程简介
    //课程搜索界面，搜索信息课程列表使用
    private String discountType;
    private String isFavorite;//课程是否收藏
    private String schedule;
    private String jobPic;
    private String fitPeople;
    private String jobCourseId; // 对应的职业课程的 ID
    private String jobCourseName; // 对应的职业课程名称
    private String courseType; // 助学视频课，直播课
    private String renewalOldprice;
    private String expire;//到期时间 支持课时列表显示到期效果
    /**
     * A String flag; its comment gives only the "0" case, and any other text is stored without
     * checking.
     */
    private String isSchool; // 0: 不是全真实模拟
    public String getSchedule() {
        return schedule;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }
    public String getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(String isFavorite) {
        this.isFavorite = isFavorite;
    }

    public ArrayList<Skills> getSkills() {
        return skills;
    }

    public void setSkills(ArrayList<Skills> skills) {
        this.skills = skills;
    }

    public String getIsSchool() {
        return isSchool;
    }

    public void setIsSchool(String isSchool) {
        this.isSchool = isSchool;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public String getJumpTitle() {
        return jumpTitle;
    }

    public void setJumpTitle(String jumpTitle) {
        this.jumpTitle = jumpTitle;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUndercarriage() {
        return undercarriage;
    }

    public void setUndercarriage(String undercarriage) {
        this.undercarriage = undercarriage;
    }

    public String getRenewalOldprice() {
        return renewalOldprice;
    }

    public void setRenewalOldprice(String renewalOldprice) {
        this.renewalOldprice = renewalOldprice;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public String getJobPic() {
        return jobPic;
    }

    public void setJobPic(String jobPic) {
        this.jobPic = jobPic;
    }


    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }
    public String getJobCourseId() {
        return jobCourseId;
    }

    public void setJobCourseId(String jobCourseId) {
        this.jobCourseId = jobCourseId;
    }


    public String getJobCourseName() {
        return jobCourseName;
    }

    public void setJobCourseName(String jobCourseName) {
        this.jobCourseName = jobCourseName;
    }


    public List<DBModel> getModels() {
        return models;
    }

    public void setModels(List<DBModel> models) {
        this.models = models;
    }

    public String getFitPeople() {
        return fitPeople;
    }

    public void setFitPeople(String fitPeople) {
        this.fitPeople = fitPeople;
    }

    public String getDiscountType() {
        return discountType;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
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

    /**
     * Returns pic as it is, with no thumbnail name built; ItemCourse.getThumbPic, by contrast,
     * inserts "_thumb" before the extension.
     */
    public String getThumbPic() {
        return getPic();
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public String getIsCanDownload() {
        return isCanDownload;
    }

    public void setIsCanDownload(String isCanDownload) {
        this.isCanDownload = isCanDownload;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getUserDownload() {
        return userDownload;
    }

    public void setUserDownload(String userDownload) {
        this.userDownload = userDownload;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getKickdown() {
        return kickdown;
    }

    public void setKickdown(String kickdown) {
        this.kickdown = kickdown;
    }
}
