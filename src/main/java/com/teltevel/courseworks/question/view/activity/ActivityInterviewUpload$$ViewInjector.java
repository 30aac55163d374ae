/*
 * Binds ActivityInterviewUpload's annotated views and click handlers. inject looks up each
 * required view in source by id, casts it into the target's field, and routes clicks on iv_Camera,
 * rl_History and rl_Drafts to clickCamera, clickHistory and clickDrafts. reset clears the four
 * field references.
 */
package com.teltevel.courseworks.question.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

public class ActivityInterviewUpload$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ActivityInterviewUpload target, Object source) {
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tv_StateTitle = (TextView) finder.findRequiredView(source, R.id.tv_StateTitle, "field 'tv_StateTitle'");
    View view;
    // The description string names both the field and the method, so a missing view is reported
    // against both.
    view = finder.findRequiredView(source, R.id.iv_Camera, "field 'iv_Camera' and method 'clickCamera'");
    target.iv_Camera = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.clickCamera();
        }
      });
    target.ll_menu = (LinearLayout) finder.findRequiredView(source, R.id.ll_menu, "field 'll_menu'");
    view = finder.findRequiredView(source, R.id.rl_History, "method 'clickHistory'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.clickHistory();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_Drafts, "method 'clickDrafts'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.clickDrafts();
        }
      });
  }

  /**
   * Only fields are cleared. The two row views were never stored in fields, so their listeners
   * stay attached to the views.
   */
  public static void reset(ActivityInterviewUpload target) {
    target.tvTitle = null;
    target.tv_StateTitle = null;
    target.iv_Camera = null;
    target.ll_menu = null;
  }
}
