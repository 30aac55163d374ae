/*
 * Binds BbsBigPhotosActivity's views with ButterKnife: inject looks up the back button, title,
 * pager and page counter by id in source, casts each one into the target's field, and wires the
 * back button's click to onBack. reset sets all four fields back to null. findRequiredView uses
 * the description string in its error when a view is missing.
 */
package com.teltevel.courseworks.community.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.my.widget.ViewPagerFixed;

/**
 * Finds fields and invokes methods annotated with ButterKnife annotations.
 */
public class BbsBigPhotosActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BbsBigPhotosActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onBack'");
    // If the view is of another class, this cast throws ClassCastException.
    target.mBtnBack = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onBack();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = (ViewPagerFixed) view;
    view = finder.findRequiredView(source, R.id.tv_page, "field 'tv_page'");
    target.tv_page = (TextView) view;
  }

  public static void reset(BbsBigPhotosActivity target) {
    target.mBtnBack = null;
    target.mTvTitle = null;
    target.mViewPager = null;
    target.tv_page = null;
  }
}
