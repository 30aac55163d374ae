/*
 * Holds coupon data as a string code, error type and version, plus one CouponList. The CouponList
 * splits coupons into unused and expired Coupon lists and a bestow list of UsedCoupon. Nothing
 * here moves coupons between the lists or checks them.
 */
package com.teltevel.courseworks.my.model;

import com.teltevel.courseworks.entity.Coupon;

import java.util.ArrayList;

public class MySaverTicketEnty {

    private String code;
    /**
     * Unlike several sibling entities that use int, code and errorType are Strings here, so
     * comparisons must be made on string values.
     */
    private String errorType;
    private String iVersion;
    private CouponList couponList;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getErrorType() {
        return errorType;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    public String getiVersion() {
        return iVersion;
    }

    public void setiVersion(String iVersion) {
        this.iVersion = iVersion;
    }

    public CouponList getCouponList() {
        return couponList;
    }

    public void setCouponList(CouponList couponList) {
        this.couponList = couponList;
    }



    /**
     * A non-static inner class, so each CouponList holds a reference to its enclosing
     * MySaverTicketEnty.
     */
    public class CouponList {
        private ArrayList<Coupon> noUse;
        private ArrayList<Coupon> expired;
        private ArrayList<UsedCoupon> bestow;

        public ArrayList<Coupon> getNoUse() {
            return noUse;
        }

        public void setNoUse(ArrayList<Coupon> noUse) {
            this.noUse = noUse;
        }

        public ArrayList<Coupon> getExpired() {
            return expired;
        }

        public void setExpired(ArrayList<Coupon> expired) {
            this.expired = expired;
        }

        public ArrayList<UsedCoupon> getBestow() {
            return bestow;
        }

        public void setBestow(ArrayList<UsedCoupon> bestow) {
            this.bestow = bestow;
        }
    }
}
