/*
 * Looks up the coupon list, back button and title views by id and stores them in the matching
 * SelectSaverTicketActivity fields, failing at once if an id is missing; reset nulls the same
 * three fields. No click listeners are attached here.
 */
package com.teltevel.courseworks.pay.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

public class SelectSaverTicketActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.teltevel.courseworks.pay.activity.SelectSaverTicketActivity target, Object source) {
    target.rvSelectSaverTicket = (RecyclerView) finder.findRequiredView(source, R.id.rv_select_saver_ticket, "field 'rvSelectSaverTicket'");
    target.mBtnBack = (Button) finder.findRequiredView(source, R.id.btn_back, "field 'mBtnBack'");
    target.mTvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
  }

  public static void reset(com.teltevel.courseworks.pay.activity.SelectSaverTicketActivity target) {
    target.rvSelectSaverTicket = null;
    target.mBtnBack = null;
    target.mTvTitle = null;
  }
}
