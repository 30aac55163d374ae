/*
 * Binds the recharge screen's views to ActivityRecharge's fields and routes the pay button's click
 * to openSelevtPayModelActivity; reset clears the same five fields again.
 */
package com.teltevel.courseworks.pay.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.customview.TopBar;

import me.crosswall.photo.pick.common.widget.StateLayout;

public class ActivityRecharge$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ActivityRecharge target, Object source) {
    target.topbar = (TopBar) finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.tvPayHint = (TextView) finder.findRequiredView(source, R.id.tv_pay_hint, "field 'tvPayHint'");
    target.rv = (RecyclerView) finder.findRequiredView(source, R.id.rv, "field 'rv'");
    View view;
    // The message names both the field and the click method, so a missing button id is reported
    // for both bindings; ButterKnife's findRequiredView throws instead of returning null.
    view = finder.findRequiredView(source, R.id.btn_pay_money, "field 'btnPayMoney' and method 'openSelevtPayModelActivity'");
    target.btnPayMoney = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.openSelevtPayModelActivity();
        }
      });
    target.rl_state = (StateLayout) finder.findRequiredView(source, R.id.rl_state, "field 'rl_state'");
  }

  /**
   * Only the fields are cleared; the click listener stays attached to the button view.
   */
  public static void reset(ActivityRecharge target) {
    target.topbar = null;
    target.tvPayHint = null;
    target.rv = null;
    target.btnPayMoney = null;
    target.rl_state = null;
  }
}
