/*
 * Binds the nine widgets of the upload-history screen to the activity's package-private fields,
 * and clears them again. inject looks each view up by resource id through the ButterKnife finder
 * and casts it to the field's type. The string passed with each lookup names the field for the
 * error raised when that view is missing from the layout. reset nulls the same fields, and
 * ActivityUploadHistory calls it through ButterKnife.reset in onDestroy.
 */
package com.teltevel.courseworks.question.view.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

public class ActivityUploadHistory$$ViewInjector {
  /**
   * Each cast is unchecked, so a layout view whose class differs from the field type fails with
   * ClassCastException when the screen is created.
   */
  public static void inject(ButterKnife.Finder finder, final ActivityUploadHistory target, Object source) {
    target.mBtnBack = (Button) finder.findRequiredView(source, R.id.btn_back, "field 'mBtnBack'");
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.rvHistory = (RecyclerView) finder.findRequiredView(source, R.id.rv_history, "field 'rvHistory'");
    target.swRefreshLayout = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.sw_refreshLayout, "field 'swRefreshLayout'");
    target.llLoadfailed = (LinearLayout) finder.findRequiredView(source, R.id.ll_loadfailed, "field 'llLoadfailed'");
    target.btn_Reload = (Button) finder.findRequiredView(source, R.id.btn_reload, "field 'btn_Reload'");
    target.tvErrow = (TextView) finder.findRequiredView(source, R.id.tv_errow, "field 'tvErrow'");
    target.ll_showEmpty = (LinearLayout) finder.findRequiredView(source, R.id.ll_showEmpty, "field 'll_showEmpty'");
    target.tv_Empty = (TextView) finder.findRequiredView(source, R.id.tv_Empty, "field 'tv_Empty'");
  }

  /**
   * Clears every field that inject sets, so the activity holds no views after teardown.
   */
  public static void reset(ActivityUploadHistory target) {
    target.mBtnBack = null;
    target.tvTitle = null;
    target.rvHistory = null;
    target.swRefreshLayout = null;
    target.llLoadfailed = null;
    target.btn_Reload = null;
    target.tvErrow = null;
    target.ll_showEmpty = null;
    target.tv_Empty = null;
  }
}
