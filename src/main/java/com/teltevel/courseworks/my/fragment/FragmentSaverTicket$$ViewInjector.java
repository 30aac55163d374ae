/*
 * Binds FragmentSaverTicket's list and link views by id, with no base class step; each lookup must
 * find its view or ButterKnife throws, and reset sets both fields back to null so the fragment no
 * longer holds the views.
 */
package com.teltevel.courseworks.my.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

public class FragmentSaverTicket$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FragmentSaverTicket target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.rv_fragment_saver_ticket, "field 'rvSaverTicket'");
    target.rvSaverTicket = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.tv_TicketLink, "field 'tv_TicketLink'");
    target.tv_TicketLink = (TextView) view;
  }

  public static void reset(FragmentSaverTicket target) {
    target.rvSaverTicket = null;
    target.tv_TicketLink = null;
  }
}
