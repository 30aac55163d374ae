/*
 * Binds the title-bar widgets, the series RecyclerView and the state layout of a
 * SeriesCoursesListActivity to its fields, and later releases them. inject fetches each view by
 * its id from source, so the layout must already be in place there. reset nulls the same fields so
 * the views are no longer held once the screen is gone.
 */
package com.teltevel.courseworks.course.view.activity;

import com.teltevel.courseworks.R;

public class SeriesCoursesListActivity$$ViewInjector {
  /**
   * Each lookup goes through ButterKnife's findRequiredView, which fails with the quoted field
   * description when the id is absent, so a layout lacking any of these fourteen ids stops
   * injection at that view; each result is cast to the field's declared widget type.
   */
  public static void inject(butterknife.ButterKnife.Finder finder, final com.teltevel.courseworks.course.view.activity.SeriesCoursesListActivity target, Object source) {
    target.btnBack = (android.widget.Button) finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.tvQuestionType = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_question_type, "field 'tvQuestionType'");
    target.btnShare = (android.widget.Button) finder.findRequiredView(source, R.id.btn_share, "field 'btnShare'");
    target.tvTitle = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.spRight = (android.widget.Space) finder.findRequiredView(source, R.id.sp_right, "field 'spRight'");
    target.btnRight = (android.widget.Button) finder.findRequiredView(source, R.id.btn_right, "field 'btnRight'");
    target.ibtnShare = (android.widget.ImageButton) finder.findRequiredView(source, R.id.ibtn_share, "field 'ibtnShare'");
    target.tvDelect = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_delect, "field 'tvDelect'");
    target.ibtnRight = (android.widget.ImageButton) finder.findRequiredView(source, R.id.ibtn_right, "field 'ibtnRight'");
    target.ibtnSearch = (android.widget.ImageButton) finder.findRequiredView(source, R.id.ibtn_search, "field 'ibtnSearch'");
    target.switchButton = (me.crosswall.photo.pick.switchbutton.SwitchButton) finder.findRequiredView(source, R.id.switch_button, "field 'switchButton'");
    target.titleBg = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.title_bg, "field 'titleBg'");
    target.rvSeries = (android.support.v7.widget.RecyclerView) finder.findRequiredView(source, R.id.rv_series, "field 'rvSeries'");
    target.st = (me.crosswall.photo.pick.common.widget.StateLayout) finder.findRequiredView(source, R.id.st, "field 'st'");
  }

  /**
   * Sets every field that inject filled back to null, in the same order; after this the activity
   * must not touch those views until inject runs again.
   */
  public static void reset(com.teltevel.courseworks.course.view.activity.SeriesCoursesListActivity target) {
    target.btnBack = null;
    target.tvQuestionType = null;
    target.btnShare = null;
    target.tvTitle = null;
    target.spRight = null;
    target.btnRight = null;
    target.ibtnShare = null;
    target.tvDelect = null;
    target.ibtnRight = null;
    target.ibtnSearch = null;
    target.switchButton = null;
    target.titleBg = null;
    target.rvSeries = null;
    target.st = null;
  }
}
