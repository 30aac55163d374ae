/*
 * Binds the five views declared with @InjectView in MyPostItemFragment and clears them again.
 * inject looks up each id in the source and casts it into the matching field. reset sets the same
 * fields to null. Binding has to happen before the fragment's init methods read these fields.
 */
package com.teltevel.courseworks.my.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

public class MyPostItemFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.teltevel.courseworks.my.fragment.MyPostItemFragment target, Object source) {
    View view;
    // findRequiredView throws with the field's description when the id is absent, so a mismatched
    // layout fails at binding time.
    view = finder.findRequiredView(source, R.id.xrv, "field 'mXrv'");
    target.mXrv = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.sw, "field 'mSw'");
    target.mSw = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.tv_errow, "field 'mTvErrow'");
    target.mTvErrow = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_reload, "field 'mBtnReload'");
    target.mBtnReload = (Button) view;
    view = finder.findRequiredView(source, R.id.ll_loadfailed, "field 'mLlLoadfailed'");
    target.mLlLoadfailed = (LinearLayout) view;
  }

  /**
   * Reached through ButterKnife.reset in onDestroyView; afterwards all five fields are null.
   */
  public static void reset(com.teltevel.courseworks.my.fragment.MyPostItemFragment target) {
    target.mXrv = null;
    target.mSw = null;
    target.mTvErrow = null;
    target.mBtnReload = null;
    target.mLlLoadfailed = null;
  }
}
