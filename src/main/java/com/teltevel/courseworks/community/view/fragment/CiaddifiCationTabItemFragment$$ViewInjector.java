/*
 * Binds the views of the CiaddifiCationTabItemFragment layout to its fields and wires the click on
 * the floating image to clickOpenSendPostActivity. reset sets the same six fields back to null, so
 * the fragment keeps no views after its view is gone. inject has to run before any of these fields
 * are read.
 */
package com.teltevel.courseworks.community.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

public class CiaddifiCationTabItemFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CiaddifiCationTabItemFragment target, Object source) {
    View view;
    // Each lookup is required. The quoted text names the field in the error raised when the id is
    // missing from source, and the cast that follows fails if the view has a different type.
    view = finder.findRequiredView(source, R.id.xrv, "field 'mXrv'");
    target.mXrv = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.sw, "field 'mSw'");
    target.mSw = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.fb, "field 'mFb' and method 'clickOpenSendPostActivity'");
    target.mFb = (ImageView) view;
    // The listener ignores the clicked view and always calls the same fragment method.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.clickOpenSendPostActivity();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_errow, "field 'mTvErrow'");
    target.mTvErrow = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_reload, "field 'mBtnReload'");
    target.mBtnReload = (Button) view;
    view = finder.findRequiredView(source, R.id.ll_loadfailed, "field 'mLlLoadfailed'");
    target.mLlLoadfailed = (LinearLayout) view;
  }

  public static void reset(CiaddifiCationTabItemFragment target) {
    target.mXrv = null;
    target.mSw = null;
    target.mFb = null;
    target.mTvErrow = null;
    target.mBtnReload = null;
    target.mLlLoadfailed = null;
  }
}
