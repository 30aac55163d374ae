/*
 * Binds the payment screen's views to the fields of a PayMentNewActivity, wires its click
 * handlers, and can later clear those fields again. inject takes a ButterKnife.Finder and a source
 * object, looks up each view id in that source and casts it to the field's declared type. reset
 * only nulls the fields. inject needs the layout to be present in source already, because every
 * lookup is a required one.
 */
package com.teltevel.courseworks.pay.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

@SuppressWarnings("unchecked")
public class PayMentNewActivity$$ViewInjector {

    /**
     * Each findRequiredView call fails with a message built from its description string when the
     * id is absent from source, so every id here must exist in the layout. A view whose class
     * differs from the cast fails with ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, final com.teltevel.courseworks.pay.activity.PayMentNewActivity target, Object source) {
        target.rlMakesurePay = (RelativeLayout) finder.findRequiredView(source, R.id.rl_makesure_pay, "field 'rlMakesurePay'");
        target.tvYuan = (TextView) finder.findRequiredView(source, R.id.tv_yuan, "field 'tvYuan'");
        target.tvMoney = (TextView) finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
        target.tvMoneyOld = (TextView) finder.findRequiredView(source, R.id.tv_money_old, "field 'tvMoneyOld'");
        target.rlMoney = (RelativeLayout) finder.findRequiredView(source, R.id.rl_money, "field 'rlMoney'");
        target.tvWeixin = (TextView) finder.findRequiredView(source, R.id.tv_weixin, "field 'tvWeixin'");
        target.rlPayment = (RelativeLayout) finder.findRequiredView(source, R.id.rl_payment, "field 'rlPayment'");
        target.tvCoupon = (TextView) finder.findRequiredView(source, R.id.tv_coupon, "field 'tvCoupon'");
        // One local is reused for each view that needs a listener, with or without a field, so the
        // listener goes on the same instance that was stored.
        View view;
        view = finder.findRequiredView(source, R.id.rl_coupon, "field 'rlCoupon' and method 'selectCoupon'");
        target.rlCoupon = (RelativeLayout) view;
        // The anonymous listener captures target, which is why target is final. The click ignores
        // its view argument and calls selectCoupon on the activity.
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    public void onClick(
                            android.view.View view) {
                        target.selectCoupon();
                    }
                });
        view = finder.findRequiredView(source, R.id.btn_pay_money, "field 'btnPayMoney' and method 'payMOney'");
        target.btnPayMoney = (LinearLayout) view;
        // Taps on the pay button go to payMOney, which starts payment for whichever method is
        // currently chosen.
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    public void onClick(
                            android.view.View view) {
                        target.payMOney();
                    }
                });
        // Fields without listeners are plain lookups, and their order only decides which missing
        // id is reported first.
        target.llPay = (LinearLayout) finder.findRequiredView(source, R.id.ll_pay, "field 'llPay'");
        target.ivRight3 = (ImageView) finder.findRequiredView(source, R.id.iv_right3, "field 'ivRight3'");
        target.tvCourseTitle = (TextView) finder.findRequiredView(source, R.id.tv_course_title, "field 'tvCourseTitle'");
        target.ivSelectWeiChatPay = (ImageView) finder.findRequiredView(source, R.id.iv_select_weiChat_pay, "field 'ivSelectWeiChatPay'");
        target.ivSelectZfbPay = (ImageView) finder.findRequiredView(source, R.id.iv_select_zfb_pay, "field 'ivSelectZfbPay'");
        target.ivSelectKBPay = (ImageView) finder.findRequiredView(source, R.id.iv_select_kb_pay, "field 'ivSelectKBPay'");
        target.ivWeiXin = (ImageView) finder.findRequiredView(source, R.id.iv_weixin, "field 'ivWeiXin'");
        target.iv_zfb = (ImageView) finder.findRequiredView(source, R.id.iv_zfb, "field 'iv_zfb'");
        target.iv_kb = (ImageView) finder.findRequiredView(source, R.id.iv_kb, "field 'iv_kb'");
        target.ivDiscount = (ImageView) finder.findRequiredView(source, R.id.iv_discount, "field 'ivDiscount'");
        target.ivKBNoEnough = (ImageView) finder.findRequiredView(source, R.id.iv_kb_no_enough, "field 'ivKBNoEnough'");
        target.kbNoEnough = (TextView) finder.findRequiredView(source, R.id.tv_kb_number_no_enough, "field 'kbNoEnough'");
        target.tvKBNumber = (TextView) finder.findRequiredView(source, R.id.tv_kb_number, "field 'tvKBNumber'");
        target.ivCouponExpired = (ImageView) finder.findRequiredView(source, R.id.iv_coupon_expired, "field 'ivCouponExpired'");
        target.tvCouponExpired = (TextView) finder.findRequiredView(source, R.id.tv_coupon_expired, "field 'tvCouponExpired'");
        target.tvCouponTitle = (TextView) finder.findRequiredView(source, R.id.tv_coupon_title, "field 'tvCouponTitle'");
        target.tvCouponDiscount = (TextView) finder.findRequiredView(source, R.id.tv_coupon_discount, "field 'tvCouponDiscount'");
        target.tvMoneyStar = (TextView) finder.findRequiredView(source, R.id.tv_money_star, "field 'tvMoneyStar'");
        // The K coin row is stored as a field, so the activity can disable it, and it is also
        // bound to selectKBPay.
        view = finder.findRequiredView(source, R.id.rl_payment_kb, "field 'rl_payment_kb' and method 'selectKBPay'");
        target.rl_payment_kb = (RelativeLayout) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    public void onClick(
                            android.view.View view) {
                        target.selectKBPay();
                    }
                });
        // The rl_weixin, rl_payment_zfb and rl_exit rows have no field and are looked up only to
        // attach listeners, so reset does not touch them.
        view = finder.findRequiredView(source, R.id.rl_weixin, "method 'selectWeiChatPay'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    public void onClick(
                            android.view.View view) {
                        target.selectWeiChatPay();
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_payment_zfb, "method 'selectZfbPay'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    public void onClick(
                            android.view.View view) {
                        target.selectZfbPay();
                    }
                });
        // The close row calls exit, which sets result -1 and finishes the activity.
        view = finder.findRequiredView(source, R.id.rl_exit, "method 'exit'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    public void onClick(
                            android.view.View view) {
                        target.exit();
                    }
                });
    }

    /**
     * Nulls each field that inject assigned, in the same order, so the activity stops holding its
     * views. The click listeners set on those views are not removed here, so a tap still reaches
     * the target while the view exists.
     */
    public static void reset(com.teltevel.courseworks.pay.activity.PayMentNewActivity target) {
        target.rlMakesurePay = null;
        target.tvYuan = null;
        target.tvMoney = null;
        target.tvMoneyOld = null;
        target.rlMoney = null;
        target.tvWeixin = null;
        target.rlPayment = null;
        target.tvCoupon = null;
        target.rlCoupon = null;
        target.btnPayMoney = null;
        target.llPay = null;
        target.ivRight3 = null;
        target.tvCourseTitle = null;
        target.ivSelectWeiChatPay = null;
        target.ivSelectZfbPay = null;
        target.ivSelectKBPay = null;
        target.ivWeiXin = null;
        target.iv_zfb = null;
        target.iv_kb = null;
        target.ivDiscount = null;
        target.ivKBNoEnough = null;
        target.kbNoEnough = null;
        target.tvKBNumber = null;
        target.ivCouponExpired = null;
        target.tvCouponExpired = null;
        target.tvCouponTitle = null;
        target.tvCouponDiscount = null;
        target.tvMoneyStar = null;
        target.rl_payment_kb = null;
    }
}
