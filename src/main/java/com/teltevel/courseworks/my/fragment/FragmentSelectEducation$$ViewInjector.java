/*
 * Binds FragmentSelectEducation to its layout. inject looks up the four ImageView fields by id and
 * stores them on the target. It then attaches click listeners that forward taps on the four rll_
 * rows to selectGz, selectDz, selectBk and selectSs, and taps on iv_last to lastPage. reset nulls
 * only the four image fields, so listeners already set on the views stay attached. inject must run
 * before any select method, because setUi reads these fields.
 */
package com.teltevel.courseworks.my.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

public class FragmentSelectEducation$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FragmentSelectEducation target, Object source) {
    // If the id is absent from source, findRequiredView fails with ButterKnife's missing-view
    // error, using the quoted description, so every id here must exist in the layout.
    target.ivGz = (ImageView) finder.findRequiredView(source, R.id.iv_gaozhong, "field 'ivGz'");
    target.ivDz = (ImageView) finder.findRequiredView(source, R.id.iv_dazhuan, "field 'ivDz'");
    target.ivBk = (ImageView) finder.findRequiredView(source, R.id.iv_benke, "field 'ivBk'");
    target.ivSs = (ImageView) finder.findRequiredView(source, R.id.iv_shuoshi, "field 'ivSs'");
    // One local is reused for each clickable view, because those views are only needed for wiring
    // and are not kept as fields.
    View view;
    view = finder.findRequiredView(source, R.id.rll_gaozhong, "method 'selectGz'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.selectGz();
        }
      });
    view = finder.findRequiredView(source, R.id.rll_dazhuan, "method 'selectDz'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.selectDz();
        }
      });
    view = finder.findRequiredView(source, R.id.rll_benke, "method 'selectBk'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.selectBk();
        }
      });
    view = finder.findRequiredView(source, R.id.rll_shuoshi, "method 'selectSs'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.selectSs();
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

  public static void reset(FragmentSelectEducation target) {
    target.ivGz = null;
    target.ivDz = null;
    target.ivBk = null;
    target.ivSs = null;
  }
}
