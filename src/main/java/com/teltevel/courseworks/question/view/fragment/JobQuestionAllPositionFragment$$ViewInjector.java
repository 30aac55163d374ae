/*
 * Binds JobQuestionAllPositionFragment's five view fields by id and routes taps on the reload
 * button to reLoadDate. reset nulls the same five fields, which the fragment then relies on to
 * detect a destroyed view.
 */
package com.teltevel.courseworks.question.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

public class JobQuestionAllPositionFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.teltevel.courseworks.question.view.fragment.JobQuestionAllPositionFragment target, Object source) {
    View view;
    // Each findRequiredView call fails, naming the field in its message, when the layout lacks
    // that id, so every id listed must exist in the inflated layout.
    target.rvAllQuestion = (RecyclerView) finder.findRequiredView(source, R.id.rv_all_question, "field 'rvAllQuestion'");
    target.srlAllQuestion = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.srl_all_question, "field 'srlAllQuestion'");
    target.llLoadFailed = (LinearLayout) finder.findRequiredView(source, R.id.ll_loadfailed, "field 'llLoadFailed'");
    // One lookup feeds both the btnReload field and its click listener, so both depend on the
    // single btn_reload id.
    view = finder.findRequiredView(source, R.id.btn_reload, "field 'btnReload' and method 'reLoadDate'");
    target.btnReload = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.reLoadDate();
        }
      });
    target.tv_Hint = (TextView) finder.findRequiredView(source, R.id.tv_Hint, "field 'tv_Hint'");
  }

  public static void reset(com.teltevel.courseworks.question.view.fragment.JobQuestionAllPositionFragment target) {
    target.rvAllQuestion = null;
    target.srlAllQuestion = null;
    target.llLoadFailed = null;
    target.btnReload = null;
    target.tv_Hint = null;
  }
}
