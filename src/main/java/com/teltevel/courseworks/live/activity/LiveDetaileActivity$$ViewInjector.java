/*
 * Binds the live detail activity's view fields to views that the finder looks up in source, and
 * sets click listeners that call five of the activity's methods. inject must run before the
 * activity reads any of these fields. reset clears every field that inject set. Each lookup goes
 * through findRequiredView, and the quoted description names the field, and the method where there
 * is one, that the finder reports if that id is absent.
 */
package com.teltevel.courseworks.live.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

import me.crosswall.photo.pick.common.widget.StateLayout;

public class LiveDetaileActivity$$ViewInjector {
    /**
     * target is final because the anonymous click listeners below capture it. source is the object
     * in which the finder looks up each id, passed through unchanged on every call.
     */
    public static void inject(ButterKnife.Finder finder, final LiveDetaileActivity target, Object source) {
        target.mBtnBack = (Button) finder.findRequiredView(source, R.id.btn_back, "field 'mBtnBack'");
        target.mTvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        // One local view variable is reused for each view that also needs a listener, so the
        // listener is set on the same instance that is stored in the field.
        View view = finder.findRequiredView(source, R.id.ibtn_share, "field 'ibtnShare' and method 'share'");
        target.ibtnShare = (ImageButton) view;
        // The clicked view argument is ignored; a tap only forwards to target.share().
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0) {
                        target.share();
                    }
                });
        target.ivLiveDetailesBg = (ImageView) finder.findRequiredView(source, R.id.iv_live_detailes_bg, "field 'ivLiveDetailesBg'");
        // The related-course image is both stored and made clickable, and a tap calls
        // openRelativeCourseActivity.
        view = finder.findRequiredView(source, R.id.iv_relative_course, "field 'ivRelativeCourse' and method 'openRelativeCourseActivity'");
        target.ivRelativeCourse = (ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0) {
                        target.openRelativeCourseActivity();
                    }
                });
        target.tvLiveDetailes = (TextView) finder.findRequiredView(source, R.id.tv_live_detailes, "field 'tvLiveDetailes'");
        // The not-yet-started and live-now buttons, here and below, call different target methods.
        view = finder.findRequiredView(source, R.id.bt_live_broadcast, "field 'btLiveBroadcast' and method 'openLiveActivity'");
        target.btLiveBroadcast = (Button) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0) {
                        target.openLiveActivity();
                    }
                });
        view = finder.findRequiredView(source, R.id.bt_live_promptly, "field 'btLivePromptly' and method 'openPromptlyLineActivity'");
        target.btLivePromptly = (Button) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0) {
                        target.openPromptlyLineActivity();
                    }
                });
        // The ended-live button is only stored and gets no listener, so tapping it does nothing.
        target.mbt_live_over = (Button) finder.findRequiredView(source, R.id.bt_live_over, "field 'mbt_live_over'");
        target.rlTop = (RelativeLayout) finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
        target.wv = (WebView) finder.findRequiredView(source, R.id.wv, "field 'wv'");
        target.rlBuy = (RelativeLayout) finder.findRequiredView(source, R.id.rl_buy, "field 'rlBuy'");
        // The buy button forwards to buyLiveCourse, which decides between the login and payment
        // screens.
        view = finder.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'buyLiveCourse'");
        target.btnBuy = (Button) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0) {
                        target.buyLiveCourse();
                    }
                });
        target.tvMoney = (TextView) finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
        target.tvStar = (TextView) finder.findRequiredView(source, R.id.tv_star, "field 'tvStar'");
        target.ivVipIcon = (ImageView) finder.findRequiredView(source, R.id.iv_vip_icon, "field 'ivVipIcon'");
        target.tvOldPrice = (TextView) finder.findRequiredView(source, R.id.tv_oldPrice, "field 'tvOldPrice'");
        target.ivDisCount = (ImageView) finder.findRequiredView(source, R.id.iv_discount, "field 'ivDisCount'");
        target.mStateLayout = (StateLayout) finder.findRequiredView(source, R.id.live_state_layout, "field 'mStateLayout'");
    }

    /**
     * Sets the same 19 fields that inject assigned back to null. The listeners already set on
     * those views are left in place.
     */
    public static void reset(LiveDetaileActivity target) {
        target.mBtnBack = null;
        target.mTvTitle = null;
        target.ibtnShare = null;
        target.ivLiveDetailesBg = null;
        target.ivRelativeCourse = null;
        target.tvLiveDetailes = null;
        target.btLiveBroadcast = null;
        target.btLivePromptly = null;
        target.mbt_live_over = null;
        target.rlTop = null;
        target.wv = null;
        target.rlBuy = null;
        target.btnBuy = null;
        target.tvMoney = null;
        target.tvStar = null;
        target.ivVipIcon = null;
        target.tvOldPrice = null;
        target.ivDisCount = null;
        target.mStateLayout = null;
    }
}
