/*
 * Holds a response made of a code, a BuyStatus, a list of JobClassLevel1 entries, product text and
 * price, payment options such as kcoins, bonus and payMethod, jump target fields, contact fields,
 * an extension flag and a coupon list. Most fields are private with accessors, while msg, key,
 * value, qq and qqGroup are public and have none.
 */
package com.teltevel.courseworks.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JobClassLevel1Result implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java serialization from deriving one from the class shape, so
     * adding methods does not by itself break reading data written earlier.
     */
    private static final long serialVersionUID = -183617813308423476L;

    private int code;
    private BuyStatus buyStatus;
    private List<JobClassLevel1> courseallData;
    private String productDescription;
    private String first;
    /**
     * The price and the kcoins and bonus counts are kept as Strings, so callers parse them before
     * arithmetic.
     */
    private String productPrice;
    private String discountType;
    private String kcoins; // 开课币个数
    private String bonus; // 奖学金
    private String payMethod; // 支付方式 0: 不限，1：支持积分支付，
    public String msg;
    public String key;
    public String value;
    private String jumpTitle;
    private String jumpUrl;
    /**
     * A primitive int, so a response without a jump type reads 0, the first case in its comment.
     */
    private int jumpType;// 0,原生跳转，1，h5跳转
    public String qq;
    public String qqGroup; //qq群
    /**
     * May be null when unset, so "iap".equals(extension) is the form of the check that cannot
     * throw.
     */
    private String extension; // 返回前端扩展字段  空表示正常购买  iap(表示**ios**是内购)
    /**
     * getCouponList returns the stored list itself and setCouponList keeps the caller's list, so
     * both share one object.
     */
    private ArrayList<Coupon> couponList; //cash_bonus=代金券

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

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public String getDiscountType() {
        return discountType;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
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

    public ArrayList<Coupon> getCouponList() {
        return couponList;
    }

    public void setCouponList(ArrayList<Coupon> couponList) {
        this.couponList = couponList;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public BuyStatus getBuyStatus() {
        return buyStatus;
    }

    public void setBuyStatus(BuyStatus buyStatus) {
        this.buyStatus = buyStatus;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public List<JobClassLevel1> getCourseallData() {
        return courseallData;
    }

    public void setCourseallData(List<JobClassLevel1> courseallData) {
        this.courseallData = courseallData;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
