/*
 * Binds the profession picker's six views into the fields of a SelectProfessionalActivity, and
 * clears those fields again. inject looks up each required view by resource id and casts it to the
 * field's type, and it attaches no listeners. reset sets the same six fields back to null.
 */
package com.teltevel.courseworks.my.activity;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

/**
 * 底层由注解器自动生成，完成initView()的功能
 *
 */
public class SelectProfessionalActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.teltevel.courseworks.my.activity.SelectProfessionalActivity target, Object source) {
        target.mBtnBack = (android.widget.Button) finder.findRequiredView(source, R.id.btn_back, "field 'mBtnBack'");
        target.mTvTitle = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvErrow = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_errow, "field 'mTvErrow'");
        target.mBtnReload = (android.widget.Button) finder.findRequiredView(source, R.id.btn_reload, "field 'mBtnReload'");
        target.mLlLoadfailed = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.ll_loadfailed, "field 'mLlLoadfailed'");
        // This screen's only list is looked up under the id rv_city and stored in the field
        // mRvCity.
        target.mRvCity = (android.support.v7.widget.RecyclerView) finder.findRequiredView(source, R.id.rv_city, "field 'mRvCity'");
    }

    public static void reset(com.teltevel.courseworks.my.activity.SelectProfessionalActivity target) {
        target.mBtnBack = null;
        target.mTvTitle = null;
        target.mTvErrow = null;
        target.mBtnReload = null;
        target.mLlLoadfailed = null;
        target.mRvCity = null;
    }
}
