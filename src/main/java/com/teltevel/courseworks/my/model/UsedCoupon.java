package com.teltevel.courseworks.my.model;

import com.teltevel.courseworks.entity.Coupon;

/**
 * A coupon already used (the "bestow" list of the coupon answer): the same fields as a Coupon.
 */
public class UsedCoupon extends Coupon {
}
