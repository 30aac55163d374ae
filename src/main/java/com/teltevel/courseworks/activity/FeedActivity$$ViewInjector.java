package com.teltevel.courseworks.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

public class FeedActivity$$ViewInjector {
  /**
   * Fails with the quoted field name if any of the four ids is missing from activity_feed.
   */
  public static void inject(ButterKnife.Finder finder, FeedActivity target, Object source) {
    target.btn_leftback = (Button) finder.findRequiredView(source, R.id.btn_leftback, "field 'btn_leftback'");
    target.btn_right = (ImageView) finder.findRequiredView(source, R.id.btn_right, "field 'btn_right'");
    target.iv_new_msg = (ImageView) finder.findRequiredView(source, R.id.iv_new_msg, "field 'iv_new_msg'");
    target.lv_type = (ListView) finder.findRequiredView(source, R.id.lv_type, "field 'lv_type'");
  }

  /**
   * Nulls the bound views so they are not held after reset.
   */
  public static void reset(FeedActivity target) {
    target.btn_leftback = null;
    target.btn_right = null;
    target.iv_new_msg = null;
    target.lv_type = null;
  }
}
