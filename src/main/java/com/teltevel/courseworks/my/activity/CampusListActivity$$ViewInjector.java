/*
 * Binds the campus list screen's views with Butter Knife. inject lets the base scrolling screen
 * bind its own views first, then finds six views by id on the source and casts each into the
 * matching field of the target. reset clears the base fields first and then nulls the same six
 * fields.
 */
package com.teltevel.courseworks.my.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseScrollActivity$$ViewInjector;

public class CampusListActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.teltevel.courseworks.my.activity.CampusListActivity target, Object source) {
        // Base bindings run before this screen's, so fields declared in the base scroll screen are
        // set first.
        BaseScrollActivity$$ViewInjector.inject(finder, target, source);
        View view;
        // findRequiredView puts the description string into the error it throws when the id is
        // absent from the layout.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) view;
        // The tv_delect view becomes the province label that opens and closes the picker.
        view = finder.findRequiredView(source, R.id.tv_delect, "field 'tvProvinceName'");
        target.tvProvinceName = (TextView) view;
        view = finder.findRequiredView(source, R.id.rv_province, "field 'rvProvince'");
        target.rvProvince = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.rl_province, "field 'rlProvince'");
        target.rlProvince = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
        target.btnBack = (Button) view;
        view = finder.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
        target.ll_no_data = (LinearLayout) view;
    }

    public static void reset(com.teltevel.courseworks.my.activity.CampusListActivity target) {
        // Mirrors inject: the base reset runs first, then each field bound here is released.
        BaseScrollActivity$$ViewInjector.reset(target);
        target.tvTitle = null;
        target.tvProvinceName = null;
        target.rvProvince = null;
        target.rlProvince = null;
        target.btnBack = null;
        target.ll_no_data = null;
    }
}
