/*
 * Binds three views from the source into H5Activity: the WebView wv, the RelativeLayout
 * activityAdvertiseMent and the ProgressBar pr. Each goes through findRequiredView, so a missing
 * id fails the injection. reset clears all three fields to null, after which the activity must not
 * touch them.
 */
package com.teltevel.courseworks.ar.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

// Generated code from Butter Knife. Do not modify!
public class H5Activity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.teltevel.courseworks.ar.activity.H5Activity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wv, "field 'wv'");
    target.wv = (WebView) view;
    view = finder.findRequiredView(source, R.id.activity_advertise_ment, "field 'activityAdvertiseMent'");
    target.activityAdvertiseMent = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.pr, "field 'pr'");
    target.pr = (ProgressBar) view;
  }

  public static void reset(com.teltevel.courseworks.ar.activity.H5Activity target) {
    target.wv = null;
    target.activityAdvertiseMent = null;
    target.pr = null;
  }
}
