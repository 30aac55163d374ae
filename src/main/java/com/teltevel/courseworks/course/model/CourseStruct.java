/*
 * Carries one series course's details: the flat catalogue rows, the DBCourse, buy status, image
 * and share links, payment and coupon data, and two row positions into the catalogue.
 * AllCourseCompl.buildCatologues fills it from JSON; the accessors here only store and return
 * values, with no checks. It implements Serializable, so its field types must also be serializable
 * for writing an instance to succeed.
 */
package com.teltevel.courseworks.course.model;

import com.teltevel.courseworks.entity.BuyStatus;
import com.teltevel.courseworks.entity.CatologueItem;
import com.teltevel.courseworks.entity.Coupon;
import com.teltevel.courseworks.entity.DBCourse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 系列课程的详情
 */

public class CourseStruct implements Serializable{

    /**
     * Flat list of chapter and lesson rows in outline order; selectPosition and freeVideoPosition
     * are indices into this list.
     */
    private List<CatologueItem> catologues = new ArrayList<CatologueItem>();//课程列表
    /**
     * Created eagerly so that callers can fill it through getDbCourse without a null check;
     * buildCatologues depends on this.
     */
    private DBCourse dbCourse = new DBCourse();
    private String localPath;
    private BuyStatus buyStatus = new BuyStatus();
    private String imageUrl;//图片链接
    private String shareUrl;//分享链接
    /**
     * -1 means no current lesson was found; otherwise it is a row index into catologues.
     */
    private int selectPosition = -1;//当前正在学习的是第几章
    /**
     * -1 until a lesson row exists; otherwise it is the row index of the first lesson row.
     */
    private int freeVideoPosition=-1;//一开始弹出的试看视频位置
    private String isShowShare;//是否显示分享
    private String payMethod;//兑换类型
    private String kcoins;//K币兑换
    /**
     * Declared as ArrayList, so setCoupons and getCoupons take and return ArrayList rather than
     * List.
     */
    private ArrayList<Coupon> coupons = new ArrayList<>();//优惠卷数组
    private String bonus;//优惠券的金额

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }




    public List<CatologueItem> getCatologues() {
        return catologues;
    }

    public void setCatologues(List<CatologueItem> catologues) {
        this.catologues = catologues;
    }

    public DBCourse getDbCourse() {
        return dbCourse;
    }

    public void setDbCourse(DBCourse dbCourse) {
        this.dbCourse = dbCourse;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getIsShowShare() {
        return isShowShare;
    }

    public void setIsShowShare(String isShowShare) {
        this.isShowShare = isShowShare;
    }

    public BuyStatus getBuyStatus() {
        return buyStatus;
    }

    public void setBuyStatus(BuyStatus buyStatus) {
        this.buyStatus = buyStatus;
    }

    public int getFreeVideoPosition() {
        return freeVideoPosition;
    }

    public void setFreeVideoPosition(int freeVideoPosition) {
        this.freeVideoPosition = freeVideoPosition;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public ArrayList<Coupon> getCoupons() {
        return coupons;
    }

    public void setCoupons(ArrayList<Coupon> coupons) {
        this.coupons = coupons;
    }

    public String getKcoins() {
        return kcoins;
    }

    public void setKcoins(String kcoins) {
        this.kcoins = kcoins;
    }

    public String getBonus() {
        return bonus;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

}
