/*
 * Binds the learning-list fragment's views by resource id into its package-visible fields and
 * connects its two header labels to the panel toggle methods. reset clears the same fields. inject
 * has to run on a source that already holds those views, because every lookup goes through
 * findRequiredView.
 */
package com.teltevel.courseworks.study.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

public class FragmentLearningItem$$ViewInjector
{
    /**
     * Looks up each view in source through the finder. The quoted text names the field, and any
     * bound method, so a missing id can be reported against it.
     */
    public static void inject(ButterKnife.Finder finder, final FragmentLearningItem target, Object source)
    {
        target.rvLearning = (RecyclerView) finder.findRequiredView(source, R.id.rv_my_learning, "field 'rvLearning'");
        target.srlLearning = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.srl_learning, "field 'srlLearning'");
        target.rvOrder = (RecyclerView) finder.findRequiredView(source, R.id.rv_order, "field 'rvOrder'");
        target.rvQueryType = (RecyclerView) finder.findRequiredView(source, R.id.rv_query_type, "field 'rvQueryType'");
        // view is reused for the two lookups that need both a field cast and a click listener.
        View view;
        view = finder.findRequiredView(source, R.id.tv_order, "field 'tvOrder' and method 'showOrHintOrderRv'");
        target.tvOrder = (TextView) view;
        // A click on the order label toggles the sort panel through the fragment's own method.
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(
                    View p0)
            {
                target.showOrHintOrderRv();
            }
        });
        target.ivOrder = (ImageView) finder.findRequiredView(source, R.id.iv_order, "field 'ivOrder'");
        view = finder.findRequiredView(source, R.id.tv_query_type, "field 'tvQueryType' and method 'showOrHintQueryTypeRv'");
        target.tvQueryType = (TextView) view;
        // A click on the filter label toggles the filter panel the same way.
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(
                    View p0)
            {
                target.showOrHintQueryTypeRv();
            }
        });
        target.ivQueryType = (ImageView) finder.findRequiredView(source, R.id.iv_query_type, "field 'ivQueryType'");
        target.rlExptyView = (RelativeLayout) finder.findRequiredView(source, R.id.rl_empty_view, "field 'rlExptyView'");
        target.ivLearnEmptyState = (ImageView) finder.findRequiredView(source, R.id.iv_learning_empty_state, "field 'ivLearnEmptyState'");
        target.tvLearnEmptyState = (TextView) finder.findRequiredView(source, R.id.tv_learning_empty_state, "field 'tvLearnEmptyState'");
        target.rlRvorder = (RelativeLayout) finder.findRequiredView(source, R.id.rl_rv_order, "field 'rlRvorder'");
        target.rlRvQueryType = (RelativeLayout) finder.findRequiredView(source, R.id.rl_rv_query_type, "field 'rlRvQueryType'");
    }

    /**
     * Nulls every field that inject set, in the same order, so the fragment holds no view
     * references afterwards. The click listeners set on the views are left in place.
     */
    public static void reset(FragmentLearningItem target)
    {
        target.rvLearning = null;
        target.srlLearning = null;
        target.rvOrder = null;
        target.rvQueryType = null;
        target.tvOrder = null;
        target.ivOrder = null;
        target.tvQueryType = null;
        target.ivQueryType = null;
        target.rlExptyView = null;
        target.ivLearnEmptyState = null;
        target.tvLearnEmptyState = null;
        target.rlRvorder = null;
        target.rlRvQueryType = null;
    }
}
