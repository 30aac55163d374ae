/*
 * Binds the list screen's views (the pull list, the empty and load failed layouts, the reload
 * button and the top bar) to the fields of ActivityArticleList by resource id, and reset sets them
 * back to null. Each lookup is required, and the quoted text names the field so a missing view can
 * be reported.
 */
package com.teltevel.courseworks.activity;

import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.customview.TopBar;
import com.teltevel.courseworks.customview.wiperefreshlistview.XListView;

public class ActivityArticleList$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, ActivityArticleList target, Object source)
  {
    target.listView = ((XListView) finder.findRequiredView(source, R.id.xListView, "field 'listView'"));
    target.llNoData = ((LinearLayout) finder.findRequiredView(source, R.id.ll_NoData, "field 'llNoData'"));
    target.topbar = ((TopBar) finder.findRequiredView(source, R.id.topbar, "field 'topbar'"));
    target.llLoadFailed = ((LinearLayout) finder.findRequiredView(source, R.id.ll_loadfailed, "field 'llLoadFailed'"));
    target.btnReload = ((Button) finder.findRequiredView(source, R.id.btn_reload, "field 'btnReload'"));
  }

  /**
   * Releases the view fields that inject filled, so the activity stops holding its views.
   */
  public static void reset(ActivityArticleList target)
  {
    target.listView = null;
    target.llNoData = null;
    target.topbar = null;
    target.llLoadFailed = null;
    target.btnReload = null;
  }
}
