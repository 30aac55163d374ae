/*
 * Binds the five child views of an interview-draft row to the fields of
 * InterviewDraftsAdapter.ViewHolder through ButterKnife's Finder, and clears them again in reset.
 */
package com.teltevel.courseworks.question.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

public class InterviewDraftsAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, so a row layout missing any of these ids fails during
   * injection instead of leaving a null field. The string names that field in the failure message.
   */
  public static void inject(ButterKnife.Finder finder, final InterviewDraftsAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cb_Choose, "field 'cb_Choose'");
    target.cb_Choose = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.tv_Describe, "field 'tv_Describe'");
    target.tv_Describe = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_Time, "field 'tv_Time'");
    target.tv_Time = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_Edite, "field 'tv_Edite'");
    target.tv_Edite = (TextView) view;
    view = finder.findRequiredView(source, R.id.rv_Pic, "field 'rv_Pic'");
    target.rv_Pic = (RecyclerView) view;
  }

  /**
   * Nulls every field that inject set, so the holder keeps no references to the row's views.
   */
  public static void reset(InterviewDraftsAdapter.ViewHolder target) {
    target.cb_Choose = null;
    target.tv_Describe = null;
    target.tv_Time = null;
    target.tv_Edite = null;
    target.rv_Pic = null;
  }
}
