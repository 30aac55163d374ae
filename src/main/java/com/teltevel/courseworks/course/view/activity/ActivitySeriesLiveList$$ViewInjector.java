/*
 * Binds the title and RecyclerView of ActivitySeriesLiveList and wires the back button to goBack.
 * reset nulls only the two view fields; the click listener stays on the button.
 */
package com.teltevel.courseworks.course.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

public class ActivitySeriesLiveList$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ActivitySeriesLiveList target, Object source) {
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.rvLive = (RecyclerView) finder.findRequiredView(source, R.id.rv_live, "field 'rvLive'");
    View view;
    // The button is looked up but not stored, so only its click listener keeps a reference to
    // target.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'goBack'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.goBack();
        }
      });
  }

  public static void reset(ActivitySeriesLiveList target) {
    target.tvTitle = null;
    target.rvLive = null;
  }
}
