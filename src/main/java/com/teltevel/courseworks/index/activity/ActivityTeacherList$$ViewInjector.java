/*
 * Binds the teacher-list screen's views into an ActivityTeacherList and wires two click handlers,
 * looking each view up by id in source through ButterKnife's Finder. inject fills seven view
 * fields and attaches listeners that call zhanKai and shouQi on the target. reset clears the same
 * seven fields back to null.
 */
package com.teltevel.courseworks.index.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

public class ActivityTeacherList$$ViewInjector {
  /**
   * findRequiredView throws when source has no view with that id, and the description string names
   * the field or method it was for; the cast that follows fixes each field's type.
   */
  public static void inject(ButterKnife.Finder finder, final com.teltevel.courseworks.index.activity.ActivityTeacherList target, Object source) {
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    View view;
    // One lookup of iv_down feeds both the ivDowm field and the click listener that calls zhanKai.
    view = finder.findRequiredView(source, R.id.iv_down, "field 'ivDowm' and method 'zhanKai'");
    target.ivDowm = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.zhanKai();
        }
      });
    target.tlTeacher = (TabLayout) finder.findRequiredView(source, R.id.tl_teacher_list, "field 'tlTeacher'");
    target.vpTeacher = (ViewPager) finder.findRequiredView(source, R.id.vp_teacher, "field 'vpTeacher'");
    target.rlSelectDirection = (RelativeLayout) finder.findRequiredView(source, R.id.rl_select_direction, "field 'rlSelectDirection'");
    target.ivUp = (ImageView) finder.findRequiredView(source, R.id.iv_up, "field 'ivUp'");
    target.rvSelectDirestion = (RecyclerView) finder.findRequiredView(source, R.id.rv_select_direction, "field 'rvSelectDirestion'");
    // rl_up has no field; only its click listener is kept, and it calls shouQi, which hides the
    // direction panel.
    view = finder.findRequiredView(source, R.id.rl_up, "method 'shouQi'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.shouQi();
        }
      });
  }

  /**
   * Only the fields are nulled; the click listeners set in inject stay on their views.
   */
  public static void reset(com.teltevel.courseworks.index.activity.ActivityTeacherList target) {
    target.tvTitle = null;
    target.ivDowm = null;
    target.tlTeacher = null;
    target.vpTeacher = null;
    target.rlSelectDirection = null;
    target.ivUp = null;
    target.rvSelectDirestion = null;
  }
}
