/*
 * Binds the community home fragment's layout views to its fields and routes the back button's
 * click to closeSlingMeau. inject looks each id up in source through the Finder, casts the view to
 * the field's type and assigns it. reset nulls the same nine fields so the fragment no longer
 * holds its views. The fragment's fields are only usable between a call to inject and the matching
 * reset.
 */
package com.teltevel.courseworks.community.view;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.customview.wiperefreshlistview.XListView;

public class CommunityHomeFragment$$ViewInjector {
  /**
   * findRequiredView fails rather than returning null when the id is absent, and the quoted
   * description names the field in that failure.
   */
  public static void inject(ButterKnife.Finder finder, final com.teltevel.courseworks.community.view.CommunityHomeFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_loadfailed, "field 'mLlLoadfailed'");
    target.mLlLoadfailed = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.btn_reload, "field 'btn_reload'");
    target.btn_reload = (Button) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
    // The description names both the field and the method because this single view fills a field
    // and also gets the click handler below.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'closeSlingMeau'");
    target.mBtnBack = (Button) view;
    // The listener captures the final target, so each click calls closeSlingMeau on the fragment
    // that was injected.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.closeSlingMeau();
        }
      });
    // No listener is attached here, so the looked-up view is cast and assigned directly, without
    // the shared view variable.
    target.mXListView = (XListView) finder.findRequiredView(source, R.id.xListView, "field 'mXListView'");
    view = finder.findRequiredView(source, R.id.rl_rb, "field 'mRlRb'");
    target.mRlRb = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.comminty_rl, "field 'mCommintyRl'");
    target.mCommintyRl = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rb_all_post, "field 'mRbAllPost'");
    target.mRbAllPost = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.rb_outstanding_issues, "field 'mRbOutstandingIssues'");
    target.mRbOutstandingIssues = (RadioButton) view;
  }

  /**
   * Clears exactly the fields set by inject; accessing any of them afterwards yields null.
   */
  public static void reset(com.teltevel.courseworks.community.view.CommunityHomeFragment target) {
    target.mLlLoadfailed = null;
    target.btn_reload = null;
    target.mTvTitle = null;
    target.mBtnBack = null;
    target.mXListView = null;
    target.mRlRb = null;
    target.mCommintyRl = null;
    target.mRbAllPost = null;
    target.mRbOutstandingIssues = null;
  }
}
