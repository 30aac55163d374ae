/*
 * Binds ActivityPreView's four view fields to their layout ids and clears them again. inject looks
 * each view up through ButterKnife's Finder and assigns it, and reset sets the same fields back to
 * null.
 */
package com.teltevel.courseworks.question.view.activity;

import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

public class ActivityPreView$$ViewInjector {
    /**
     * findRequiredView takes the source to search and a field description that it uses to name the
     * field when the view is missing.
     */
    public static void inject(ButterKnife.Finder finder, final com.teltevel.courseworks.question.view.activity.ActivityPreView target, Object source) {
        target.title = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'title'");
        target.viewPager = (ViewPager) finder.findRequiredView(source, R.id.vp_pic, "field 'viewPager'");
        target.ibtnShare = (ImageButton) finder.findRequiredView(source, R.id.ibtn_share, "field 'ibtnShare'");
        target.btnBack = (Button) finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    }

    /**
     * Nulls the same four fields that inject sets, so the target no longer holds the views.
     */
    public static void reset(com.teltevel.courseworks.question.view.activity.ActivityPreView target) {
        target.title = null;
        target.viewPager = null;
        target.ibtnShare = null;
        target.btnBack = null;
    }
}
