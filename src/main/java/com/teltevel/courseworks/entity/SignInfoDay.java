package com.teltevel.courseworks.entity;

import java.io.Serializable;

/**
 * The reward of one day of the sign-in week: K-coins, and a coupon when couponType is 1 or 2.
 */
public class SignInfoDay implements Serializable {
    private int couponType;
    private String kcoinsNum;
    private int couponNum;

    public int getCouponType() {
        return couponType;
    }

    public String getKcoinsNum() {
        return kcoinsNum;
    }

    public int getCouponNum() {
        return couponNum;
    }
}
