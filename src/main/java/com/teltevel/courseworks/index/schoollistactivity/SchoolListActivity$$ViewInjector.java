/*
 * Binds SchoolListActivity's title view after the base injector has bound BaseScrollActivity's
 * fields. reset clears the views in the same order.
 */
package com.teltevel.courseworks.index.schoollistactivity;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseScrollActivity$$ViewInjector;

public class SchoolListActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final SchoolListActivity target, Object source) {
        // The superclass's views are bound first, so the base fields are set before the subclass
        // field.
        BaseScrollActivity$$ViewInjector.inject(finder, target, source);

        target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    }

    public static void reset(SchoolListActivity target) {
        BaseScrollActivity$$ViewInjector.reset(target);

        target.tvTitle = null;
    }
}
