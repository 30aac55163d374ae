/*
 * Binds NewLiveDetailActivity's view fields to views looked up by id in a layout source, and
 * forwards clicks on five of those views to the activity's purchase and coupon-close methods. The
 * activity calls ButterKnife.inject(this) in onCreate, which reaches inject here, and reset nulls
 * the same fields afterwards. inject must run after setContentView, because every lookup is
 * required and the layout must already hold each id.
 */
package com.teltevel.courseworks.live.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

public class NewLiveDetailActivity$$ViewInjector {
    /**
     * Each findRequiredView call searches source for the id and fails with the quoted description
     * when the view is absent. So one id missing from the layout stops injection at that line and
     * leaves the later fields unset. The cast after each lookup ties the layout's widget type to
     * the field's type, and a mismatch throws ClassCastException. target is final so the anonymous
     * click listeners can capture it.
     */
    public static void inject(ButterKnife.Finder finder, final NewLiveDetailActivity target, Object source) {
        target.ivIcon= (ImageView) finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
        target.title= (TextView) finder.findRequiredView(source, R.id.title, "field 'title'");
        target.toolbar= (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.collapsing= (CollapsingToolbarLayout) finder.findRequiredView(source, R.id.collapsing, "field 'collapsing'");
        target.appbar= (AppBarLayout) finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
        target.viewpager= (ViewPager) finder.findRequiredView(source, R.id.viewPager, "field 'viewpager'");
        // Click-bound views are held in a local first, so the same View object fills the field and
        // receives the listener. Its description names both the field and the method, so a missing
        // id reports both uses.
        View rl_btn_buy;
        rl_btn_buy = finder.findRequiredView(source, R.id.rl_btn_buy, "field 'rlBtnBuy' and method 'byCourse'");
        target.rlBtnBuy = (RelativeLayout) rl_btn_buy;
        // The listener keeps a reference to the activity; a click calls byCourse, which goes on to
        // buyCourse.
        rl_btn_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.byCourse();
            }
        });

        target.ivVipTag= (ImageView) finder.findRequiredView(source, R.id.iv_vip_tag, "field 'ivVipTag'");
        target.tvBtnBuy= (TextView) finder.findRequiredView(source, R.id.tv_btn_buy, "field 'tvBtnBuy'");
        target.btnBuyMoney= (RelativeLayout) finder.findRequiredView(source, R.id.btn_buy_money, "field 'btnBuyMoney'");
        View rv_vip_org_buy;
        rv_vip_org_buy = finder.findRequiredView(source, R.id.rv_vip_org_buy, "field 'rvVipOrgBuy' and method 'vipBuyCourse'");
        target.rvVipOrgBuy = (RelativeLayout) rv_vip_org_buy;
        // Clicks on this row also end in buyCourse, by way of vipBuyCourse.
        rv_vip_org_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.vipBuyCourse();
            }
        });

        View btn_buy_course;
        btn_buy_course = finder.findRequiredView(source, R.id.btn_buy_course, "field 'btnBuyCourse' and method 'commonBuyCourse'");
        target.btnBuyCourse = (Button) btn_buy_course;
        btn_buy_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.commonBuyCourse();
            }
        });

        View btn_buy_vip;
        btn_buy_vip = finder.findRequiredView(source, R.id.btn_buy_vip, "field 'btnBuyVip' and method 'commonBuyVip'");
        target.btnBuyVip = (Button) btn_buy_vip;
        // commonBuyVip checks login before it opens the VIP purchase screen.
        btn_buy_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.commonBuyVip();
            }
        });

        target.ivTimeDiscount= (ImageView) finder.findRequiredView(source, R.id.iv_time_discount, "field 'ivTimeDiscount'");
        target.ivLimitDiscount= (ImageView) finder.findRequiredView(source, R.id.iv_limit_discount, "field 'ivLimitDiscount'");
        target.rlVipOrg= (RelativeLayout) finder.findRequiredView(source, R.id.rl_vip_org, "field 'rlVipOrg'");
        target.tvVipOrgText= (TextView) finder.findRequiredView(source, R.id.tv_vip_org_text, "field 'tvVipOrgText'");
        target.tvVipNoMoney= (TextView) finder.findRequiredView(source, R.id.tv_vip_no_money, "field 'tvVipNoMoney'");
        target.tvVipOldPrice= (TextView) finder.findRequiredView(source, R.id.tv_vipOldPrice, "field 'tvVipOldPrice'");
        target.tvOldPrice= (TextView) finder.findRequiredView(source, R.id.tv_old_price, "field 'tvOldPrice'");
        target.rlBuyCoupon= (RelativeLayout) finder.findRequiredView(source, R.id.rl_buy_coupon, "field 'rlBuyCoupon'");
        target.tvBuyCoupon= (TextView) finder.findRequiredView(source, R.id.tv_buy_coupon, "field 'tvBuyCoupon'");
        target.tvStar= (TextView) finder.findRequiredView(source, R.id.tv_star, "field 'tvStar'");
        target.tvMoney= (TextView) finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
        target.tvOldCoursePrice= (TextView) finder.findRequiredView(source, R.id.tv_old_course_price, "field 'tvOldCoursePrice'");
        target.rlBuy= (RelativeLayout) finder.findRequiredView(source, R.id.rl_buy, "field 'rlBuy'");
        target.tv_Coupon = (TextView) finder.findRequiredView(source, R.id.tv_Coupon, "field 'tv_Coupon'");
        target.ivIconBg = (ImageView) finder.findRequiredView(source, R.id.iv_icon_bg, "field 'ivIconBg'");
        // tv_coupon_close gets no field, only a listener, so reset has nothing of it to clear; a
        // click on it hides rlBuyCoupon.
        View tv_coupon_close;
        tv_coupon_close = finder.findRequiredView(source, R.id.tv_coupon_close, "method 'couponClose'");
        tv_coupon_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.couponClose();
            }
        });
    }

    /**
     * Sets each of the 28 fields assigned in inject back to null, which drops the view references.
     * It does not detach the click listeners, which stay on the views.
     */
    public static void reset(NewLiveDetailActivity target) {
        target.ivIcon= null;
        target.title= null;
        target.toolbar= null;
        target.collapsing= null;
        target.appbar= null;
        target.viewpager= null;
        target.rlBtnBuy = null;
        target.ivVipTag= null;
        target.tvBtnBuy= null;
        target.btnBuyMoney= null;
        target.rvVipOrgBuy = null;
        target.btnBuyCourse = null;
        target.btnBuyVip = null;
        target.ivTimeDiscount= null;
        target.ivLimitDiscount= null;
        target.rlVipOrg= null;
        target.tvVipOrgText= null;
        target.tvVipNoMoney= null;
        target.tvVipOldPrice= null;
        target.tvOldPrice= null;
        target.rlBuyCoupon= null;
        target.tvBuyCoupon= null;
        target.tvStar= null;
        target.tvMoney= null;
        target.tvOldCoursePrice= null;
        target.rlBuy= null;
        target.tv_Coupon = null;
        target.ivIconBg = null;
    }
}
