/*
 * Binds BigPhotosActivity's views with ButterKnife: inject finds the back button, title, PhotoView
 * and delete label by id, casts each into the target's field, and wires two clicks, the back
 * button to onBack and the delete label to onDelectPhotos. reset sets all four fields back to
 * null.
 */
package com.teltevel.courseworks.community.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bm.library.PhotoView;
import com.teltevel.courseworks.R;

/**
 * Finds fields and invokes methods annotated with ButterKnife annotations.
 */
public class BigPhotosActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BigPhotosActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onBack'");
    target.mBtnBack = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onBack();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.img, "field 'mImg'");
    target.mImg = (PhotoView) view;
    view = finder.findRequiredView(source, R.id.tv_delect, "field 'mtv_delect' and method 'onDelectPhotos'");
    target.mtv_delect = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          // Runs onDelectPhotos, which deletes the entry and finishes the activity.
          target.onDelectPhotos();
        }
      });
  }

  public static void reset(BigPhotosActivity target) {
    target.mBtnBack = null;
    target.mTvTitle = null;
    target.mImg = null;
    target.mtv_delect = null;
  }
}
