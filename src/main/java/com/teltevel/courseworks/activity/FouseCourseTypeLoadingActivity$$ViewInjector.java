/*
 * Binds FouseCourseTypeLoadingActivity's single required view. inject finds loadingImageView in
 * source and stores it on the target, and reset sets it back to null.
 */
package com.teltevel.courseworks.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

public class FouseCourseTypeLoadingActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FouseCourseTypeLoadingActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loadingImageView, "field 'loadingImageView'");
    target.loadingImageView = (ImageView) view;
  }

  public static void reset(FouseCourseTypeLoadingActivity target) {
    target.loadingImageView = null;
  }
}
