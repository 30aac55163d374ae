/*
 * Binds the four views that SchoolCourseListActivity uses, looking up each view id in the given
 * source and storing it in the matching field. reset sets the same fields back to null.
 */
package com.teltevel.courseworks.index.schoolcourselist;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

import me.crosswall.photo.pick.common.widget.StateLayout;

public class SchoolCourseListActivity$$ViewInjector {
    /**
     * Each lookup passes the field name as text, which the Finder can use when it reports a
     * missing view.
     */
    public static void inject(ButterKnife.Finder finder, final SchoolCourseListActivity target, Object source) {
        target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.rv = (RecyclerView) finder.findRequiredView(source, R.id.rv, "field 'rv'");
        target.sw = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.sw, "field 'sw'");
        target.rlState = (StateLayout) finder.findRequiredView(source, R.id.rl_state, "field 'rlState'");
    }

    public static void reset(SchoolCourseListActivity target) {
        target.tvTitle = null;
        target.rv = null;
        target.sw = null;
        target.rlState = null;
    }
}
