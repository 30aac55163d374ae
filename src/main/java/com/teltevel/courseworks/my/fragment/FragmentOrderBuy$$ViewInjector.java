/*
 * Binds FragmentOrderBuy's views in two steps: BaseScrollFragment's binder fills the inherited
 * fields first, then tv_no_order is looked up as tvNoOrder. reset mirrors that order, clearing the
 * base fields before tvNoOrder.
 */
package com.teltevel.courseworks.my.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseScrollFragment$$ViewInjector;

public class FragmentOrderBuy$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.teltevel.courseworks.my.fragment.FragmentOrderBuy target, Object source) {
        BaseScrollFragment$$ViewInjector.inject(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.tv_no_order, "field 'tvNoOrder'");
        target.tvNoOrder = (TextView) view;
    }

    public static void reset(com.teltevel.courseworks.my.fragment.FragmentOrderBuy target) {
        BaseScrollFragment$$ViewInjector.reset(target);
        target.tvNoOrder = null;
    }
}
