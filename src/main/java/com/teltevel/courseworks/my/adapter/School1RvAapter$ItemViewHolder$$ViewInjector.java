/*
 * Fills the four view fields of a School1RvAapter row holder: inject finds each required view by
 * id in source and casts it to the field's type, and reset sets all four fields back to null so
 * the holder no longer refers to the row's views.
 */
package com.teltevel.courseworks.my.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

public class School1RvAapter$ItemViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final School1RvAapter.ItemViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_prince, "field 'mTvPrince'");
    target.mTvPrince = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_line, "field 'mIvLine'");
    target.mIvLine = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_prince, "field 'mRlPrince'");
    target.mRlPrince = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_line2, "field 'mIvLine2'");
    target.mIvLine2 = (ImageView) view;
  }

  public static void reset(School1RvAapter.ItemViewHolder target) {
    target.mTvPrince = null;
    target.mIvLine = null;
    target.mRlPrince = null;
    target.mIvLine2 = null;
  }
}
