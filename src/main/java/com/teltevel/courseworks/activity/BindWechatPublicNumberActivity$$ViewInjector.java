package com.teltevel.courseworks.activity;

import android.widget.ImageView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

public class BindWechatPublicNumberActivity$$ViewInjector {
  /**
   * Fails with the quoted field name if iv_wechat is missing from the layout.
   */
  public static void inject(ButterKnife.Finder finder, BindWechatPublicNumberActivity target, Object source) {
    target.ivWechat = (ImageView) finder.findRequiredView(source, R.id.iv_wechat, "field 'ivWechat'");
  }

  public static void reset(BindWechatPublicNumberActivity target) {
    target.ivWechat = null;
  }
}
