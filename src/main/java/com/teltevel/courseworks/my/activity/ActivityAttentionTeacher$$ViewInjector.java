/*
 * Binds the views of ActivityAttentionTeacher to its fields by resource id and hooks two click
 * listeners that call back into the activity. The string passed with each lookup names the field
 * or method that needed that id, and ButterKnife puts it in the error it raises when the view is
 * missing. inject has to run before the activity reads any of these fields, and reset afterwards
 * drops the stored view references.
 */
package com.teltevel.courseworks.my.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

public class ActivityAttentionTeacher$$ViewInjector {
  /**
   * target is final so the anonymous click listeners below can capture it and call its methods
   * later.
   */
  public static void inject(ButterKnife.Finder finder, final com.teltevel.courseworks.my.activity.ActivityAttentionTeacher target, Object source) {
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    View view;
    // A single lookup both fills tv_TeacherList and serves as the view that gets the click
    // listener.
    view = finder.findRequiredView(source, R.id.tv_TeacherList, "field 'tv_TeacherList' and method 'teacherListButtonClick'");
    target.tv_TeacherList = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.teacherListButtonClick();
        }
      });
    target.rvTeacher = (RecyclerView) finder.findRequiredView(source, R.id.rv_teacher, "field 'rvTeacher'");
    target.srlTeacher = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.srl_teacher, "field 'srlTeacher'");
    target.rlNoTeacher = (RelativeLayout) finder.findRequiredView(source, R.id.rl_no_teacher, "field 'rlNoTeacher'");
    // This view only gets a click listener and is never stored in a field, which is why reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_look_gold_teacher, "method 'toTeacherList'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.toTeacherList();
        }
      });
  }

  /**
   * Only the five fields are nulled here, and the click listeners set in inject stay attached to
   * their views.
   */
  public static void reset(com.teltevel.courseworks.my.activity.ActivityAttentionTeacher target) {
    target.tvTitle = null;
    target.tv_TeacherList = null;
    target.rvTeacher = null;
    target.srlTeacher = null;
    target.rlNoTeacher = null;
  }
}
