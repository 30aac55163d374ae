/*
 * Binds the back button, title, tab layout and view pager fields of MyOrderActivity to their
 * layout ids through ButterKnife's Finder. findRequiredView is used for all four ids, so the
 * layout must contain each one. reset nulls the same four fields so the activity stops holding the
 * views.
 */
package com.teltevel.courseworks.my.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

public class MyOrderActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, com.teltevel.courseworks.my.activity.MyOrderActivity target, Object source) {
        target.mBtnBack = (Button) finder.findRequiredView(source, R.id.btn_back, "field 'mBtnBack'");
        target.mTvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.tlOrder = (TabLayout) finder.findRequiredView(source, R.id.tl_order, "field 'tlOrder'");
        target.vpOrder = (ViewPager) finder.findRequiredView(source, R.id.vp_order, "field 'vpOrder'");
    }

    public static void reset(com.teltevel.courseworks.my.activity.MyOrderActivity target) {
        target.mBtnBack = null;
        target.mTvTitle = null;
        target.tlOrder = null;
        target.vpOrder = null;
    }
}
