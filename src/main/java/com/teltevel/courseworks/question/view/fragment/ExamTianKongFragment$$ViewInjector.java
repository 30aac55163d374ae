/*
 * Looks up the required rv_tiankong view in source, failing through findRequiredView if it is
 * absent, and stores it in rvTianKong; reset sets that field back to null.
 */
package com.teltevel.courseworks.question.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

public class ExamTianKongFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ExamTianKongFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_tiankong, "field 'rvTianKong'");
    target.rvTianKong = (RecyclerView) view;
  }

  public static void reset(ExamTianKongFragment target) {
    target.rvTianKong = null;
  }
}
