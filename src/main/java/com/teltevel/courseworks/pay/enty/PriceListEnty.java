package com.teltevel.courseworks.pay.enty;

import com.teltevel.courseworks.entity.Coupon;

import java.util.ArrayList;
import java.util.List;

/**
 * The K-coin price list of the recharge screen ("getRechargeOrderList"): each offer's K-coins
 * and price, the units shown after them, the bonus (least scholarship) and the user's coupons.
 * code 1 means success.
 */
public class PriceListEnty {
    public int code;
    public String msg;
    public String bonus;
    public String k_coins_uint;
    public String money_uint;
    public ArrayList<Coupon> couponList;
    public List<Recharge> rechargeList;

    /** One offer: k_coins for money. */
    public static class Recharge {
        public String k_coins;
        public String money;
    }
}
