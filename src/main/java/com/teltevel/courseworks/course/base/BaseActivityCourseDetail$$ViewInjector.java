/*
 * Binds the course detail screen's views to the fields of a BaseActivityCourseDetail, wires its
 * buy, VIP and coupon-close clicks, and later clears those fields again. inject looks up each view
 * by resource id through the ButterKnife Finder, casts it to the widget type of the target field
 * and stores it there. Five of the lookups also get an OnClickListener that forwards the tap to a
 * no-argument method on the target. reset sets every field that inject assigned back to null but
 * leaves the listeners on the views, so it is meant to run after inject, when the views are being
 * released.
 */
package com.teltevel.courseworks.course.base;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

public class BaseActivityCourseDetail$$ViewInjector {
    /**
     * source is the object the Finder searches; for an activity that is usually the activity
     * itself. findRequiredView fails instead of returning null when the id is absent from the
     * inflated layout. Its description string, such as "field 'ivIcon'", names the binding in that
     * failure, so the layout must already be set on the source before this runs.
     */
    public static void inject(ButterKnife.Finder finder, final BaseActivityCourseDetail target, Object source) {
        // Each cast assumes the layout declares this id with a compatible widget class. A mismatch
        // throws ClassCastException here, at injection time, rather than later when the field is
        // first used.
        target.ivIcon = (ImageView) finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
        target.title = (TextView) finder.findRequiredView(source, R.id.title, "field 'title'");
        target.toolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.collapsing = (CollapsingToolbarLayout) finder.findRequiredView(source, R.id.collapsing, "field 'collapsing'");
        target.tabs = (TabLayout) finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
        target.appbar = (AppBarLayout) finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
        target.viewpager = (ViewPager) finder.findRequiredView(source, R.id.viewPager, "field 'viewpager'");
        // One local is reused for every binding that needs both the view and a listener. Bindings
        // that only fill a field assign the looked-up view directly and never touch it.
        View view;
        // The description names both the field and the method because this single lookup serves
        // the rlBtnBuy field and the byCourse handler.
        view = finder.findRequiredView(source, R.id.rl_btn_buy, "field 'rlBtnBuy' and method 'byCourse'");
        target.rlBtnBuy = (RelativeLayout) view;
        // The anonymous listener holds the final target and ignores the clicked view p0. Every tap
        // on rl_btn_buy therefore calls byCourse on the same activity instance that was injected.
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.byCourse();
                    }
                }
        );
        target.ivVipTag = (ImageView) finder.findRequiredView(source, R.id.iv_vip_tag, "field 'ivVipTag'");
        target.tvBtnBuy = (TextView) finder.findRequiredView(source, R.id.tv_btn_buy, "field 'tvBtnBuy'");
        target.btnBuyMoney = (RelativeLayout) finder.findRequiredView(source, R.id.btn_buy_money, "field 'btnBuyMoney'");
        // rv_vip_org_buy follows the same pattern: it is stored in rvVipOrgBuy, and its clicks go
        // to vipBuyCourse.
        view = finder.findRequiredView(source, R.id.rv_vip_org_buy, "field 'rvVipOrgBuy' and method 'vipBuyCourse'");
        target.rvVipOrgBuy = (RelativeLayout) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.vipBuyCourse();
                    }
                }
        );
        // btn_buy_course is stored as a Button rather than a RelativeLayout, and its taps go to
        // commonBuyCourse.
        view = finder.findRequiredView(source, R.id.btn_buy_course, "field 'btnBuyCourse' and method 'commonBuyCourse'");
        target.btnBuyCourse = (Button) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.commonBuyCourse();
                    }
                }
        );
        // btn_buy_vip taps go to commonBuyVip, which leads to the VIP purchase screen rather than
        // to buyCourse.
        view = finder.findRequiredView(source, R.id.btn_buy_vip, "field 'btnBuyVip' and method 'commonBuyVip'");
        target.btnBuyVip = (Button) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.commonBuyVip();
                    }
                }
        );
        target.ivTimeDiscount = (ImageView) finder.findRequiredView(source, R.id.iv_time_discount, "field 'ivTimeDiscount'");
        target.ivLimitDiscount = (ImageView) finder.findRequiredView(source, R.id.iv_limit_discount, "field 'ivLimitDiscount'");
        target.rlVipOrg = (RelativeLayout) finder.findRequiredView(source, R.id.rl_vip_org, "field 'rlVipOrg'");
        target.tvVipOrgText = (TextView) finder.findRequiredView(source, R.id.tv_vip_org_text, "field 'tvVipOrgText'");
        target.tvVipNoMoney = (TextView) finder.findRequiredView(source, R.id.tv_vip_no_money, "field 'tvVipNoMoney'");
        target.tvVipOldPrice = (TextView) finder.findRequiredView(source, R.id.tv_vipOldPrice, "field 'tvVipOldPrice'");
        target.tvOldPrice = (TextView) finder.findRequiredView(source, R.id.tv_old_price, "field 'tvOldPrice'");
        target.rlBuyCoupon = (RelativeLayout) finder.findRequiredView(source, R.id.rl_buy_coupon, "field 'rlBuyCoupon'");
        target.tvBuyCoupon = (TextView) finder.findRequiredView(source, R.id.tv_buy_coupon, "field 'tvBuyCoupon'");
        target.tvStar = (TextView) finder.findRequiredView(source, R.id.tv_star, "field 'tvStar'");
        target.tvMoney = (TextView) finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
        target.tvOldCoursePrice = (TextView) finder.findRequiredView(source, R.id.tv_old_course_price, "field 'tvOldCoursePrice'");
        target.rlBuy = (RelativeLayout) finder.findRequiredView(source, R.id.rl_buy, "field 'rlBuy'");
        target.tv_Coupon = (TextView) finder.findRequiredView(source, R.id.tv_Coupon, "field 'tv_Coupon'");
        target.skbCourseProgress = (SeekBar) finder.findRequiredView(source, R.id.skb_course_progress, "field 'skbCourseProgress'");
        target.tvProgress = (TextView) finder.findRequiredView(source, R.id.tv_progress, "field 'tvProgress'");
        target.ivIconBg = (ImageView) finder.findRequiredView(source, R.id.iv_icon_bg, "field 'ivIconBg'");
        target.rlCourseProgress = (RelativeLayout) finder.findRequiredView(source, R.id.rl_course_progress, "field 'rlCourseProgress'");
        target.rlLive = (RelativeLayout) finder.findRequiredView(source, R.id.rl_live, "field 'rlLive'");
        target.ivLiveIcon = (ImageView) finder.findRequiredView(source, R.id.iv_live_icon, "field 'ivLiveIcon'");
        target.tvLiveTime = (TextView) finder.findRequiredView(source, R.id.tv_live_time, "field 'tvLiveTime'");
        target.tvLiveTitle = (TextView) finder.findRequiredView(source, R.id.tv_live_title, "field 'tvLiveTitle'");
        // tv_coupon_close has a method binding but no field. The view is looked up only to attach
        // the couponClose listener and is not kept on the target, which is why reset has nothing
        // to clear for it.
        view = finder.findRequiredView(source, R.id.tv_coupon_close, "method 'couponClose'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.couponClose();
                    }
                }
        );
    }

    /**
     * Clears the view references in the same order inject set them. The listeners attached by
     * inject stay on the views, and no view is detached from its layout.
     */
    public static void reset(BaseActivityCourseDetail target) {
        target.ivIcon = null;
        target.title = null;
        target.toolbar = null;
        target.collapsing = null;
        target.tabs = null;
        target.appbar = null;
        target.viewpager = null;
        target.rlBtnBuy = null;
        target.ivVipTag = null;
        target.tvBtnBuy = null;
        target.btnBuyMoney = null;
        target.rvVipOrgBuy = null;
        target.btnBuyCourse = null;
        target.btnBuyVip = null;
        target.ivTimeDiscount = null;
        target.ivLimitDiscount = null;
        target.rlVipOrg = null;
        target.tvVipOrgText = null;
        target.tvVipNoMoney = null;
        target.tvVipOldPrice = null;
        target.tvOldPrice = null;
        target.rlBuyCoupon = null;
        target.tvBuyCoupon = null;
        target.tvStar = null;
        target.tvMoney = null;
        target.tvOldCoursePrice = null;
        target.rlBuy = null;
        target.tv_Coupon = null;
        target.skbCourseProgress = null;
        target.tvProgress = null;
        target.ivIconBg = null;
        target.rlCourseProgress = null;
        target.rlLive = null;
        target.ivLiveIcon = null;
        target.tvLiveTime = null;
        target.tvLiveTitle = null;
    }
}
