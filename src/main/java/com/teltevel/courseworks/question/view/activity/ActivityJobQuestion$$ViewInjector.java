/*
 * Binds ActivityJobQuestion's four annotated views. inject looks up each required view in source
 * by id and casts it into the matching field, and reset sets those fields back to null.
 */
package com.teltevel.courseworks.question.view.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

public class ActivityJobQuestion$$ViewInjector {
  /**
   * Each lookup is required, so a layout without one of these ids fails with the quoted field
   * name.
   */
  public static void inject(ButterKnife.Finder finder, ActivityJobQuestion target, Object source) {
    target.btnBack = (Button) finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tabLayout = (TabLayout) finder.findRequiredView(source, R.id.tab_job_question, "field 'tabLayout'");
    target.vpJobQuestion = (ViewPager) finder.findRequiredView(source, R.id.vp_job_question, "field 'vpJobQuestion'");
  }

  public static void reset(ActivityJobQuestion target) {
    target.btnBack = null;
    target.tvTitle = null;
    target.tabLayout = null;
    target.vpJobQuestion = null;
  }
}
