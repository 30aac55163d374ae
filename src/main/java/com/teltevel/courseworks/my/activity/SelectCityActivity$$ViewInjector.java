/*
 * Binds the city picker's seven views into the fields of a SelectCityActivity, and clears those
 * fields again. inject looks up each required view in the source by resource id and casts it to
 * the field's type. Unlike the coupon screen's binder, it attaches no click listener, so the
 * reload button gets no handler from this class. reset sets the same seven fields back to null.
 */
package com.teltevel.courseworks.my.activity;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

/**
 * 底层由注解器自动生成，完成initView()的功能
 *
 */
public class SelectCityActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.teltevel.courseworks.my.activity.SelectCityActivity target, Object source) {
        target.mBtnBack = (android.widget.Button) finder.findRequiredView(source, R.id.btn_back, "field 'mBtnBack'");
        target.mTvTitle = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        // tv_errow is the text view in which the activity shows its load-failure message.
        target.mTvErrow = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_errow, "field 'mTvErrow'");
        target.mBtnReload = (android.widget.Button) finder.findRequiredView(source, R.id.btn_reload, "field 'mBtnReload'");
        target.mLlLoadfailed = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.ll_loadfailed, "field 'mLlLoadfailed'");
        // rv_province and rv_city are the two lists: provinces first, then the cities of the
        // chosen province.
        target.mRvProvince = (android.support.v7.widget.RecyclerView) finder.findRequiredView(source, R.id.rv_province, "field 'mRvProvince'");
        target.mRvCity = (android.support.v7.widget.RecyclerView) finder.findRequiredView(source, R.id.rv_city, "field 'mRvCity'");
    }

    public static void reset(com.teltevel.courseworks.my.activity.SelectCityActivity target) {
        target.mBtnBack = null;
        target.mTvTitle = null;
        target.mTvErrow = null;
        target.mBtnReload = null;
        target.mLlLoadfailed = null;
        target.mRvProvince = null;
        target.mRvCity = null;
    }
}
