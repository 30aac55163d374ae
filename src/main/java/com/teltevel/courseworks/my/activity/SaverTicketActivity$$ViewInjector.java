/*
 * Binds the coupon screen's views into the fields of a SaverTicketActivity, and clears those
 * fields again. inject looks up each required view in the source by resource id and casts it to
 * the field's declared type. It also gives the reload button a click listener that calls the
 * activity's reloadData. reset sets the same seven fields back to null, so the activity must not
 * use them afterwards until inject runs again.
 */
package com.teltevel.courseworks.my.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

/**
 * 底层由注解器自动生成，完成initView()的功能
 *
 */
public class SaverTicketActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.teltevel.courseworks.my.activity.SaverTicketActivity target, Object source) {
        target.mBtnBack = (android.widget.Button) finder.findRequiredView(source, R.id.btn_back, "field 'mBtnBack'");
        target.mTvTitle = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.tlTicket = (android.support.design.widget.TabLayout) finder.findRequiredView(source, R.id.tl_ticket, "field 'tlTicket'");
        // The ViewPager is looked up under the id vp_ticked, and that spelling must stay the same
        // as the id in the layout.
        target.vpTicket = (com.teltevel.courseworks.customview.NoScrollViewPager) finder.findRequiredView(source, R.id.vp_ticked, "field 'vpTicket'");
        target.srlSaverTicket = (android.support.v4.widget.SwipeRefreshLayout) finder.findRequiredView(source, R.id.srl_saver_ticket, "field 'srlSaverTicket'");
        target.slTicket = (me.crosswall.photo.pick.common.widget.StateLayout) finder.findRequiredView(source, R.id.sl_ticket, "field 'slTicket'");
        View view;
        // The description string names both the field and the click method, so a failed lookup
        // reports both bindings at once.
        view = finder.findRequiredView(source, R.id.btn_reload, "field 'btnReload' and method 'reloadData'");
        target.btnReload = (android.widget.Button) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        // Because the target is captured, every tap goes to the activity's
                        // reloadData, which calls onRefresh and asks the presenter for coupon data
                        // again.
                        target.reloadData();
                    }
                }
        );
    }

    public static void reset(com.teltevel.courseworks.my.activity.SaverTicketActivity target) {
        target.mBtnBack = null;
        target.mTvTitle = null;
        target.tlTicket = null;
        target.vpTicket = null;
        target.srlSaverTicket = null;
        target.slTicket = null;
        target.btnReload = null;
    }
}
