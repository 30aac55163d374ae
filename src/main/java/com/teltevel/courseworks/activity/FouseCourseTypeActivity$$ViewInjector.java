/*
 * Binds the two required views of FouseCourseTypeActivity. inject finds the RecyclerView and the
 * skip TextView in source, stores them in the target's fields and sends clicks on the TextView to
 * target.skip(). reset sets both fields back to null.
 */
package com.teltevel.courseworks.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

public class FouseCourseTypeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FouseCourseTypeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.tv_fouse_course_type_activity_skip, "field 'tv_fouse_course_type_activity_skip' and method 'skip'");
    target.tv_fouse_course_type_activity_skip = (TextView) view;
    // The listener calls skip() on the captured target, so a click does nothing until that
    // activity's own isLoadSucces check passes.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.skip();
        }
      });
  }

  public static void reset(FouseCourseTypeActivity target) {
    target.rv = null;
    target.tv_fouse_course_type_activity_skip = null;
  }
}
