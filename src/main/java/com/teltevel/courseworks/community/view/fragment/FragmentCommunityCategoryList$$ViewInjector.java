/*
 * Binds the expandable category list and the refresh button of the FragmentCommunityCategoryList
 * layout to its fields, and reset sets both back to null. Each lookup fails with the quoted field
 * name when its id is missing.
 */
package com.teltevel.courseworks.community.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

public class FragmentCommunityCategoryList$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FragmentCommunityCategoryList target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.epv_community, "field 'mEpvCommunity'");
    target.mEpvCommunity = (ExpandableListView) view;
    view = finder.findRequiredView(source, R.id.btn_refresh, "field 'mBtnRefresh'");
    target.mBtnRefresh = (Button) view;
  }

  public static void reset(FragmentCommunityCategoryList target) {
    target.mEpvCommunity = null;
    target.mBtnRefresh = null;
  }
}
