/*
 * Connects each view field of a course-list row holder to the view with the matching resource id,
 * and clears those fields again. inject looks up twenty views under a source through the Butter
 * Knife finder, casts each one to the type of its field and stores it in the holder. reset sets
 * the same twenty fields to null, so the holder no longer holds on to the views. inject must run
 * before any code reads these fields.
 */
package com.teltevel.courseworks.my.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.customview.wiperefreshlistview.swipe.SwipeLayout;

// Generated code from Butter Knife. Do not modify!
public class MyCourseFragmentAdapter$ItemViewHolder$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, which fails with the quoted field description if
   * the source has no view with that id. Each cast must match the widget type used in the layout,
   * or it throws a ClassCastException. The single local view is reused for every lookup.
   */
  public static void inject(ButterKnife.Finder finder, final MyCourseFragmentAdapter.ItemViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mycourse_lin_item, "field 'lin_item'");
    target.lin_item = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.mycourse_iv_icon, "field 'icon'");
    target.icon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_jobclass, "field 'jobImage'");
    target.jobImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.mycourse_tv_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.course_tv_after_date, "field 'after_date'");
    target.after_date = (TextView) view;
    // The swipe container is cast to the app's own SwipeLayout, so the layout must declare that
    // class under this id.
    view = finder.findRequiredView(source, R.id.swipe, "field 'mSwipeLayout'");
    target.mSwipeLayout = (SwipeLayout) view;
    view = finder.findRequiredView(source, R.id.ll_menu, "field 'llDelete'");
    target.llDelete = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_live_bg, "field 'iv_live_bg'");
    target.iv_live_bg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_live_gif_bg, "field 'iv_live_gif_bg'");
    target.iv_live_gif_bg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_exprince, "field 'tv_exprince'");
    target.tv_exprince = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_sold_out, "field 'tvSoldOut'");
    target.tvSoldOut = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_schedule, "field 'tvSchedule'");
    target.tvSchedule = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_exprince, "field 'rlExprince'");
    target.rlExprince = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ll_notes, "field 'llNotes'");
    target.llNotes = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_exercises, "field 'tvExercises'");
    target.tvExercises = (TextView) view;
    // tv_ is bound like every other field; its name is used exactly as declared in the holder.
    view = finder.findRequiredView(source, R.id.tv_, "field 'tv_'");
    target.tv_ = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_learn_point, "field 'ivLearnPoint'");
    target.ivLearnPoint = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_note, "field 'tvNote'");
    target.tvNote = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_noteNum, "field 'tvNoteNum'");
    target.tvNoteNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_noteNumTag, "field 'tvNoteNumTag'");
    target.tvNoteNumTag = (TextView) view;
  }

  /**
   * Clears the same fields that inject sets, in the same order. Nothing is called on the views
   * themselves.
   */
  public static void reset(MyCourseFragmentAdapter.ItemViewHolder target) {
    target.lin_item = null;
    target.icon = null;
    target.jobImage = null;
    target.title = null;
    target.after_date = null;
    target.mSwipeLayout = null;
    target.llDelete = null;
    target.iv_live_bg = null;
    target.iv_live_gif_bg = null;
    target.tv_exprince = null;
    target.tvSoldOut = null;
    target.tvSchedule = null;
    target.rlExprince = null;
    target.llNotes = null;
    target.tvExercises = null;
    target.tv_ = null;
    target.ivLearnPoint = null;
    target.tvNote = null;
    target.tvNoteNum = null;
    target.tvNoteNumTag = null;
  }
}
