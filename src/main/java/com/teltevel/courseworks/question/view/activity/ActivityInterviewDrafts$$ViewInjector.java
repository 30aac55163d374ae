/*
 * Wires an ActivityInterviewDrafts instance to its layout: inject looks up each view by id in
 * source through the finder, casts it to the widget type of the matching field and stores it, and
 * reset sets those same eight fields back to null. The description string passed with each lookup
 * names the field, and for tv_del also the method, that the view is bound to.
 */
package com.teltevel.courseworks.question.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

public class ActivityInterviewDrafts$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.teltevel.courseworks.question.view.activity.ActivityInterviewDrafts target, Object source) {
        View view;
        // findRequiredView is the required lookup, so a layout without this id fails during inject
        // instead of leaving the field null; each cast assumes the layout uses the matching widget
        // class.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_Empty, "field 'tv_Empty'");
        target.tv_Empty = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_CheckCount, "field 'tv_CheckCount'");
        target.tv_CheckCount = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_del, "field 'tv_del' and method 'delClick'");
        target.tv_del = (TextView) view;
        // Clicking the delete view calls target.delClick(); the listener captures target, which is
        // why the parameter is declared final.
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(
                    android.view.View v
            ) {
                target.delClick();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_AllCheck, "field 'tv_AllCheck'");
        target.tv_AllCheck = (TextView) view;
        view = finder.findRequiredView(source, R.id.cb_Check, "field 'cb_Check'");
        target.cb_Check = (CheckBox) view;
        view = finder.findRequiredView(source, R.id.rl_Menu, "field 'rl_Menu'");
        target.rl_Menu = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.lv_drafts, "field 'lv_drafts'");
        target.lv_drafts = (ListView) view;
    }

    /**
     * Only drops the field references; the click listener set on tv_del during inject stays
     * attached to that view.
     */
    public static void reset(com.teltevel.courseworks.question.view.activity.ActivityInterviewDrafts target) {
        target.tvTitle = null;
        target.tv_Empty = null;
        target.tv_CheckCount = null;
        target.tv_del = null;
        target.tv_AllCheck = null;
        target.cb_Check = null;
        target.rl_Menu = null;
        target.lv_drafts = null;
    }
}
