/*
 * Looks up each required view in the source by resource id, casts it and stores it in the matching
 * field of an ActivityMyPlan, then attaches click listeners that forward to three of the
 * activity's handler methods. inject binds eleven fields and three listeners, and reset clears
 * only those eleven fields. Clearing the fields does not remove the listeners from the views, so
 * they still point at the target.
 */
package com.teltevel.courseworks.my.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.teltevel.courseworks.R;

public class ActivityMyPlan$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.teltevel.courseworks.my.activity.ActivityMyPlan target, Object source) {
    View view;
    // findRequiredView fails when the id is missing, and the quoted text names the field in the
    // error message. Because of this, each id must exist in the layout that the source holds.
    view = finder.findRequiredView(source, R.id.calendarView, "field 'calendarView'");
    target.calendarView = (CalendarView) view;
    view = finder.findRequiredView(source, R.id.calendarLayout, "field 'calendarLayout'");
    target.calendarLayout = (CalendarLayout) view;
    view = finder.findRequiredView(source, R.id.iv_calendar_arrow, "field 'iv_calendar_arrow'");
    target.iv_calendar_arrow = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_calendar_now_data, "field 'iv_calendar_now_data'");
    // The cast has to match the view's real class in the layout, even though the field name starts
    // with iv_. A mismatch throws ClassCastException while binding.
    target.iv_calendar_now_data = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_select_data, "field 'tv_select_data'");
    target.tv_select_data = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_courses, "field 'tv_courses'");
    target.tv_courses = (TextView) view;
    view = finder.findRequiredView(source, R.id.rv_courses, "field 'rv_courses'");
    target.rv_courses = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.tv_learn_plan, "field 'tv_learn_plan'");
    target.tv_learn_plan = (TextView) view;
    view = finder.findRequiredView(source, R.id.rv_learn_plans, "field 'rv_learn_plans'");
    target.rv_learn_plans = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.cb_Index, "field 'cb_Index'");
    target.cb_Index = (CheckBox) view;
    // No field is stored for btn_back, ll_title or rl_calendar. Those views are only looked up so
    // a listener can be attached, and each listener ignores the clicked view and calls the target
    // method with no arguments.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'backClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.backClick();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_title, "method 'titleClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.titleClick();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_calendar, "method 'setCalendarViewExpanOrClose'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.setCalendarViewExpanOrClose();
        }
      });
  }

  /**
   * Only the bound fields are set to null. Any call on the target that touches these views after
   * reset will throw NullPointerException.
   */
  public static void reset(com.teltevel.courseworks.my.activity.ActivityMyPlan target) {
    target.calendarView = null;
    target.calendarLayout = null;
    target.iv_calendar_arrow = null;
    target.iv_calendar_now_data = null;
    target.tv_select_data = null;
    target.tv_title = null;
    target.tv_courses = null;
    target.rv_courses = null;
    target.tv_learn_plan = null;
    target.rv_learn_plans = null;
    target.cb_Index = null;
  }
}
