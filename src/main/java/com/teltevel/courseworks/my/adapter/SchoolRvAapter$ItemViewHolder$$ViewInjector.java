/*
 * Binds and clears the three views of a SchoolRvAapter.ItemViewHolder. inject looks each view up
 * by id in the source through the ButterKnife finder and casts it into the holder's field, and
 * reset sets those same fields back to null.
 */
package com.teltevel.courseworks.my.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

public class SchoolRvAapter$ItemViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.teltevel.courseworks.my.adapter.SchoolRvAapter.ItemViewHolder target, Object source) {
        View view;
        // findRequiredView uses the field name only to describe the failure when the id is absent.
        view = finder.findRequiredView(source, R.id.tv_prince, "field 'mTvPrince'");
        target.mTvPrince = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_cirl, "field 'miv_cirl'");
        target.miv_cirl = (ImageView) view;
        view = finder.findRequiredView(source, R.id.rl_prince, "field 'mRlPrince'");
        target.mRlPrince = (RelativeLayout) view;
    }

    public static void reset(com.teltevel.courseworks.my.adapter.SchoolRvAapter.ItemViewHolder target) {
        target.mTvPrince = null;
        target.miv_cirl = null;
        target.mRlPrince = null;
    }
}
