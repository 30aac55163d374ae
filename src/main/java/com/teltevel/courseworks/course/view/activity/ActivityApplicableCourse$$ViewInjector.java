/*
 * Binds the five views of ActivityApplicableCourse to their fields by resource id, and clears them
 * again. inject looks each id up in source through the Finder, so it needs the activity's layout
 * to be in place. reset sets the same five fields to null, so the activity keeps no view
 * references afterwards.
 */
package com.teltevel.courseworks.course.view.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

public class ActivityApplicableCourse$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ActivityApplicableCourse target, Object source) {
    // The description string names the field in the error ButterKnife raises when the id is not
    // found in source.
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.lvApplyCourse = (ListView) finder.findRequiredView(source, R.id.lv_apply_course, "field 'lvApplyCourse'");
    target.srlApplyCourse = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.srl_apply_course, "field 'srlApplyCourse'");
    target.llNoData = (LinearLayout) finder.findRequiredView(source, R.id.ll_NoData, "field 'llNoData'");
    target.tvContent = (TextView) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
  }

  public static void reset(ActivityApplicableCourse target) {
    target.tvTitle = null;
    target.lvApplyCourse = null;
    target.srlApplyCourse = null;
    target.llNoData = null;
    target.tvContent = null;
  }
}
