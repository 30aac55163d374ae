package com.teltevel.courseworks.study.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

/**
 * ButterKnife view binder for {@link ActivityMobileBook}.
 */
public class ActivityMobileBook$$ViewInjector {
    /**
     * Binds view references from the layout into the provided target.
     *
     * @param finder  resolver used to locate required views
     * @param target  the activity holding @InjectView fields
     * @param source  source for view lookup
     */
    public static void inject(ButterKnife.Finder finder, final ActivityMobileBook target, Object source) {
        // Each id must exist in the bound layout. findRequiredView fails the bind if a view is
        // absent, and the quoted field name appears in that error.
        target.btnBack = (Button) finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
        target.tvRegNum = (TextView) finder.findRequiredView(source, R.id.tv_reg_num, "field 'tvRegNum'");
        target.rvMobileBook = (RecyclerView) finder.findRequiredView(source, R.id.rv_mobile_book, "field 'rvMobileBook'");
        target.llMobileBookFailed = (LinearLayout) finder.findRequiredView(source, R.id.ll_mobile_book_failed, "field 'llMobileBookFailed'");
        target.tvFriendSet = (TextView) finder.findRequiredView(source, R.id.tv_friend_set, "field 'tvFriendSet'");
        target.ll_loadfailed = (LinearLayout) finder.findRequiredView(source, R.id.ll_loadfailed, "field 'll_loadfailed'");
        target.btn_reload = (Button) finder.findRequiredView(source, R.id.btn_reload, "field 'btn_reload'");
        target.srlMobileBook = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.srl_mobile_book, "field 'srlMobileBook'");
    }

    /**
     * Releases view references held by the injector.
     *
     * @param target  the activity whose fields were injected
     */
    public static void reset(ActivityMobileBook target) {
        // After reset every bound view is null, so any callback that arrives later must not assume
        // the views still exist.
        target.btnBack = null;
        target.tvRegNum = null;
        target.rvMobileBook = null;
        target.llMobileBookFailed = null;
        target.tvFriendSet = null;
        target.ll_loadfailed = null;
        target.btn_reload = null;
        target.srlMobileBook = null;
    }
}
