/*
 * Binds the six views that ActivityMyNotes uses to its fields and clears them again. inject
 * resolves each id through the ButterKnife Finder as a required view, labelled with the target
 * field's name, and casts it to the field's type. reset sets those same six fields to null.
 */
package com.teltevel.courseworks.my.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

public class ActivityMyNotes$$ViewInjector {
  /**
   * A cast that does not match the layout's view class fails with a ClassCastException while
   * binding.
   */
  public static void inject(ButterKnife.Finder finder, final com.teltevel.courseworks.my.activity.ActivityMyNotes target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.srl_my_notes, "field 'srlMyNotes'");
    target.srlMyNotes = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.rv_my_notes, "field 'rvMyNotes'");
    target.rvMyNotes = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.ll_no_notes, "field 'llNoNotes'");
    target.llNoNotes = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_loadfailed, "field 'llLoadFailed'");
    target.llLoadFailed = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.btn_reload, "field 'btnReload'");
    target.btnReload = (Button) view;
  }

  /**
   * Must null exactly the fields that inject fills, so the two methods change together.
   */
  public static void reset(com.teltevel.courseworks.my.activity.ActivityMyNotes target) {
    target.tvTitle = null;
    target.srlMyNotes = null;
    target.rvMyNotes = null;
    target.llNoNotes = null;
    target.llLoadFailed = null;
    target.btnReload = null;
  }
}
