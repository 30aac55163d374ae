/*
 * ButterKnife injector for MoneyAdapter.ItemViewHolder. inject finds the three required TextViews
 * by id in the source and assigns them to num, content and date, and reset sets the same fields
 * back to null. findRequiredView fails and reports the quoted field name if an id is missing from
 * the layout.
 */
package com.teltevel.courseworks.my.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

public class MoneyAdapter$ItemViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MoneyAdapter.ItemViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.money_tv_num, "field 'num'");
    target.num = (TextView) view;
    view = finder.findRequiredView(source, R.id.money_tv_content, "field 'content'");
    target.content = (TextView) view;
    view = finder.findRequiredView(source, R.id.money_tv_time, "field 'date'");
    target.date = (TextView) view;
  }

  public static void reset(MoneyAdapter.ItemViewHolder target) {
    target.num = null;
    target.content = null;
    target.date = null;
  }
}
