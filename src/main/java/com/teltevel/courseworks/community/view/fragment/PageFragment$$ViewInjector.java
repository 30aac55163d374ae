/*
 * Binds the post list, error text, reload button and load-failed panel of the PageFragment layout
 * to its fields, and reset sets the same four back to null. Each lookup is required and names its
 * field in the error raised when the id is missing. Each cast expects the widget type of its
 * field.
 */
package com.teltevel.courseworks.community.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

public class PageFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PageFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xrv, "field 'mXrv'");
    target.mXrv = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.tv_errow, "field 'mTvErrow'");
    target.mTvErrow = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_reload, "field 'mBtnReload'");
    target.mBtnReload = (Button) view;
    view = finder.findRequiredView(source, R.id.ll_loadfailed, "field 'mLlLoadfailed'");
    target.mLlLoadfailed = (LinearLayout) view;
  }

  public static void reset(PageFragment target) {
    target.mXrv = null;
    target.mTvErrow = null;
    target.mBtnReload = null;
    target.mLlLoadfailed = null;
  }
}
