/*
 * Binds the search-result fragment's tab strip, pager and tab-line image for ButterKnife; reset
 * sets all three fields back to null.
 */
package com.teltevel.courseworks.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

public class SearchResoutFragment$$ViewInjector {
  /**
   * Each lookup fails with its quoted description if the id is missing from source, so all three
   * views must exist in the layout.
   */
  public static void inject(ButterKnife.Finder finder, com.teltevel.courseworks.fragment.SearchResoutFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'mSlidingTabs'");
    target.mSlidingTabs = (TabLayout) view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
    target.mViewpager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.lv_tab_line, "field 'tab_line'");
    target.tab_line = (ImageView) view;
  }

  public static void reset(com.teltevel.courseworks.fragment.SearchResoutFragment target) {
    target.mSlidingTabs = null;
    target.mViewpager = null;
    target.tab_line = null;
  }
}
