/*
 * Binds each view field of EarnKbDetailActivity to the layout view with the matching id through
 * ButterKnife's Finder, and attaches click listeners that forward the reload button and the
 * recharge text to the activity's handlers. inject has to run on a source whose layout already
 * contains every id, because findRequiredView is used for all of them. reset undoes inject by
 * nulling the same nine fields, so the activity stops holding references to those views.
 */
package com.teltevel.courseworks.my.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

public class EarnKbDetailActivity$$ViewInjector {
    /**
     * target is final so the anonymous click listeners below can capture it and call its handlers
     * later.
     */
    public static void inject(ButterKnife.Finder finder, final com.teltevel.courseworks.my.activity.EarnKbDetailActivity target, Object source) {
        View view;
        // The result is kept in the local view so it can be cast into the field and also given a
        // listener. The description string names both the field and the method bound to this id.
        view = finder.findRequiredView(source, R.id.btn_reload, "field 'mBtnReload' and method 'onCourseReloadClick'");
        target.mBtnReload = (Button) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0
                    ) {
                        target.onCourseReloadClick();
                    }
                });
        target.mBtnBack = (Button) finder.findRequiredView(source, R.id.btn_back, "field 'mBtnBack'");
        target.mTvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        // Same pattern as the reload button: one lookup feeds both the mAddMoney field and the
        // listener that calls onAddMoneyClick.
        view = finder.findRequiredView(source, R.id.tv_chongzhi, "field 'mAddMoney' and method 'onAddMoneyClick'");
        target.mAddMoney = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0
                    ) {
                        target.onAddMoneyClick();
                    }
                });
        target.kb_no = (RelativeLayout) finder.findRequiredView(source, R.id.kb_rl_no, "field 'kb_no'");
        target.kb_details = (RelativeLayout) finder.findRequiredView(source, R.id.kb_rl_details, "field 'kb_details'");
        target.mLlLoadfailed = (LinearLayout) finder.findRequiredView(source, R.id.ll_loadfailed, "field 'mLlLoadfailed'");
        target.mSw = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.sw, "field 'mSw'");
        target.kbRvView = (RecyclerView) finder.findRequiredView(source, R.id.kb_rv_detail, "field 'kbRvView'");
    }

    /**
     * Clears exactly the fields inject assigned. Listeners set on the views are not removed here.
     */
    public static void reset(com.teltevel.courseworks.my.activity.EarnKbDetailActivity target) {
        target.mBtnReload = null;
        target.mBtnBack = null;
        target.mTvTitle = null;
        target.mAddMoney = null;
        target.kb_no = null;
        target.kb_details = null;
        target.mLlLoadfailed = null;
        target.mSw = null;
        target.kbRvView = null;
    }
}
