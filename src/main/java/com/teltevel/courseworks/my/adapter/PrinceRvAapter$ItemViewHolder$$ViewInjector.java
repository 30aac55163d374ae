/*
 * ButterKnife injector for PrinceRvAapter.ItemViewHolder. inject finds four required views by id
 * in the source and casts them into mTvPrince, mIvLine, mRlPrince and mIvLine2, and reset sets all
 * four back to null. A missing id makes findRequiredView fail with the quoted field name. A view
 * of a different type fails at the cast.
 */
package com.teltevel.courseworks.my.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

public class PrinceRvAapter$ItemViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PrinceRvAapter.ItemViewHolder target, Object source) {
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

  public static void reset(PrinceRvAapter.ItemViewHolder target) {
    target.mTvPrince = null;
    target.mIvLine = null;
    target.mRlPrince = null;
    target.mIvLine2 = null;
  }
}
