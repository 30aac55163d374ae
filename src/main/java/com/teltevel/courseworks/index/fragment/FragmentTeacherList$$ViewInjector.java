/*
 * Fills FragmentTeacherList's three view fields by looking up their ids in source, and reset sets
 * them back to null. The fragment's views can only be used between the two calls.
 */
package com.teltevel.courseworks.index.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

public class FragmentTeacherList$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final FragmentTeacherList target, Object source) {
        // findRequiredView fails rather than returning null when the id is missing from the
        // layout, and its message names the field.
        target.rvTeacher = (RecyclerView) finder.findRequiredView(source, R.id.rv_frg_teacher, "field 'rvTeacher'");
        target.srlTeacher = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.srl_frg_teacher, "field 'srlTeacher'");
        target.rlNoTeacher = (RelativeLayout) finder.findRequiredView(source, R.id.rl_no_teacher, "field 'rlNoTeacher'");
    }

    public static void reset(FragmentTeacherList target) {
        target.rvTeacher = null;
        target.srlTeacher = null;
        target.rlNoTeacher = null;
    }
}
