/*
 * Binds JobQuestionPostDetailFragment's list, swipe layout, failure panel, reload button and hint
 * by id, and sends reload button taps to reLoadDate. reset nulls all five fields, which the
 * fragment's swipeRefreshLayout null checks depend on after onDestroyView.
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

public class JobQuestionPostDetailFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.teltevel.courseworks.question.view.fragment.JobQuestionPostDetailFragment target, Object source) {
    View view;
    target.mRv = (RecyclerView) finder.findRequiredView(source, R.id.rv_job_question_detail, "field 'mRv'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.srl_job_question_post_detail, "field 'swipeRefreshLayout'");
    target.llLoadfailed = (LinearLayout) finder.findRequiredView(source, R.id.ll_loadfailed, "field 'llLoadfailed'");
    // One lookup feeds both the btnReload field and its click listener, and findRequiredView
    // fails, naming the field and method, if btn_reload is missing from the layout.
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

  public static void reset(com.teltevel.courseworks.question.view.fragment.JobQuestionPostDetailFragment target) {
    target.mRv = null;
    target.swipeRefreshLayout = null;
    target.llLoadfailed = null;
    target.btnReload = null;
    target.tv_Hint = null;
  }
}
