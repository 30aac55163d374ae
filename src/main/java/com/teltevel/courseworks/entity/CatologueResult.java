/*
 * Holds a course's catalogue reply as Gson fills it: the chapters with their lessons, the user's
 * buy state, coupons and skills, and the price, discount, download and share details. Most fields
 * are private with a getter. The kickdown, renewal, series and discount-type fields are public and
 * are read directly.
 */
package com.teltevel.courseworks.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson result of a course's catalogue with its buy and price details; code "1" is success.
 */
public class CatologueResult {
    /**
     * Text, so success is tested with "1".equals(code), not ==.
     */
    private String code;
    private String smallImg;
    private String shareUrl;
    private String isFavorite;
    private String schedule;
    private String series;
    private String level;
    private String value;
    private String discount;
    private String userDownload;
    private String download;
    private String jumpTitle;
    private String jumpUrl;
    /**
     * An int, so it reads 0 when the reply leaves jumpType out.
     */
    private int jumpType;
    private String payMethod;
    private String bonus;
    public String kickdown;
    public String renewalprice;
    public String renewalOldprice;
    public String seriesId;
    public String seriesNum;
    public String discountType;
    /**
     * Null when the reply has no buyStatus object, so read it only after a null check.
     */
    private BuyStatus buyStatus;
    private ArrayList<Skills> skills;
    private ArrayList<Coupon> coupons;
    /**
     * Each Catologue holds its own lessons and their files, so this list is the whole chapter tree
     * of the course. It is null when absent.
     */
    private List<Catologue> catologues;

    public String getCode() {
        return code;
    }

    public String getSmallImg() {
        return smallImg;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getIsFavorite() {
        return isFavorite;
    }

    public String getSchedule() {
        return schedule;
    }

    public String getSeries() {
        return series;
    }

    public String getLevel() {
        return level;
    }

    public String getValue() {
        return value;
    }

    public String getDiscount() {
        return discount;
    }

    public String getUserDownload() {
        return userDownload;
    }

    public String getDownload() {
        return download;
    }

    public String getJumpTitle() {
        return jumpTitle;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public String getBonus() {
        return bonus;
    }

    public BuyStatus getBuyStatus() {
        return buyStatus;
    }

    public ArrayList<Skills> getSkills() {
        return skills;
    }

    public ArrayList<Coupon> getCoupons() {
        return coupons;
    }

    public List<Catologue> getCatologues() {
        return catologues;
    }
}
