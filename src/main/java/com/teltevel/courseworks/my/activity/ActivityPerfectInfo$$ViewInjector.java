/*
 * Binds the profile-completion screen's views to the fields of an ActivityPerfectInfo and later
 * clears them. inject also attaches a click listener to the back button that calls the target's
 * backToFragment. reset nulls the seven bound fields.
 */
package com.teltevel.courseworks.my.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.customview.NoScrollViewPager;

public class ActivityPerfectInfo$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ActivityPerfectInfo target, Object source) {
        // The field rlTitleBg is bound to the id title_bg, whose name differs from the field's.
        target.rlTitleBg = (RelativeLayout) finder.findRequiredView(source, R.id.title_bg, "field 'rlTitleBg'");
        target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        View view;
        // The back button is fetched once into view so that the same view can be both stored in
        // the field and given the click listener.
        view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'backToFragment'");
        target.btnBack = (Button) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        // The target is final so that this anonymous listener can call
                        // backToFragment when the button is pressed.
                        target.backToFragment();
                    }
                });
        target.vpPerfectInfo = (NoScrollViewPager) finder.findRequiredView(source, R.id.vp_perfect_info, "field 'vpPerfectInfo'");
        target.rlSuccess = (RelativeLayout) finder.findRequiredView(source, R.id.rl_success, "field 'rlSuccess'");
        target.ivClose = (ImageView) finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'");
        target.ivCheckTicket = (ImageView) finder.findRequiredView(source, R.id.iv_chenck_ticket, "field 'ivCheckTicket'");
    }

    /**
     * Only the fields are cleared. The listener attached in inject stays on the back button view.
     */
    public static void reset(ActivityPerfectInfo target) {
        target.rlTitleBg = null;
        target.tvTitle = null;
        target.btnBack = null;
        target.vpPerfectInfo = null;
        target.rlSuccess = null;
        target.ivClose = null;
        target.ivCheckTicket = null;
    }
}
