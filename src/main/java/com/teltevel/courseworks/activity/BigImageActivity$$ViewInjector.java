package com.teltevel.courseworks.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

public class BigImageActivity$$ViewInjector {
  /**
   * Binds the views by id. findRequiredView fails with the quoted field or method name if the
   * layout lacks that id. target is final because the click listener captures it.
   */
  public static void inject(ButterKnife.Finder finder, final BigImageActivity target, Object source) {
    target.mTitleTv = (TextView) finder.findRequiredView(source, R.id.bigImg_photoTitle, "field 'mTitleTv'");
    target.viewpager = (ViewPager) finder.findRequiredView(source, R.id.bigImg_Vp, "field 'viewpager'");
    finder.<View>findRequiredView(source, R.id.btn_back, "method 'onClick'").setOnClickListener(
        new View.OnClickListener() {
          @Override public void onClick(
            View p0
          ) {
            target.onClick();
          }
        });
  }

  /**
   * Clears only the fields. The btn_back listener stays attached to the view.
   */
  public static void reset(BigImageActivity target) {
    target.mTitleTv = null;
    target.viewpager = null;
  }
}
