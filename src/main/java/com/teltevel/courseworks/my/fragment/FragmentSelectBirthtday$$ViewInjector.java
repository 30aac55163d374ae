/*
 * Binds FragmentSelectBirthtday's calendar row and date text by id; each lookup must find its view
 * or ButterKnife throws, and reset nulls both fields so the fragment no longer holds the views.
 */
package com.teltevel.courseworks.my.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.flyco.roundview.RoundLinearLayout;
import com.teltevel.courseworks.R;

public class FragmentSelectBirthtday$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FragmentSelectBirthtday target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.rll_calendar, "field 'rllCalendar'");
    target.rllCalendar = (RoundLinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_calender, "field 'tvcalender'");
    target.tvcalender = (TextView) view;
  }

  public static void reset(FragmentSelectBirthtday target) {
    target.rllCalendar = null;
    target.tvcalender = null;
  }
}
