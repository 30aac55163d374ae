/*
 * Binds the views of ActivityCollectCourse to its fields and wires three click handlers; reset
 * clears those fields again. inject first lets the BaseScrollActivity injector bind the inherited
 * views. It then looks up each id in source through the finder and casts the view to its field's
 * type. The tv_delect, btn_select_all and btn_delete views forward clicks to onEditClick,
 * onSelectAllClick and onDelClick on target.
 */
package com.teltevel.courseworks.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseScrollActivity$$ViewInjector;

public class ActivityCollectCourse$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.teltevel.courseworks.activity.ActivityCollectCourse target, Object source) {
    BaseScrollActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_Hint, "field 'tv_Hint'");
    target.tv_Hint = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_delect, "field 'tv_Edit' and method 'onEditClick'");
    target.tv_Edit = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          View p0
        ) {
          target.onEditClick();
        }
      });
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.ll_edit, "field 'll_edit'");
    target.ll_edit = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.btn_select_all, "field 'btn_select_all' and method 'onSelectAllClick'");
    target.btn_select_all = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          View p0
        ) {
          target.onSelectAllClick();
        }
      });
    // btn_delete is looked up only to attach its click listener and no field keeps it, so reset
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_delete, "method 'onDelClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          View p0
        ) {
          target.onDelClick();
        }
      });
  }

  public static void reset(com.teltevel.courseworks.activity.ActivityCollectCourse target) {
    // Clears the base class's bindings first, in the same order as inject, then nulls each field
    // bound here.
    BaseScrollActivity$$ViewInjector.reset(target);
    target.tvTitle = null;
    target.tv_Hint = null;
    target.tv_Edit = null;
    target.rv = null;
    target.ll_edit = null;
    target.btn_select_all = null;
  }
}
