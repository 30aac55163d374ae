/*
 * Binds FragmentOrderUnpaid's views: inject first lets the base scroll fragment bind its own
 * fields, then looks up tv_no_order, which must exist or ButterKnife throws; reset clears the base
 * fields and then tvNoOrder.
 */
package com.teltevel.courseworks.my.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseScrollFragment$$ViewInjector;

public class FragmentOrderUnpaid$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FragmentOrderUnpaid target, Object source) {
    BaseScrollFragment$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_no_order, "field 'tvNoOrder'");
    target.tvNoOrder = (TextView) view;
  }

  public static void reset(FragmentOrderUnpaid target) {
    BaseScrollFragment$$ViewInjector.reset(target);
    target.tvNoOrder = null;
  }
}
