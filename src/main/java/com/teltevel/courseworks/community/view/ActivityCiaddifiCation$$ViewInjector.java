/*
 * Binds the classification screen's views to the activity's fields, hooks the back button to
 * onBack, and nulls those fields again on reset. inject first runs the base class injector, so the
 * inherited views are bound before these. Each lookup goes through findRequiredView, whose
 * description string names the field, and method if any, in the failure it reports when the id is
 * absent from the inflated layout. reset follows the same order: the base fields first, then every
 * field bound here.
 */
package com.teltevel.courseworks.community.view;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivityImpl$$ViewInjector;

public class ActivityCiaddifiCation$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.teltevel.courseworks.community.view.ActivityCiaddifiCation target, Object source) {
    // The base injection runs first, so the base activity's own views are in place before this
    // screen's fields are filled.
    BaseActivityImpl$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onBack'");
    target.mBtnBack = (Button) view;
    // The anonymous listener keeps a reference to target and forwards each click to onBack.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onBack();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.sp_right, "field 'mSpRight'");
    target.mSpRight = (Space) view;
    view = finder.findRequiredView(source, R.id.btn_right, "field 'mBtnRight'");
    target.mBtnRight = (Button) view;
    view = finder.findRequiredView(source, R.id.ibtn_right, "field 'mIbtnRight'");
    target.mIbtnRight = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.tb, "field 'mTb'");
    target.mTb = (TabLayout) view;
    view = finder.findRequiredView(source, R.id.page_view, "field 'mPageView'");
    target.mPageView = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.iv_gradien, "field 'mIvGradien'");
    target.mIvGradien = (ImageView) view;
    view = finder.findRequiredView(source, R.id.btn_reload, "field 'mBtnReload'");
    target.mBtnReload = (Button) view;
    // The activity declares two fields bound to the same id, so this one view is stored in both
    // mTvErrow and tv_errow.
    view = finder.findRequiredView(source, R.id.tv_errow, "field 'mTvErrow' and field 'tv_errow'");
    target.mTvErrow = (TextView) view;
    target.tv_errow = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_loadfailed, "field 'mLlLoadfailed'");
    target.mLlLoadfailed = (LinearLayout) view;
  }

  public static void reset(com.teltevel.courseworks.community.view.ActivityCiaddifiCation target) {
    BaseActivityImpl$$ViewInjector.reset(target);

    // Only fields are cleared; the click listener set on the back button during inject stays
    // attached to that view.
    target.mBtnBack = null;
    target.mTvTitle = null;
    target.mSpRight = null;
    target.mBtnRight = null;
    target.mIbtnRight = null;
    target.mTb = null;
    target.mPageView = null;
    target.mIvGradien = null;
    target.mBtnReload = null;
    target.mTvErrow = null;
    target.tv_errow = null;
    target.mLlLoadfailed = null;
  }
}
