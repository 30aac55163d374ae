/*
 * Binds UserDetailesActivity's view fields to the views in its layout, and clears them again.
 * inject first lets the base class bind its own fields. It then looks up each id, failing with the
 * quoted field description if a view is missing, and casts the view to the field's type. reset
 * mirrors this: it delegates to the base class, then nulls every field.
 */
package com.teltevel.courseworks.my.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivityImpl$$ViewInjector;

public class UserDetailesActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.teltevel.courseworks.my.activity.UserDetailesActivity target, Object source) {
    BaseActivityImpl$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'mBtnBack'");
    // Each cast throws ClassCastException if the layout has a different widget type at that id.
    target.mBtnBack = (Button) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tb, "field 'mTb'");
    target.mTb = (TabLayout) view;
    view = finder.findRequiredView(source, R.id.page_view, "field 'mPageView'");
    target.mPageView = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.tv_errow, "field 'mTvErrow'");
    target.mTvErrow = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_reload, "field 'mBtnReload'");
    target.mBtnReload = (Button) view;
    view = finder.findRequiredView(source, R.id.ll_loadfailed, "field 'mLlLoadfailed'");
    target.mLlLoadfailed = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_extra_pea, "field 'mTvExtraPea'");
    // This view and the one bound next are the two that the activity later hands to both form
    // fragments.
    target.mTvExtraPea = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_congratulation, "field 'mRlCongratulation'");
    target.mRlCongratulation = (RelativeLayout) view;
  }

  public static void reset(com.teltevel.courseworks.my.activity.UserDetailesActivity target) {
    BaseActivityImpl$$ViewInjector.reset(target);
    target.mBtnBack = null;
    target.mTvTitle = null;
    target.mTb = null;
    target.mPageView = null;
    target.mTvErrow = null;
    target.mBtnReload = null;
    target.mLlLoadfailed = null;
    target.mTvExtraPea = null;
    // After reset the fragments may still hold these two views, because they received them
    // directly, not through these fields.
    target.mRlCongratulation = null;
  }
}
