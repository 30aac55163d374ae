/*
 * Binds the four counter TextViews of ActivityShare from views found in the source object: inject
 * looks each up by resource id as a required view and casts it to TextView. reset nulls the same
 * four fields.
 */
package com.teltevel.courseworks.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

public class ActivityShare$$ViewInjector {
    /**
     * ActivityShare calls this through ButterKnife.inject(this, this) in onCreate, so source is
     * the activity itself. The quoted string names the field for ButterKnife's error when an id is
     * absent.
     */
    public static void inject(ButterKnife.Finder finder, final com.teltevel.courseworks.activity.ActivityShare target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_first_data, "field 'tv_first_data'");
        target.tv_first_data = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_first_unit, "field 'tv_first_unit'");
        target.tv_first_unit = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_second_data, "field 'tv_second_data'");
        target.tv_second_data = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_second_unit, "field 'tv_second_unit'");
        target.tv_second_unit = (TextView)view;
    }

    /**
     * Clears exactly the four fields that inject sets, and nothing else.
     */
    public static void reset(com.teltevel.courseworks.activity.ActivityShare target) {
        target.tv_first_data = null;
        target.tv_first_unit = null;
        target.tv_second_data = null;
        target.tv_second_unit = null;
    }
}
