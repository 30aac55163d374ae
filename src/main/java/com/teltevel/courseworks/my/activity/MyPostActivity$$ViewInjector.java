/*
 * Binds MyPostActivity's view fields to the views in its layout, and clears them again. inject
 * first lets the base class bind its own fields, then looks up each id and casts the view to the
 * field's type. If a view is missing, it fails with the quoted field description. reset mirrors
 * this: it delegates to the base class, then nulls each field.
 */
package com.teltevel.courseworks.my.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivityImpl$$ViewInjector;

public class MyPostActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.teltevel.courseworks.my.activity.MyPostActivity target, Object source) {
    BaseActivityImpl$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'mBtnBack'");
    // The cast throws ClassCastException if the layout has a different widget type at this id.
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
  }

  public static void reset(com.teltevel.courseworks.my.activity.MyPostActivity target) {
    BaseActivityImpl$$ViewInjector.reset(target);
    // Nulling the fields means the activity no longer holds references to the views after reset.
    target.mBtnBack = null;
    target.mTvTitle = null;
    target.mTb = null;
    target.mPageView = null;
    target.mTvErrow = null;
    target.mBtnReload = null;
    target.mLlLoadfailed = null;
  }
}
