/*
 * Binds the view with id iv_gif from the given source into GifActivity's ivGif field, where
 * findRequiredView fails if that view is missing, and reset sets the field back to null.
 */
package com.teltevel.courseworks.ar.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

// Generated code from Butter Knife. Do not modify!
public class GifActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.teltevel.courseworks.ar.activity.GifActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_gif, "field 'ivGif'");
    target.ivGif = (ImageView) view;
  }

  public static void reset(com.teltevel.courseworks.ar.activity.GifActivity target) {
    target.ivGif = null;
  }
}
