/*
 * Binds the payment screen's views to the activity's fields and wires its click handlers. inject
 * looks up each view by resource id through the given Finder, casts it to the field's widget type
 * and assigns it. For four of the views it also attaches a listener that forwards the click to a
 * method on the same activity. reset later clears the stored view fields.
 */
package com.teltevel.courseworks.pay.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

public class PayMentActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final com.teltevel.courseworks.pay.activity.PayMentActivity target, Object source) {
    View view;
    // The description string names the field or method in the error ButterKnife raises when the id
    // is not found in source, so one absent view stops the binding at that point.
    view = finder.findRequiredView(source, R.id.rl_makesure_pay, "field 'rlMakesurePay'");
    target.rlMakesurePay = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_yuan, "field 'tvYuan'");
    target.tvYuan = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_money, "field 'rlMoney'");
    target.rlMoney = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_weixin, "field 'tvWeixin'");
    target.tvWeixin = (TextView) view;
    // This view is both stored and clickable. The anonymous listener captures target, so each
    // click calls selectPayModel on the activity that was injected.
    view = finder.findRequiredView(source, R.id.rl_payment, "field 'rlPayment' and method 'selectPayModel'");
    target.rlPayment = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.selectPayModel();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_coupon, "field 'tvCoupon'");
    target.tvCoupon = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_coupon, "field 'rlCoupon' and method 'selectCoupon'");
    target.rlCoupon = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.selectCoupon();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_pay_money, "field 'btnPayMoney' and method 'payMOney'");
    target.btnPayMoney = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.payMOney();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_pay, "field 'llPay'");
    target.llPay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_right1, "field 'ivRight1'");
    target.ivRight1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_right3, "field 'ivRight3'");
    target.ivRight3 = (ImageView) view;
    // The exit row only gets a listener and is never stored in a field, which is why reset has no
    // line for it.
    view = finder.findRequiredView(source, R.id.rl_exit, "method 'exit'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.exit();
        }
      });
  }

  /**
   * Nulls each field that inject assigned, which drops the activity's references to its views.
   * Listeners already set on those views are not removed here.
   */
  public static void reset(com.teltevel.courseworks.pay.activity.PayMentActivity target) {
    target.rlMakesurePay = null;
    target.tvYuan = null;
    target.tvMoney = null;
    target.rlMoney = null;
    target.tvWeixin = null;
    target.rlPayment = null;
    target.tvCoupon = null;
    target.rlCoupon = null;
    target.btnPayMoney = null;
    target.llPay = null;
    target.ivRight1 = null;
    target.ivRight3 = null;
  }
}
