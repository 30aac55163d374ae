/*
 * Holds the details of a live session as a response is read: result code and message, share and
 * series settings, replay start and end logos, purchase status, account balances, payment method
 * and coupons. Some fields are public and read directly, others are private behind accessors.
 * Flags such as isLive and isShowShare are strings, so they must be compared as text.
 */
package com.teltevel.courseworks.live.enty;

import com.teltevel.courseworks.entity.Coupon;

import java.util.ArrayList;

public class LiveDetailesEnty {

    public String isShowShare;
    public String series;
    public String seriesNum;
    public String seriesId;
    public String describeUrl;
    public String shareUrl;
    /**
     * errorType, code and msg carry the request result next to the content fields.
     */
    public int errorType;
    public int code;
    public String msg;
    public String iVersion;
    public String isLive;
    public LiveInfoBean liveInfo;
    public String beginLogo;//回放开始logo
    public String endLogo;//回放结束logo
    public BuyStatusBean buyStatus;//购买类型
    private String kcoins;//K币账户
    private String bonus;//红包账户
    private String payMethod;
    /**
     * Starts as an empty list, so getCouponList never returns null unless setCouponList is given
     * null.
     */
    private ArrayList<Coupon> couponList = new ArrayList<>();//优惠券列表

    private String discountType;//状态提示：优化券类别

    public String getBeginLogo() {
        return beginLogo;
    }

    public void setBeginLogo(String beginLogo) {
        this.beginLogo = beginLogo;
    }

    public String getEndLogo() {
        return endLogo;
    }

    public void setEndLogo(String endLogo) {
        this.endLogo = endLogo;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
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

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public ArrayList<Coupon> getCouponList() {
        return couponList;
    }

    public void setCouponList(ArrayList<Coupon> couponList) {
        // Stores the given list reference itself, so later changes by the caller show up here.
        this.couponList = couponList;
    }

    public String getDiscountType() {
        return discountType;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    /**
     * Wraps the purchase state as a single status string.
     */
    public static class BuyStatusBean {

        private String status;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * Describes the session itself; title through img are public fields, while the price-related
     * fields are reached only through their accessors.
     */
    public static class LiveInfoBean {
        /**
         * title :
         * id :
         * status :
         * countDown :
         * start :
         * end :
         * digest :
         * img :
         * value :
         * beans :
         * renewalprice :
         * renewalOldprice :
         */

        public String title;
        public String id;
        public String status;
        public String countDown;
        public String start;
        public String end;
        public String digest;
        public String img;
        /**
         * Prices and amounts are kept as strings, so callers must parse them before doing
         * arithmetic.
         */
        private String value;
        private String beans;
        private String renewalprice;
        private String renewalOldprice;

        public String getRenewalOldprice() {
            return renewalOldprice;
        }

        public void setRenewalOldprice(String renewalOldprice) {
            this.renewalOldprice = renewalOldprice;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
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
    }
}
