/*
 * Binds the views of ActivityHistoryDetails to its fields and releases them again. inject looks up
 * each view id through the ButterKnife finder on the given source, casts it to the field's type
 * and stores it in the target's package-private field. reset sets the same eleven fields back to
 * null. The fields can only be used between inject and reset.
 */
package com.teltevel.courseworks.question.view.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.customview.TopBar;

public class ActivityHistoryDetails$$ViewInjector {
  /**
   * findRequiredView fails with the quoted field description when an id is missing from the
   * source, so every listed view must exist in the layout.
   */
  public static void inject(ButterKnife.Finder finder, final com.teltevel.courseworks.question.view.activity.ActivityHistoryDetails target, Object source) {
    target.title = (TopBar) finder.findRequiredView(source, R.id.title, "field 'title'");
    target.rvHistory = (RecyclerView) finder.findRequiredView(source, R.id.rv_history, "field 'rvHistory'");
    target.llLoadFailed = (LinearLayout) finder.findRequiredView(source, R.id.ll_loadfailed, "field 'llLoadFailed'");
    // One lookup fills two fields, so btnReload and btn_reload always hold the same Button.
    target.btn_reload = target.btnReload = (Button) finder.findRequiredView(source, R.id.btn_reload, "field 'btnReload' and field 'btn_reload'");
    target.tvErrow = (TextView) finder.findRequiredView(source, R.id.tv_errow, "field 'tvErrow'");
    target.llInterviewEvaluate = (LinearLayout) finder.findRequiredView(source, R.id.ll_interview_evaluate, "field 'llInterviewEvaluate'");
    target.tvTechToward = (TextView) finder.findRequiredView(source, R.id.tv_tech_toward, "field 'tvTechToward'");
    target.vpShowPic = (ViewPager) finder.findRequiredView(source, R.id.vp_showPic, "field 'vpShowPic'");
    target.sv_belowShow = (ScrollView) finder.findRequiredView(source, R.id.sv_belowShow, "field 'sv_belowShow'");
    target.ll_midShow = (LinearLayout) finder.findRequiredView(source, R.id.ll_midShow, "field 'll_midShow'");
  }

  /**
   * Clears all eleven fields, including both names for the reload button, so none of them keeps a
   * reference to the old views.
   */
  public static void reset(com.teltevel.courseworks.question.view.activity.ActivityHistoryDetails target) {
    target.title = null;
    target.rvHistory = null;
    target.llLoadFailed = null;
    target.btnReload = null;
    target.btn_reload = null;
    target.tvErrow = null;
    target.llInterviewEvaluate = null;
    target.tvTechToward = null;
    target.vpShowPic = null;
    target.sv_belowShow = null;
    target.ll_midShow = null;
  }
}
