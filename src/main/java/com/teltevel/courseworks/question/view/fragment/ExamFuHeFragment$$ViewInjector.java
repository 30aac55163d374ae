/*
 * Binds the rv_fuhe RecyclerView from the given source into the fragment's rvFuHe field on inject,
 * and sets that field back to null on reset.
 */
package com.teltevel.courseworks.question.view.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

public class ExamFuHeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ExamFuHeFragment target, Object source) {
    target.rvFuHe = (RecyclerView) finder.findRequiredView(source, R.id.rv_fuhe, "field 'rvFuHe'");
  }

  public static void reset(ExamFuHeFragment target) {
    target.rvFuHe = null;
  }
}
