/*
 * Binds the seven views that ActivityMyLive uses to its package-visible fields, and clears them
 * again. inject looks up each id through the ButterKnife Finder as a required view, passing a
 * description that names the target field, then casts it to that field's declared type. reset
 * nulls the same seven fields so the activity stops holding view references. inject needs the
 * layout to exist already; reset belongs to the point where those views are released.
 */
package com.teltevel.courseworks.my.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

public class ActivityMyLive$$ViewInjector {
  /**
   * Each cast must match the class of the view in the layout, or binding fails with a
   * ClassCastException. The odd pairing of R.id.ibtn_share with ibtn_Msg is how the field is
   * declared.
   */
  public static void inject(ButterKnife.Finder finder, final com.teltevel.courseworks.my.activity.ActivityMyLive target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_noresult, "field 'llNoResult'");
    target.llNoResult = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.srl_live, "field 'liveSwipeRefreshLayout'");
    target.liveSwipeRefreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.rv_live, "field 'liveRecyclerView'");
    target.liveRecyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.btn_reload, "field 'btReload'");
    target.btReload = (Button) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_Title'");
    target.tv_Title = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back'");
    target.btn_back = (Button) view;
    view = finder.findRequiredView(source, R.id.ibtn_share, "field 'ibtn_Msg'");
    target.ibtn_Msg = (ImageButton) view;
  }

  /**
   * Clears exactly the fields that inject sets, so a field added to one method has to be added to
   * the other.
   */
  public static void reset(com.teltevel.courseworks.my.activity.ActivityMyLive target) {
    target.llNoResult = null;
    target.liveSwipeRefreshLayout = null;
    target.liveRecyclerView = null;
    target.btReload = null;
    target.tv_Title = null;
    target.btn_back = null;
    target.ibtn_Msg = null;
  }
}
