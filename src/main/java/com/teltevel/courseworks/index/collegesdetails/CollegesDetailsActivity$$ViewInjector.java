/*
 * Binds the four views that CollegesDetailsActivity uses, by resource id, into its fields, and
 * clears them again. inject must run before any code touches tvTitle, rv, sw or rlState. reset
 * sets all four back to null, so the activity no longer holds those views.
 */
package com.teltevel.courseworks.index.collegesdetails;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

import me.crosswall.photo.pick.common.widget.StateLayout;

public class CollegesDetailsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.teltevel.courseworks.index.collegesdetails.CollegesDetailsActivity target, Object source) {
    // findRequiredView throws if source has no view with this id. The string names the field for
    // that error message.
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.rv = (RecyclerView) finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.sw = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.sw, "field 'sw'");
    target.rlState = (StateLayout) finder.findRequiredView(source, R.id.rl_state, "field 'rlState'");
  }

  public static void reset(com.teltevel.courseworks.index.collegesdetails.CollegesDetailsActivity target) {
    target.tvTitle = null;
    target.rv = null;
    target.sw = null;
    target.rlState = null;
  }
}
