/*
 * Binds FragmentSelectWorkStatus. It looks up the three check images into the target's fields and
 * sets click listeners that call selectZd, selectZz and selectDy for the three rll_ rows and
 * lastPage for iv_last. Each lookup is required, so a layout missing any of these ids stops
 * injection with ButterKnife's error naming the quoted field or method. reset nulls only the three
 * image fields; listeners remain on their views.
 */
package com.teltevel.courseworks.my.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

public class FragmentSelectWorkStatus$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FragmentSelectWorkStatus target, Object source) {
    target.ivZd = (ImageView) finder.findRequiredView(source, R.id.iv_zaidu, "field 'ivZd'");
    target.ivZz = (ImageView) finder.findRequiredView(source, R.id.iv_zaizhi, "field 'ivZz'");
    target.ivDy = (ImageView) finder.findRequiredView(source, R.id.iv_daiye, "field 'ivDy'");
    // The row views are needed only to attach listeners, so they share one local instead of
    // fields.
    View view;
    view = finder.findRequiredView(source, R.id.rll_zaidu, "method 'selectZd'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.selectZd();
        }
      });
    view = finder.findRequiredView(source, R.id.rll_zaizhi, "method 'selectZz'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.selectZz();
        }
      });
    view = finder.findRequiredView(source, R.id.rll_daiye, "method 'selectDy'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.selectDy();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_last, "method 'lastPage'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.lastPage();
        }
      });
  }

  public static void reset(FragmentSelectWorkStatus target) {
    target.ivZd = null;
    target.ivZz = null;
    target.ivDy = null;
  }
}
