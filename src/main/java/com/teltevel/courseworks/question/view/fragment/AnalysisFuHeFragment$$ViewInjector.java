/*
 * Binds the fragment's single RecyclerView field to R.id.rv_analysis_fuhe by casting the required
 * view; reset nulls it again when onDestroyView calls ButterKnife.reset.
 */
package com.teltevel.courseworks.question.view.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

public class AnalysisFuHeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AnalysisFuHeFragment target, Object source) {
    target.rvFuHe = (RecyclerView) finder.findRequiredView(source, R.id.rv_analysis_fuhe, "field 'rvFuHe'");
  }

  public static void reset(AnalysisFuHeFragment target) {
    target.rvFuHe = null;
  }
}
