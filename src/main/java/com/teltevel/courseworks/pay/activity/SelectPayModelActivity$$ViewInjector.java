/*
 * Copies each view the pay-mode layout needs out of source into the matching
 * SelectPayModelActivity field, and attaches click listeners that forward taps on four views to
 * the activity's handler methods. inject must run before the activity touches those fields, and
 * reset later drops the field references again. Every lookup goes through findRequiredView, so a
 * missing id fails during inject with a message naming the field or method it was meant for,
 * instead of leaving a field null.
 */
package com.teltevel.courseworks.pay.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

public class SelectPayModelActivity$$ViewInjector {
  /**
   * target is final because the anonymous listeners below capture it; source is passed unchanged
   * to each finder lookup.
   */
  public static void inject(ButterKnife.Finder finder, final com.teltevel.courseworks.pay.activity.SelectPayModelActivity target, Object source) {
    target.ivPayBack = (ImageView) finder.findRequiredView(source, R.id.iv_pay_back, "field 'ivPayBack'");
    target.rlMakesurePay = (RelativeLayout) finder.findRequiredView(source, R.id.rl_makesure_pay, "field 'rlMakesurePay'");
    target.ivWeixin = (ImageView) finder.findRequiredView(source, R.id.iv_weixin, "field 'ivWeixin'");
    target.iv_zfb = (ImageView) finder.findRequiredView(source, R.id.iv_zfb, "field 'iv_zfb'");
    target.textView = (TextView) finder.findRequiredView(source, R.id.textView, "field 'textView'");
    target.tvRecommend = (TextView) finder.findRequiredView(source, R.id.tv_recommend, "field 'tvRecommend'");
    target.ivSelelctWeichatPay = (ImageView) finder.findRequiredView(source, R.id.iv_selelct_weichat_pay, "field 'ivSelelctWeichatPay'");
    target.imageView = (ImageView) finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    // One local is reused for every view that also gets a listener, since those views need both
    // the field assignment and a setOnClickListener call.
    View view;
    view = finder.findRequiredView(source, R.id.rl_payment, "field 'rlPayment' and method 'selectWeChatPay'");
    target.rlPayment = (RelativeLayout) view;
    // A tap on the rlPayment row calls selectWeChatPay; the View argument is ignored, so the
    // handler cannot tell which view fired.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.selectWeChatPay();
        }
      });
    target.ivSmallMoney = (ImageView) finder.findRequiredView(source, R.id.iv_small_money, "field 'ivSmallMoney'");
    target.ivSelelctSmallMoneyPay = (ImageView) finder.findRequiredView(source, R.id.iv_selelct_small_money_pay, "field 'ivSelelctSmallMoneyPay'");
    view = finder.findRequiredView(source, R.id.rl_coupon, "field 'rlCoupon' and method 'selectOatherPay'");
    target.rlCoupon = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.selectOatherPay();
        }
      });
    target.llPay = (LinearLayout) finder.findRequiredView(source, R.id.ll_pay, "field 'llPay'");
    target.tvSufficientMoney = (TextView) finder.findRequiredView(source, R.id.tv_sufficient_money, "field 'tvSufficientMoney'");
    target.relativeLayout = (RelativeLayout) finder.findRequiredView(source, R.id.relativeLayout, "field 'relativeLayout'");
    target.tvExchange = (TextView) finder.findRequiredView(source, R.id.tv_exchange, "field 'tvExchange'");
    view = finder.findRequiredView(source, R.id.rl_payment_zfb, "field 'rl_payment_zfb' and method 'selectZfbPay'");
    target.rl_payment_zfb = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.selectZfbPay();
        }
      });
    target.iv_selelct_zfb_pay = (ImageView) finder.findRequiredView(source, R.id.iv_selelct_zfb_pay, "field 'iv_selelct_zfb_pay'");
    // The rl_pay_back view is looked up only to attach its listener and has no field, which is why
    // reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.rl_pay_back, "method 'onBack'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onBack();
        }
      });
  }

  /**
   * Nulls the 18 fields that inject assigned, so the activity stops holding the views; the click
   * listeners set in inject are not removed here.
   */
  public static void reset(com.teltevel.courseworks.pay.activity.SelectPayModelActivity target) {
    target.ivPayBack = null;
    target.rlMakesurePay = null;
    target.ivWeixin = null;
    target.iv_zfb = null;
    target.textView = null;
    target.tvRecommend = null;
    target.ivSelelctWeichatPay = null;
    target.imageView = null;
    target.rlPayment = null;
    target.ivSmallMoney = null;
    target.ivSelelctSmallMoneyPay = null;
    target.rlCoupon = null;
    target.llPay = null;
    target.tvSufficientMoney = null;
    target.relativeLayout = null;
    target.tvExchange = null;
    target.rl_payment_zfb = null;
    target.iv_selelct_zfb_pay = null;
  }
}
