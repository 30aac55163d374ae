/*
 * Fills the three view fields of a ProfessionRvAapter row holder: inject finds each required view
 * by id in source through the finder and casts it to the field's type, and reset sets the same
 * three fields back to null.
 */
package com.teltevel.courseworks.my.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

public class ProfessionRvAapter$ItemViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ProfessionRvAapter.ItemViewHolder target, Object source) {
    View view;
    // The quoted field name is what the finder reports when the id is absent from source.
    view = finder.findRequiredView(source, R.id.tv_prince, "field 'mTvPrince'");
    target.mTvPrince = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_cirl, "field 'miv_cirl'");
    target.miv_cirl = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_prince, "field 'mRlPrince'");
    target.mRlPrince = (RelativeLayout) view;
  }

  public static void reset(ProfessionRvAapter.ItemViewHolder target) {
    target.mTvPrince = null;
    target.miv_cirl = null;
    target.mRlPrince = null;
  }
}
