package com.teltevel.courseworks.activity;

import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.widget.pullrefresh.XPullDownView;

public class FeedBackListActivity$$ViewInjector {
  /**
   * Fails with the quoted field name if either id is missing from activity_feedback_list.
   */
  public static void inject(ButterKnife.Finder finder, FeedBackListActivity target, Object source) {
    target.commonRecyclerView = (RecyclerView) finder.findRequiredView(source, R.id.commonRecyclerView, "field 'commonRecyclerView'");
    target.commonXPullDown = (XPullDownView) finder.findRequiredView(source, R.id.commonXPullDown, "field 'commonXPullDown'");
  }

  /**
   * Nulls both bound views so they are not held after reset.
   */
  public static void reset(FeedBackListActivity target) {
    target.commonRecyclerView = null;
    target.commonXPullDown = null;
  }
}
