/*
 * Binds the search-home fragment's views for ButterKnife: inject stores the RecyclerView in mRv
 * and makes the reload button call onLoadeData, and reset clears mRv again.
 */
package com.teltevel.courseworks.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

public class SearchManFragment$$ViewInjector {
  /**
   * target is final because the click listener below captures it. findRequiredView fails, naming
   * the quoted description, when the id is absent from source.
   */
  public static void inject(ButterKnife.Finder finder, final com.teltevel.courseworks.fragment.SearchManFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
    target.mRv = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.btn_reload, "method 'onLoadeData'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onLoadeData();
        }
      });
  }

  public static void reset(com.teltevel.courseworks.fragment.SearchManFragment target) {
    target.mRv = null;
  }
}
