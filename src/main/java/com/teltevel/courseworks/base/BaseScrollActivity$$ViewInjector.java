/*
 * inject reads the views rl_state, rv and sw from source through the finder, which requires each
 * one to be present, and stores them in a BaseScrollActivity's fields. reset sets those three
 * fields back to null.
 */
package com.teltevel.courseworks.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

import me.crosswall.photo.pick.common.widget.StateLayout;

public class BaseScrollActivity$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, final BaseScrollActivity target, Object source) {
        target.rlState = (StateLayout) finder.findRequiredView(source, R.id.rl_state, "field 'rlState'");
        target.rv = (RecyclerView) finder.findRequiredView(source, R.id.rv, "field 'rv'");
        target.sw = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.sw, "field 'sw'");
    }

    public static void reset(BaseScrollActivity target) {
        target.rlState = null;
        target.rv = null;
        target.sw = null;
    }
}
