/*
 * Binds each view field of a CourseFragment to the view with the matching id found through the
 * given finder and source, and hooks the search and share buttons' clicks to the fragment's
 * openSearchActivity and openMessageActivity. inject must run before the fragment touches any of
 * these fields. reset sets the fields back to null once the views are gone.
 */
package com.teltevel.courseworks.course.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

import me.crosswall.photo.pick.common.widget.StateLayout;

public class CourseFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.teltevel.courseworks.course.view.fragment.CourseFragment target, Object source) {
    // The description string names the field in the error the finder raises when no view with this
    // id exists in the source.
    target.btn_back = (TextView) finder.findRequiredView(source, R.id.btn_back, "field 'btn_back'");
    target.mTvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.tvPreTitle = (TextView) finder.findRequiredView(source, R.id.tv_pre_title, "field 'tvPreTitle'");
    target.rvCourse = (RecyclerView) finder.findRequiredView(source, R.id.rv_course, "field 'rvCourse'");
    target.rvCourseDetailes = (RecyclerView) finder.findRequiredView(source, R.id.rv_course_detailes, "field 'rvCourseDetailes'");
    target.rlState = (StateLayout) finder.findRequiredView(source, R.id.rl_state, "field 'rlState'");
    target.swipe = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.swipe, "field 'swipe'");
    // Reused for the two views that also need a click listener.
    View view;
    view = finder.findRequiredView(source, R.id.ibtn_search, "field 'ibtnSearch' and method 'openSearchActivity'");
    target.ibtnSearch = (ImageButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.openSearchActivity();
        }
      });
    target.iv_headImage = (ImageView) finder.findRequiredView(source, R.id.iv_headImage, "field 'iv_headImage'");
    // The share button is not stored in any field; only its listener is kept, so reset has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.ibtn_share, "method 'openMessageActivity'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.openMessageActivity();
        }
      });
  }

  /**
   * Only the fields are nulled; the click listeners stay on the views.
   */
  public static void reset(com.teltevel.courseworks.course.view.fragment.CourseFragment target) {
    target.btn_back = null;
    target.mTvTitle = null;
    target.tvPreTitle = null;
    target.rvCourse = null;
    target.rvCourseDetailes = null;
    target.rlState = null;
    target.swipe = null;
    target.ibtnSearch = null;
    target.iv_headImage = null;
  }
}
