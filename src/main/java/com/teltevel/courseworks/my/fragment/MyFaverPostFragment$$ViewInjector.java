/*
 * Binds the five views that MyFaverPostFragment marks with @InjectView and releases them again.
 * inject looks up each id in the source and casts the view into the matching field of the target.
 * reset sets the same fields to null. inject has to run before the fragment touches any of these
 * fields.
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

public class MyFaverPostFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.teltevel.courseworks.my.fragment.MyFaverPostFragment target, Object source) {
    View view;
    // findRequiredView throws, naming the field in its message, when the id is missing from the
    // source, so a layout without one of these ids fails at binding instead of leaving a null
    // field.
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
   * Called through ButterKnife.reset from onDestroyView; afterwards every bound field is null,
   * which the fragment's callbacks check for.
   */
  public static void reset(com.teltevel.courseworks.my.fragment.MyFaverPostFragment target) {
    target.mXrv = null;
    target.mSw = null;
    target.mTvErrow = null;
    target.mBtnReload = null;
    target.mLlLoadfailed = null;
  }
}
