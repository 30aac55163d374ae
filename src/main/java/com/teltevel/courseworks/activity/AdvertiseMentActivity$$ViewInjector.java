/*
 * Binds AdvertiseMentActivity's views by layout id: each required view is looked up through the
 * ButterKnife Finder, cast to its widget type and stored in its field, and the back and share
 * buttons get click listeners that call onBack and share. Each description string names the field
 * and method for the error ButterKnife raises when a required id is missing from the layout.
 */
package com.teltevel.courseworks.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

/**
 * INTERNAL.
 */
@SuppressWarnings("unchecked") public class AdvertiseMentActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final AdvertiseMentActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onBack'");
    target.mBtnBack = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() { 
        @Override public void onClick(View p0) {
          target.onBack();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.wv, "field 'webView'");
    target.webView = (WebView) view;
    view = finder.findRequiredView(source, R.id.ibtn_share, "field 'ibtn_share' and method 'share'");
    target.ibtn_share = (ImageButton) view;
    view.setOnClickListener(
      new View.OnClickListener() { 
        @Override public void onClick(View p0) {
          target.share();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_get_power, "field 'tvGetPower'");
    target.tvGetPower = (ImageView) view;
  }

  /**
   * Clears every injected field so the activity drops its view references; the click listeners set
   * in inject stay attached to the views themselves.
   */
  public static void reset(AdvertiseMentActivity target) {
    target.mBtnBack = null;
    target.mTvTitle = null;
    target.webView = null;
    target.ibtn_share = null;
    target.tvGetPower = null;
  }
}
